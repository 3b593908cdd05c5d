/*
 * Fetches the current user's profile and checks whether a project may be accessed.
 * getUserInfoDetail validates connectivity and the sign, requests the user info, and stores it
 * locally with the sign attached. It then tells the view that the login succeeded and passes it
 * the details. checkAccess asks a separate access service about a project name. It falls back to
 * the value "1" whenever the network is down or the call fails.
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
import com.fenravo.app.modle.base.BaseObjectModle;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.presenter.contract.UserInfoDetailContract;
import com.fenravo.app.utils.NetUtils;
import com.fenravo.app.utils.ResUtils;

public class UserInfoDetailPresenter extends BasePresneter<UserInfoDetailContract.View> implements UserInfoDetailContract {

    public UserInfoDetailPresenter(UserInfoDetailContract.View view) {

        attachView(view);
    }


    @Override
    public void getUserInfoDetail(Context context, final String sign) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (TextUtils.isEmpty(sign)) {
            getView().reLogin();
        } else {
            ApiFactory.createApiService().getUserInfo(sign)
                    .compose(TransformUtils.<BaseObjectModle<UserInfo>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<UserInfo>>() {
                        @Override
                        public void successful(BaseObjectModle<UserInfo> body) {
                            getView().hideLoading();
                            String code = body.getMsg();
                            // An empty message from the server is also treated as an expired
                            // session, not as an error to display.
                            if (TextUtils.isEmpty(code)) {
                                getView().reLogin();
                            } else if (TextUtils.equals(code, AppConfig.CODE)) {

                                UserInfo info = body.getData();
                                // When the data is null, no further view callback follows. The
                                // loading indicator has already been hidden above.
                                if (info != null) {
                                    // 保存前补上请求所用的sign
                                    info.setSign(sign);
                                    // The record is saved before the view callbacks fire, so code
                                    // reacting to loginSuccess can read it through UserInfoHelper.
                                    UserInfoHelper.insertOrReplace(info);
                                    // loginSuccess is called before getUserDetail, which fixes the
                                    // order the view sees these two events in.
                                    getView().loginSuccess();
                                    getView().getUserDetail(info);

                                }
                            } else {
                                getView().showErrorMessage(code);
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
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }

    @Override
    public void checkAccess(Context context, String projectName) {

        // Offline, the method reports "1" straight away, the same value used on a request error.
        // This path runs without checking isViewBind.
        if (!NetUtils.isInternetConnection(context)){
            getView().checkAccessSucess("1");
            return;
        }
        if (isViewBind()){
            // This uses createAccessService rather than createApiService, and the request is sent
            // only while a view is bound.
            ApiFactory.createAccessService().checkAccess(projectName)
                    .compose(TransformUtils.<BaseModle>mainThread())
                    .subscribe(new CallBack<BaseModle>() {
                        @Override
                        public void successful(BaseModle body) {
                            String msg = body.getMsg();
                            // The server's message is forwarded unchanged, with no comparison
                            // against AppConfig.CODE. The view decides what each value means.
                            getView().checkAccessSucess(msg);
                        }

                        @Override
                        public void beginStart() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            // Any failure resolves to "1", so the view receives one answer on
                            // every path that sends a request.
                            getView().checkAccessSucess("1");
                        }
                    });
        }
    }
}
