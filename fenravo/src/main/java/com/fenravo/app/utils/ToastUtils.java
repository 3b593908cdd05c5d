/*
 * Shows short toasts through a static Context, which init must set before showToast is called.
 */
package com.fenravo.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 通过应用Context显示Toast，由BaseApplication初始化
 */
public class ToastUtils {
    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context;
    }

    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
