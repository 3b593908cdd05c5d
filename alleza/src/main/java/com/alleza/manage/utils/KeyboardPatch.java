/*
 * Keeps the content view clear of the soft keyboard. enable sets the window to adjust-resize and
 * listens for global layouts of the decor view. On each layout the listener pads the content
 * view's bottom by the height the keyboard covers. disable sets adjust-pan and stops listening.
 * The padding the view had at construction is the base that the keyboard height is added to.
 */
package com.alleza.manage.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 软键盘高度调整: while enabled, the content view gets a bottom padding as high as the soft
 * keyboard, so its fields stay above the keyboard.
 */
public class KeyboardPatch {

    private final Activity activity;
    private final View decorView;
    private final View contentView;
    /**
     * This is the bottom padding at construction. Each layout adds the keyboard height to this
     * value, not to padding an earlier layout already added.
     */
    private final int paddingBottom;

    public KeyboardPatch(Activity activity, View contentView) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        this.paddingBottom = contentView.getPaddingBottom();
    }

    public void enable() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void disable() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // The visible frame ends where the keyboard starts, so screen height minus its bottom
            // is the covered height, e.g. 1920 − 1200 = 720 px. max gives 0 when the frame reaches
            // the screen's bottom.
            int diff = Math.max(height - r.bottom, 0);
            // The padding is set only when the wanted value differs, so a layout pass with no
            // keyboard change leaves the view untouched.
            if (contentView.getPaddingBottom() != paddingBottom + diff) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                        contentView.getPaddingRight(), paddingBottom + diff);
            }
        }
    };
}
