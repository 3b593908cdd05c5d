/*
 * Contract for a welcome screen that covers version checking, access checking and auto login; the
 * view has separate callbacks for network errors, version check errors, new or no new version, and
 * login results.
 */
package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;

/**
 * 欢迎界面
 */

public interface WelcomeContract {
    interface View extends BaseView{
        void showErrorMessage(String msg);
        void showNetException(String msg);
        void checkVerErro(String msg);
        void haveNewVer();
        void withoutNewVer();
        void autoLoginFailure();
        void loginSuccess();
        void checkAccessSucess(String code);
    }

    //检查版本
    void checkVersion(Context context);
    void checkAccess(Context context,String code);
    //自动登录
    void autoLogin(Context context);
}
