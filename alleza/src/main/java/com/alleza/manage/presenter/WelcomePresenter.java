/*
 * Runs the startup checks of the welcome screen. autoLogin reads the username and password saved
 * under the PreferencesTag keys that LoginPresenter writes. From connectivity and whether both
 * values exist it picks which view callback to fire; otherwise it repeats the login call. On
 * success loginSuncess stores the refreshed UserInfo and credentials before reporting
 * loginSuccess. checkVersion reports a missing network through checkVerErro.
 */
package com.alleza.manage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alleza.manage.R;
import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.constant.PreferencesTag;
import com.alleza.manage.lib.api.ApiFactory;
import com.alleza.manage.lib.base.BasePresneter;
import com.alleza.manage.lib.http.CallBack;
import com.alleza.manage.lib.http.TransformUtils;
import com.alleza.manage.modle.base.BaseObjectModle;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.response.UserInfo;
import com.alleza.manage.modle.response.UserInfoResponce;
import com.alleza.manage.presenter.contract.WelcomeContract;
import com.alleza.manage.utils.NetUtils;
import com.alleza.manage.utils.ResUtils;
import com.alleza.manage.utils.SharedPreferencesUtils;

public class WelcomePresenter extends BasePresneter<WelcomeContract.View> implements WelcomeContract {

    public WelcomePresenter(WelcomeContract.View contractView) {
        attachView(contractView);
    }

    /**
     * 检查版本
     *
     * @param context
     */
    @Override
    public void checkVersion(Context context) {
        // Offline is reported through checkVerErro here, not through showErrorMessage as on the
        // other paths.
        if (!NetUtils.isInternetConnection(context)) {
            getView().checkVerErro(ResUtils.getString(R.string.NetException));
            return;
        }

        if (isViewBind()) {
        }
    }

    /**
     * 自动登录
     *
     * @param context
     */
    @Override
    public void autoLogin(Context context) {

        // The credentials are read before the network check because the offline branch needs them
        // to choose its callback.
        final String username = SharedPreferencesUtils.getString(PreferencesTag.USERNAME);
        final String password = SharedPreferencesUtils.getString(PreferencesTag.PASSWORD);

        // Offline, missing credentials lead to autoLoginFailure while saved ones lead to
        // showNetException, so a user who never logged in is sent on as failed, but a known user
        // sees a network problem instead.
        if (!NetUtils.isInternetConnection(context)) {
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                getView().autoLoginFailure();
            } else {
                getView().showNetException(ResUtils.getString(R.string.NetException));
            }
            return;
        }
        // Online with either value empty, autoLoginFailure is fired and no request is made.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            getView().autoLoginFailure();
            return;
        }
        if (isViewBind()) {
            ApiFactory.createApiService().login(username,
                    password)
                    .compose(TransformUtils.mainThread())
                    .subscribe(new CallBack<BaseObjectModle<UserInfoResponce>>() {
                        @Override
                        public void successful(BaseObjectModle<UserInfoResponce> body) {
                            getView().hideLoading();
                            String code = body.getMsg();
                            // This is the same test as in LoginPresenter; a rejected msg goes to
                            // showErrorMessage, not to autoLoginFailure.
                            if (TextUtils.equals(code, AppConfig.CODE)) {
                                UserInfo userInfo = body.getData().getUserInfo();
                                loginSuncess(username, password, userInfo);
                            } else {
                                getView().showErrorMessage(code);
                            }
                        }

                        @Override
                        public void beginStart() {
                            getView().showLoading();
                        }

                        // A failed request is shown as an error text; autoLoginFailure is not
                        // called here either.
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

    /**
     * Works like LoginPresenter.loginSuncess: the same credentials are written again and the user
     * record is replaced. A null info leaves the view with neither a success nor a failure
     * callback.
     */
    private void loginSuncess(String username, String password, UserInfo info) {
        if (info != null) {
            SharedPreferencesUtils.putString(PreferencesTag.USERNAME, username);
            SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, password);
            UserInfoHelper.insertOrReplace(info);
            getView().loginSuccess();
        }
    }
}
