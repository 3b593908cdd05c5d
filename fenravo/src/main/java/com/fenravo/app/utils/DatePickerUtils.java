/*
 * Recolors the divider lines in a DatePicker. It walks the picker's view tree depth-first and, in
 * each NumberPicker it finds, uses reflection to replace the private mSelectionDivider drawable
 * with a solid color.
 */
package com.fenravo.app.utils;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class DatePickerUtils {

    /**
     * 设置DatePicker中各NumberPicker分割线的颜色，系统不允许时保持原样
     */
    public static void setDatePickerDividerColor(DatePicker datePicker, int colorResId) {
        // The resource id is resolved to a color once, using the picker's context, and that color
        // is reused for every divider.
        setDividerColor(datePicker, ContextCompat.getColor(datePicker.getContext(), colorResId));
    }

    private static void setDividerColor(View view, int color) {
        if (view instanceof NumberPicker) {
            try {
                // If the field is missing or access is refused, the exception is logged and that
                // picker keeps its divider, while the walk still goes on to the other pickers.
                Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                field.setAccessible(true);
                field.set(view, new ColorDrawable(color));
                // Triggers a redraw so the new drawable appears.
                view.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Views that are neither a NumberPicker nor a ViewGroup are skipped.
            for (int i = 0; i < group.getChildCount(); i++) {
                setDividerColor(group.getChildAt(i), color);
            }
        }
    }
}
