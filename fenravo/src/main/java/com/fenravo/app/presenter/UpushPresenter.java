/*
 * Registers the device's push token with the server. The request carries the sign of the stored
 * user and the platform string "android". The view is notified only of a confirmed registration or
 * of a failure. No loading indicator is shown, because beginStart does nothing.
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
import com.fenravo.app.modle.base.BaseModle;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.presenter.contract.UpushContract;
import com.fenravo.app.utils.NetUtils;
import com.fenravo.app.utils.ResUtils;

public class UpushPresenter extends BasePresneter<UpushContract.View> implements UpushContract {

    public UpushPresenter(UpushContract.View view) {
        attachView(view);
    }

    @Override
    public void registUpushToken(Context context, String device_token) {

        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (!TextUtils.isEmpty(device_token)){

            // The sign is read from UserInfoHelper's stored user and is not a parameter, so a user
            // record must already be saved before this runs.
            String sing = UserInfoHelper.getUserInfo().getSign();
            ApiFactory.createApiService()
                    .registUpushToken(sing,device_token,"android")
                    .compose(TransformUtils.<BaseModle>mainThread())
                    .subscribe(new CallBack<BaseModle>() {
                        @Override
                        public void successful(BaseModle body) {
                            String msg = body.getMsg();
                            // A response with any message other than AppConfig.CODE is ignored
                            // silently. Unlike the network error, it is not shown to the user.
                            if (TextUtils.equals(msg, AppConfig.CODE)) {
                                getView().registUpushTokenSuccess();
                            }
                        }

                        @Override
                        public void beginStart() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures are still reported, after the message is mapped
                            // by HanlerErroPresenter.handlerErro.
                            String erro = e.getMessage();
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }
}
