/*
 * Looks up strings, colours, dimensions and the screen size through one context held in a static
 * field. init must run before any other method, because they all read that field.
 */
package com.alleza.manage.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

/**
 * Resource access through the application context, set by AllezaApplication.
 */
public class ResUtils {

    private static Context context;

    public static void init(Context appContext) {
        // The application context is stored, not the one passed in, so the static field keeps no
        // activity alive.
        context = appContext.getApplicationContext();
    }

    public static String getString(int resId) {
        return context.getResources().getString(resId);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static float getDimension(int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    /**
     * @return the screen width [0] and height [1] in pixels
     */
    public static int[] getScreenWH() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The array holds width first, then height, in pixels.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
