/*
 * Starts the device camera to save a photo at a given path, first asking for camera and storage
 * permissions when any is missing. Each overload stores the page, path and context in static
 * fields. It then either requests the permissions with code 2000 or builds a capture intent whose
 * output URI points at the created file. After a permission request, the host page forwards the
 * result to handlerPermissionResult, which uses those static fields to retry the matching
 * overload. The fields are cleared once the camera starts or the permission result is handled.
 */
package com.fenravo.app.photo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.fenravo.app.permissions.PermissionUtils;
import com.fenravo.app.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class MyTakePhoto {

    /**
     * All three must be granted before the camera starts; if any one is missing, the whole set is
     * requested.
     */
    private static final String[] permission = {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * These static fields carry the page and path across the permission dialog so
     * handlerPermissionResult can repeat the call; they are set to null again once used.
     */
    private static Context context;
    private static ArrayList<String> permissionsGranted = new ArrayList<>();
    private static String imagePath = null;
    public static Fragment fra = null;
    public static Activity act = null;


    public static void takePhotoByCamera(Fragment fragment,String path,int TAKE_PHOTO){
        context = fragment.getContext();
        imagePath = path;
        fra = fragment;
        boolean flag = PermissionUtils.isGranted(fragment.getContext(),permission);
        if(!flag){
            if(!flag) {
                PermissionUtils.askPermission(fragment, 2000, permission);
            }
        }else{
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If the file can't be created, no intent is started and the static references stay
            // set.
            File photoFile = FileUtils.createImageFile(imagePath);
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String name = AppUtils.getPackageInfo(fragment.getContext()).packageName + ".FileProvider";
                        photoURI = FileProvider.getUriForFile(fragment.getContext(), name, photoFile);
                        takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                fragment.startActivityForResult(takePictureIntent, TAKE_PHOTO);
                // 相机已打开，不再持有页面
                context = null;
                fra = null;
                act = null;
            }
        }
    }
    /**
     * Values for the from argument of handlerPermissionResult, which choose the overload to retry.
     */
    public static final String fragment = "fragment";
    public static final String activity = "activity";

    /**
     * Same flow as the fragment overload, except the intent's action is set after the output URI
     * is resolved and the activity starts the camera.
     */
    public static void takePhotoByCamera(Activity activity,String path,int TAKE_PHOTO){
        context = activity;
        imagePath = path;
        act = activity;
        boolean flag = PermissionUtils.isGranted(activity,permission);
        if(!flag){
            PermissionUtils.askPermission(activity, 2000, permission);
        }else{
            Intent takePictureIntent = new Intent();
            File photoFile = FileUtils.createImageFile(imagePath);
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String name = AppUtils.getPackageInfo(activity).packageName + ".FileProvider";
                    photoURI = FileProvider.getUriForFile(activity, name, photoFile);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(takePictureIntent, TAKE_PHOTO);
                // 相机已打开，不再持有页面
                context = null;
                fra = null;
                act = null;
            }
        }
    }

    /**
     * Only request code 2000 is handled, and only on API 23 and up. Grant state is read again with
     * checkSelfPermission for each listed permission instead of being taken from grantResults. The
     * camera starts only when every permission is granted, for example 3 of 3; with 2 of 3 the
     * stored state is simply cleared.
     */
    public static void handlerPermissionResult(String from,int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults){
        switch (requestCode){
            case 2000:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsGranted.clear();
                    for (int i = 0; i < permissions.length; i++){
                        // This uses the context stored by the earlier takePhotoByCamera call.
                        int result = ContextCompat.checkSelfPermission(context, permissions[i]); //检测是否已经被授权了
                        if (result == PackageManager.PERMISSION_GRANTED)
                            permissionsGranted.add(permissions[i]);
                    }
                    if (permissionsGranted.size() == permissions.length) {// 全部被授权
                        switch (from){
                            case fragment:
                                // The retry reuses the stored page and path, and passes 2000 as
                                // the request code.
                                takePhotoByCamera(MyTakePhoto.fra,imagePath,2000);
                                break;
                            case activity:
                                takePhotoByCamera(MyTakePhoto.act,imagePath,2000);
                                break;
                            default:
                                break;
                        }
                    }
                    // 授权结果已处理，不再持有页面
                    context = null;
                    fra = null;
                    act = null;
                }
                break;
            default:
                break;
        }
    }

}
