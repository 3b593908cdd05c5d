/*
 * Holds one static Context and reads strings and colors through it.
 */
package com.fenravo.app.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 通过应用Context读取资源，由BaseApplication初始化
 */
public class ResUtils {
    private static Context context;

    /**
     * Must run before getString or getColor, because both dereference the stored context.
     */
    public static void init(Context context) {
        ResUtils.context = context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
