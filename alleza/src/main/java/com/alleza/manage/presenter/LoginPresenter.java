/*
 * Signs a user in from the login screen: userLogin checks connectivity and that both fields are
 * non-empty, sends them to the login API, and on an accepted reply hands the returned UserInfo to
 * loginSuncess. That helper saves the credentials in SharedPreferences under
 * PreferencesTag.USERNAME and PASSWORD, stores the user through UserInfoHelper.insertOrReplace,
 * and only after that tells the view loginSuccess.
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
import com.alleza.manage.presenter.contract.LoginContract;
import com.alleza.manage.utils.NetUtils;
import com.alleza.manage.utils.ResUtils;
import com.alleza.manage.utils.SharedPreferencesUtils;

public class LoginPresenter extends BasePresneter<LoginContract.View> implements LoginContract {

    public LoginPresenter(LoginContract.View contractView) {
        attachView(contractView);
    }


    /**
     * 用户登录
     *
     * @param username
     * @param password
     */
    @Override
    public void userLogin(Context context, String username, String password) {
        // Network is checked before the inputs, so an offline device reports NetException even
        // when both fields are empty.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        if (TextUtils.isEmpty(username)) {
            getView().showErrorMessage("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().showErrorMessage("密码不能为空");
            return;
        }
        // With no bound view nothing is sent and nothing is shown.
        if (isViewBind()) {
            ApiFactory.createApiService().login(username,
                    password)
                    .compose(TransformUtils.mainThread())
                    .subscribe(new CallBack<BaseObjectModle<UserInfoResponce>>() {
                        @Override
                        public void successful(BaseObjectModle<UserInfoResponce> body) {
                            getView().hideLoading();
                            String code = body.getMsg();
                            // An accepted reply means msg equals AppConfig.CODE; any other msg is
                            // shown as the error text.
                            if (TextUtils.equals(code, AppConfig.CODE)) {
                                // getData() is used without a null check before getUserInfo() is
                                // read from it.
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
     * When info is null nothing is saved and loginSuccess is never called, so the view is left
     * with the loading indicator hidden and no message.
     */
    private void loginSuncess(String username, String password, UserInfo info) {
        if (info != null) {
            // These are the keys WelcomePresenter.autoLogin reads, so a login that succeeds here
            // lets the next start sign in without input.
            SharedPreferencesUtils.putString(PreferencesTag.USERNAME, username);
            SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, password);
            UserInfoHelper.insertOrReplace(info);
            getView().loginSuccess();
        }
    }
}
