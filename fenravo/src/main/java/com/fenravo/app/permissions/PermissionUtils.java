/*
 * Checks and requests Android runtime permissions, and builds the intent that opens an app's
 * system details page. Checks go through ContextCompat; requests are routed to an Activity or a
 * support Fragment depending on the caller's type.
 */
package com.fenravo.app.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * Description：授权管理类
 */

public class PermissionUtils {
    /**
     * 判断权限是否申请 判断单个权限   true：已经申请了  false:未被申请
     */
    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断一个权限组，全部权限都已申请才返回 true
     */
    public static boolean isGranted(Context ac, String... permissions) {
        // Starts false, so an empty permission list reports not granted. Otherwise the loop stops
        // at the first denied permission; for example, camera granted and storage denied gives
        // false.
        boolean isgranted = false;
        for (String permission : permissions) {
            isgranted = PermissionUtils.isGranted(ac, permission);
            if (!isgranted) {
                break;
            }
        }
        return isgranted;
    }


    /**
     * 动态申请权限
     *
     * @param context     activity  或者 fragment
     * @param requestCode 请求码
     */
    public static void askPermission(Object context, int requestCode, String... permissions) {
        if (context != null) {
            // Only the direct superclass's simple name is compared. A deeper subclass of
            // BaseActivity or BaseFragment, or any other object, gets no request at all.
            Class clazz = context.getClass().getSuperclass();
            String classname = clazz.getSimpleName();
            if (TextUtils.equals(classname, "BaseActivity")) {
                Activity activity = (Activity) context;
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            } else if (TextUtils.equals(classname, "BaseFragment")) {
                Fragment fragment = (Fragment) context;
                fragment.requestPermissions(permissions, requestCode);
            }
        }
    }


    public static Intent openApplicationSettings(String packageName) {
        // Builds the system app details intent for the given package; the caller must start it, as
        // the overload below does.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.parse("package:" + packageName));
    }

    public static void openApplicationSettings(Context context, String packageName) {
        context.startActivity(openApplicationSettings(packageName));
    }
}
