/*
 * Uploads local image files and hands back the server paths of the result. uploadFile checks
 * connectivity and turns the paths into a multipart form body with filesToMultipartBody. It then
 * posts the body through the API service and delivers the response on the main thread. The
 * CallBack shows the loading indicator in beginStart and hides it in both successful and onError.
 * A response counts as a success only when its message equals AppConfig.CODE.
 */
package com.fenravo.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.fenravo.app.R;
import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.lib.api.ApiFactory;
import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.lib.http.CallBack;
import com.fenravo.app.lib.http.TransformUtils;
import com.fenravo.app.modle.base.BaseListModle;
import com.fenravo.app.presenter.contract.UploadFileContract;
import com.fenravo.app.utils.NetUtils;
import com.fenravo.app.utils.ResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFilePresenter extends BasePresneter<UploadFileContract.View> implements UploadFileContract {

    public UploadFilePresenter(UploadFileContract.View view) {
        attachView(view);
    }


    /**
     * 上传图片,成功后只回传以"/"开头的路径
     * @param context
     * @param filePaths
     */
    @Override
    public void uploadFile(Context context, List<String> filePaths) {

        // When offline, no request is built or sent, and the view only receives the network-error
        // string.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else {


            // The body is built before the request chain is assembled, so any problem reading the
            // paths surfaces here and not inside the callback.
            MultipartBody multipartBody = filesToMultipartBody(filePaths);
            ApiFactory.createApiService()
                    .uploadFile(multipartBody)
                    .compose(TransformUtils.<BaseListModle<String>>mainThread())
                    .subscribe(new CallBack<BaseListModle<String>>() {
                        @Override
                        public void successful(BaseListModle<String> body) {

                            getView().hideLoading();
                            String msg = body.getMsg();
                            // The status travels in the message field: it is either the success
                            // code or the error text that is shown to the user.
                            if (TextUtils.equals(msg, AppConfig.CODE)) {
                                List<String> list = body.getData();
                                // This list shadows the method parameter of the same name and
                                // holds only the server's results. Example: a response of
                                // ["/img/a.png", "img/b.png"] is passed on as ["/img/a.png"].
                                List<String> filePaths=new ArrayList<>();
                                for (String path:list) {
                                    if (path.startsWith("/")){
                                        filePaths.add(path);
                                    }
                                }
                                getView().uploadFileSuccess(filePaths);
                            } else {
                                getView().showErrorMessage(msg);
                            }
                        }


                        @Override
                        public void beginStart() {
                            getView().showLoading();
                        }

                        @Override
                        public void onError(Throwable e) {

                            getView().hideLoading();
                            String erro = e.getMessage();
                            // The raw exception message is first mapped by
                            // HanlerErroPresenter.handlerErro, and the mapped text is what the
                            // view displays.
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }


    /**
     * Builds a multipart/form-data body with one part per path, all under the same field name.
     * OkHttp's build() throws IllegalStateException when no parts were added, so an empty list
     * fails here.
     */
    public MultipartBody filesToMultipartBody(List<String> filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String filePath : filePaths) {
            File file = new File(filePath);
            // Every file is labelled image/png whatever its extension, and the file's bytes are
            // only read when the body is written out.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // "file"为接口的表单字段名
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        // Setting the type after the parts are added is fine, because the builder only applies it
        // in build(). Without it, OkHttp's default multipart/mixed would be sent.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

}
