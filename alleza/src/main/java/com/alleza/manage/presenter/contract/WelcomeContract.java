/*
 * Pairs a view callback interface with two Context-taking operations, version check and
 * auto-login, whose implementations report outcomes, such as new version, none, login success or
 * failure, through those callbacks.
 */
package com.alleza.manage.presenter.contract;

import android.content.Context;

import com.alleza.manage.lib.base.BaseView;

public interface WelcomeContract {

    interface View extends BaseView {

        void showNetException(String netException);
        void showErrorMessage(String erroMsg);
        void autoLoginFailure();
        void loginSuccess();
        void haveNewVer();
        void withoutNewVer();
        void checkVerErro(String erroMsg);

    }

    void checkVersion(Context context);
    void autoLogin(Context context);

}
