/*
 * Relays a permission request result from an activity. It reduces the grant array to one flag for
 * the single registered listener. When the reporting context is the very object held in
 * MyTakePhoto.act, it also forwards the raw result to MyTakePhoto.
 */
package com.fenravo.app.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenravo.app.photo.utils.MyTakePhoto;

/**
 * Description：权限申请结果处理，结果交给当前的监听者
 */

public class PermissionHandler {
    /**
     * The field is static, so only the most recently set listener hears results, and it stays
     * referenced until it is replaced.
     */
    private static OnHandlerPermissionLister lister;

    public static void setHandlerPermissionLister(OnHandlerPermissionLister lister) {
        PermissionHandler.lister = lister;
    }

    public static void handler(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array counts as denied; otherwise every entry must be
        // PERMISSION_GRANTED, so [GRANTED, DENIED] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (lister != null) {
            lister.handlerPermissionResult(granted);
        }
        // The camera asked from this activity opens once its permissions are granted.
        if (context == MyTakePhoto.act) {
            MyTakePhoto.handlerPermissionResult(MyTakePhoto.activity, requestCode, permissions, grantResults);
        }
    }

    public interface OnHandlerPermissionLister {
        void handlerPermissionResult(boolean grantedTag);
    }
}
