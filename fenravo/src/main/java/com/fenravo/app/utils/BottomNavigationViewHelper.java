/*
 * Makes every item in a bottom navigation bar show its label and turns off the sideways item
 * shift, using the support library's public setters.
 */
package com.fenravo.app.utils;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewHelper {

    /**
     * 关闭切换动画，所有item都显示文字（design 28起用公开的方法，不再反射mShiftingMode）
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
