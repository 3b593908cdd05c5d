package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;
import com.fenravo.app.modle.response.UserInfo;

/**
 * 登录
 */

public interface LoginContract {
    /**
     * Callbacks for the login screen. getSignSuccess hands a sign string back, and
     * updateUserInfoSuccess carries no data.
     */
    interface View extends BaseView{
        void showErrorMessage(String msg);
        void loginSuccess();
        void getSignSuccess(String sign);
        void updateUserInfoSuccess();
    }
    void userLogin(Context context, String mobile, String pwd);
    void authUserInfo(Context context, UserInfo userInfo);
    void updateUserInfo(Context context, UserInfo userInfo);
}
