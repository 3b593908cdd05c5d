/*
 * Contract for uploading images: uploadFile takes a list of images, and the view receives a list
 * of picture URLs on success or an error message.
 */
package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;

import java.util.List;

public interface UploadFileContract {

    interface View extends BaseView {
        void showErrorMessage(String msg);

        void uploadFileSuccess(List<String> picUrlList);
    }

    void uploadFile(Context context,List<String> imageList);
}
