/*
 * Draws a separator line under each RecyclerView item. getItemOffsets reserves size pixels below
 * every item, and onDraw fills each of those gaps with the line colour.
 */
package com.alleza.manage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alleza.manage.R;

/**
 * A 1 dp line below each item of a list. Every list of the app is VERTICAL, the orientation its
 * callers pass.
 */
public class RefreshItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    public RefreshItemDecoration(Context context, int orientation) {
        // This is one dp in pixels: the density is truncated and kept at 1 or more. For example,
        // density 2.75 gives 2 px and 0.75 gives 1 px.
        this.size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.colorLineNarrow));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, the last one included.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line spans the width inside the list's horizontal padding and covers the gap
            // from the child's bottom down by size pixels.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
        }
    }
}
