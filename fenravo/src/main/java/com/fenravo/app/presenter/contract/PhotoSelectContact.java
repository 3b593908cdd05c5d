/*
 * Contract for picking photos: the presenter loads albums with getAlbum and the images of one
 * folder, by name, with getImage, passing each result or an error message to the view.
 */
package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;
import com.fenravo.app.photo.modle.Album;
import com.fenravo.app.photo.modle.MyImage;

import java.util.List;

/**
 * 相册图片选择获取相册图片合集的地方
 */
public interface PhotoSelectContact {
    interface View extends BaseView{
        void showErrorMessage(String msg);
        void getAlbumSucess(List<Album> albums);
        void getImageSucess(List<MyImage> images);
    }

    void getAlbum(Context context);
    void getImage(Context context, String folderName);
}
