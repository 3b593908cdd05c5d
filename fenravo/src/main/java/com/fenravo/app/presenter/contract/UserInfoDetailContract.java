/*
 * Contract for access checking and user details: both requests take a sign string, and the view
 * may answer with a code, user details, a login result or an error message.
 */
package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;
import com.fenravo.app.modle.response.UserInfo;

/**
 * 用户详情及访问校验
 */

public interface UserInfoDetailContract {
    interface View extends BaseView{
        void showErrorMessage(String msg);
        void getUserDetail(UserInfo userInfo);
        void checkAccessSucess(String code);
        void reLogin();
        void loginSuccess();
    }
    void checkAccess(Context context,String sign);
    void getUserInfoDetail(Context context, String sign);
}
