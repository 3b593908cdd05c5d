package com.alleza.manage.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Hands the result of a permission request made with PermissionCode.REQUESTCODE to the listener.
 */
public class PermissionHandler {

    private static OnHandlerPermissionLister lister;

    public static void setHandlerPermissionLister(OnHandlerPermissionLister handlerPermissionLister) {
        lister = handlerPermissionLister;
    }

    /**
     * The listener hears true only when every asked permission was granted.
     */
    public static void handler(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PermissionCode.REQUESTCODE || lister == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        lister.handlerPermissionResult(granted);
    }

    public interface OnHandlerPermissionLister {
        /**
         * 权限申请后回调接口
         *
         * @param grantedTag 是否被授权
         */
        void handlerPermissionResult(boolean grantedTag);
    }
}
