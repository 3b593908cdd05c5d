/*
 * Helpers for Android runtime permissions: checking whether permissions are granted, requesting
 * them from an activity or fragment, and opening the system details page for a package. One
 * openApplicationSettings overload returns the intent for the caller to start; the other starts it
 * at once with the given context.
 */
package com.alleza.manage.permissions;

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

public class PermissionUtils {

    //判断是否已拥有权限
    public static boolean isGranted(Context context, String permisison){

        boolean isGranted = false;
        int ret = ContextCompat.checkSelfPermission(context, permisison);
        if (ret == PackageManager.PERMISSION_GRANTED) {
            isGranted = true;
        }
        return isGranted;
    }

    //判断传入的权限中是否有任意一个已拥有
    public static boolean isGranted(Context context, String...permisisons){
        // Returns true as soon as any one permission is granted, not only when all are. An empty
        // argument list yields false.
        boolean isGranted = false;
        for (String permisison : permisisons) {
            if(isGranted(context, permisison)){
                isGranted = true;
                break;
            }
        }
        return isGranted;
    }

    //请求权限的方法
    public static void askPermission(Object object, int reqCode, String...permisison){

        if(object != null){
            // Dispatch goes by the simple name of the object's direct superclass. Only classes
            // that extend BaseActivity or BaseFragment directly get a request; deeper subclasses
            // and other objects get neither a request nor an error.
            Class<? extends Object> clz = object.getClass().getSuperclass();
            String value = clz.getSimpleName();
            if(TextUtils.equals(value, "BaseActivity")){
                Activity activity = (Activity) object;
                ActivityCompat.requestPermissions(activity, permisison, reqCode);
            }else if(TextUtils.equals(value, "BaseFragment")){
                Fragment fragment = (Fragment) object;
                // Fragment.requestPermissions sends the result to this fragment's own
                // onRequestPermissionsResult, not to the hosting activity's.
                fragment.requestPermissions(permisison, reqCode);
            }
        }
    }

    /**
     * 打开当前应用程序的设置界面
     */
    public static Intent openApplicationSettings(String packageName){

        // Builds the intent but does not start it. The URI has the form
        // "package:com.alleza.manage".
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        return intent;
    }
    /**
     * 打开当前应用程序的设置界面
     */
    public static void openApplicationSettings(Context context, String packageName){

        // Builds the same intent as the overload above, but starts it right away with the given
        // context.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }
}
