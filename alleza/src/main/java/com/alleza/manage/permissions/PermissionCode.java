/*
 * Shared constants for runtime permission requests: the camera permission name and the request
 * code passed with it.
 */
package com.alleza.manage.permissions;

import android.Manifest;

public class PermissionCode {

    /**
     * 相机权限
     */
    public static final String CAMERA = Manifest.permission.CAMERA;

    public static final int REQUESTCODE = 1000;
}
