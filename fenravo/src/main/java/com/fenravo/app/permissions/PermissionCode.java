/*
 * Short names for the camera and external storage permissions, plus 1000 as a shared permission
 * request code.
 */
package com.fenravo.app.permissions;

public class PermissionCode {


    public static final String CAMERA = android.Manifest.permission.CAMERA;
    public static final String READ_STORAGE = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static final int REQUESTCODE = 1000;
}
