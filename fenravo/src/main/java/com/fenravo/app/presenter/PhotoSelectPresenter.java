/*
 * Loads the device's photo albums, or the images of one album, from the media store on background
 * threads and hands the results to the view through a main-thread Handler. getAlbum and getImage
 * store the context (and album name) in fields and start a new loader thread. Each loader checks
 * storage permission, queries the media store, skips rows whose file is gone, and publishes a
 * fresh list into a volatile field before posting code 2002. A content observer and the
 * permission-result callback both reload whichever screen the stored context belongs to, so
 * getAlbum or getImage must run before registObserver, unregistObserver or
 * handlerPermissionResult, or the context is still null.
 */
package com.fenravo.app.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.fenravo.app.base.BaseApplication;
import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.permissions.PermissionUtils;
import com.fenravo.app.photo.MyAlbumSelectActivity;
import com.fenravo.app.photo.MyPhotoSelectActivity;
import com.fenravo.app.photo.modle.Album;
import com.fenravo.app.photo.modle.MyImage;
import com.fenravo.app.presenter.contract.PhotoSelectContact;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PhotoSelectPresenter extends BasePresneter<PhotoSelectContact.View> implements PhotoSelectContact {
    //相册的名称
    private final String[] projection = new String[]{
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA
    };
    //图片详情
    private final String[] imageProjection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
    /**
     * Overwritten on every load, so an earlier loader that is still running keeps going and may
     * post its own 2002 after a newer one.
     */
    private Thread thread;
    // 每次加载完成换成新的列表而不修改原列表，重叠的加载线程和主线程读到的列表不会被改动
    private volatile List<Album> albums;
    /**
     * ImageLoaderRunnable also reads the previous list to carry each image's selected flag over to
     * the reloaded list.
     */
    private volatile List<MyImage> images;
    /**
     * Set by getAlbum and getImage. The loaders use it for the permission check, the handler uses
     * it to ask for permissions, and the observer and permission callback use its activity type to
     * decide what to reload.
     */
    private Context context;

    //请求权限：相册只读写存储，不用相机
    private final String[] permission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private ArrayList<String> permissionsGranted = new ArrayList<>();
    private ContentObserver observer;
    /**
     * Holds the last album passed to getImage so that an observer change or a permission grant can
     * reload the same album.
     */
    private String albumName;

    public PhotoSelectPresenter(PhotoSelectContact.View view) {
        attachView(view);
    }

    @Override
    public void getAlbum(Context context) {
        // A new Thread is created on each call because a finished thread cannot be started again.
        this.context = context;
        AlbumLoaderRunnable runnable = new AlbumLoaderRunnable();
        thread = new Thread(runnable);
        thread.start();
    }


    /**
     * 相册信息
     */
    private class AlbumLoaderRunnable implements Runnable {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            //开始执行
            Message message = handler.obtainMessage();
            message.what = 2001;
            message.sendToTarget();
            // Thread.interrupted() also clears the flag, so an interrupt stops the load before any
            // query runs.
            if (Thread.interrupted()) {
                return;
            }
            // If the permission is missing, 2004 makes the handler request it with code 2000,
            // which handlerPermissionResult then answers.
            boolean flag = PermissionUtils.isGranted(context, permission);
            if (!flag) {
                message = handler.obtainMessage();
                message.what = 2004;
                message.sendToTarget();
                return;
            }
            //查找图片
            String sortOrder = MediaStore.Images.Media.DATE_ADDED;
            // Rows are sorted ascending by DATE_ADDED, so the loop below walks from the last row
            // to the first and sees the newest images first.
            Cursor cursor = BaseApplication.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
            if (cursor == null) {
                message = handler.obtainMessage();
                message.what = 2005;
                message.sendToTarget();
                return;
            }
            //读取图片
            List<Album> temp = new ArrayList<Album>(cursor.getCount());
            HashSet<String> albumSet = new HashSet<String>();
            // The first existing file seen for each album becomes its cover. For example, if album
            // A has images added at t1 and t2 and the t2 file was deleted, the t2 row is skipped
            // without marking A as seen, so t1 becomes the cover.
            if (cursor.moveToLast()) {
                do {
                    // An interrupt here ends the load without publishing a list or sending 2002.
                    if (Thread.interrupted()) {
                        return;
                    }
                    String albumName = cursor.getString(cursor.getColumnIndex(projection[0]));
                    String imagePath = cursor.getString(cursor.getColumnIndex(projection[1]));
                    File file = new File(imagePath);
                    if (file.exists() && !albumSet.contains(albumName)) {
                        //过滤掉已经不存在的图片
                        temp.add(new Album(albumName, imagePath));
                        albumSet.add(albumName);
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            // A new list is assigned rather than the old one being changed, and the volatile write
            // makes it visible to the handler on the main thread.
            albums = temp;
            message = handler.obtainMessage();
            // On 2002 the handler sends both albums and images to the view, whichever loader
            // finished.
            message.what = 2002;
            message.sendToTarget();
            // Clears any interrupt flag that is still pending before the thread ends.
            Thread.interrupted();
        }
    }

    /**
     * 图片信息
     *
     * @param context
     * @param albumName
     */
    @Override
    public void getImage(Context context, String albumName) {
        this.context = context;
        // Saved so that later reloads from the observer or the permission callback reuse the same
        // album.
        this.albumName = albumName;
        ImageLoaderRunnable runnable = new ImageLoaderRunnable();
        thread = new Thread(runnable);
        thread.start();
    }

    /**
     * 图片信息
     */
    private class ImageLoaderRunnable implements Runnable {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            //开始执行
            Message message = handler.obtainMessage();
            message.what = 2001;
            message.sendToTarget();
            if (Thread.interrupted()) {
                return;
            }
            // Collects the ids of images that were selected in the previous list and whose files
            // still exist, so the selection survives a reload.
            HashSet<Long> selectedImages = new HashSet<>();
            List<MyImage> previous = images;
            if (previous != null) {
                //遍历
                int l = previous.size();
                for (int i = 0; i < l; i++) {
                    MyImage image = previous.get(i);
                    File file = new File(image.path);
                    if (file.exists() && image.isSelected) {
                        selectedImages.add(image.id);
                    }
                }
            }
            boolean flag = PermissionUtils.isGranted(context, permission);
            if (!flag) {
                message = handler.obtainMessage();
                message.what = 2004;
                message.sendToTarget();
                return;
            }
            // Only images whose bucket name equals albumName are returned, sorted ascending by
            // DATE_ADDED and walked newest first as in the album loader.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " =?", new String[]{albumName}, MediaStore.Images.Media.DATE_ADDED);
            if (cursor == null) {
                message = handler.obtainMessage();
                message.what = 2005;
                message.sendToTarget();
                return;
            }
            // Counted before the file-existence check below. It is sent to the view in arg1.
            int tempCountSelected = 0;
            //读取图片
            ArrayList<MyImage> temp = new ArrayList<>(cursor.getCount());
            if (cursor.moveToLast()) {
                do {
                    if (Thread.interrupted()) {
                        return;
                    }
                    long id = cursor.getLong(cursor.getColumnIndex(imageProjection[0]));
                    String name = cursor.getString(cursor.getColumnIndex(imageProjection[1]));
                    String path = cursor.getString(cursor.getColumnIndex(imageProjection[2]));
                    // Example: the previous list had id 5 selected and id 7 unselected, and the
                    // query now returns 5, 7 and 9. Only 5 is marked selected, and the count
                    // becomes 1.
                    boolean isSelected = selectedImages.contains(id);
                    if (isSelected) {
                        tempCountSelected += 1;
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        //过滤掉已经不存在的图片
                        temp.add(new MyImage(id, name, path, isSelected));
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            images = temp;
            message = handler.obtainMessage();
            message.what = 2002;
            message.arg1 = tempCountSelected;
            message.sendToTarget();
            Thread.interrupted();
        }
    }

    //回调拿到albums数据
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The codes mean 2001 start, 2003 end (both ignored), 2002 data ready, 2004 permission
            // missing and 2005 query returned null.
            switch (msg.what) {
                case 2001://开始执行
                case 2003://执行结束
                    break;
                case 2002://回调数据并更新view
                    getView().getAlbumSucess(albums);
                    getView().getImageSucess(images);
                    break;
                case 2004:
                    // Request code 2000 is the value handlerPermissionResult checks.
                    PermissionUtils.askPermission(context, 2000, permission);
                    break;
                case 2005:
                    getView().showErrorMessage("相册读取错误");
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };


    /**
     * Change callbacks are delivered through handler, so they run on its thread. Call this only
     * after a load has set the context.
     */
    public void registObserver() {
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                //相册内容变化时重新加载
                if (context instanceof MyAlbumSelectActivity) {
                    getAlbum(context);
                } else if (context instanceof MyPhotoSelectActivity) {
                    getImage(context, albumName);
                }
            }
        };
        //注册监听
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer);
    }

    /**
     * Uses the same context and observer that registObserver set, so it must follow that call.
     */
    public void unregistObserver() {
        //注销监听
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Only request code 2000 is handled. On Android M and later, each permission's current state
     * is checked again instead of reading grantResults, and a reload happens only when every
     * requested permission is granted.
     */
    public void handlerPermissionResult(int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2000:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsGranted.clear();
                    for (int i = 0; i < permissions.length; i++) {
                        int result = ContextCompat.checkSelfPermission(context, permissions[i]);//已经允许该权限
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            permissionsGranted.add(permissions[i]);
                        }
                    }
                    // Example: both storage permissions were requested but only READ was granted,
                    // so the size is 1 against a length of 2 and nothing reloads.
                    if (permissionsGranted.size() == permissions.length) {//同意了所有权限
                        //重新加载，已结束的线程不能再次启动
                        if (context instanceof MyAlbumSelectActivity) {
                            getAlbum(context);
                        } else if (context instanceof MyPhotoSelectActivity) {
                            getImage(context, albumName);
                        }
                    }
                }
                break;
        }

    }
}
