/*
 * Login contract: userLogin takes the raw user name and password, and the View is told either
 * loginSuccess or an error message.
 */
package com.alleza.manage.presenter.contract;

import android.content.Context;

import com.alleza.manage.lib.base.BaseView;

public interface LoginContract {

    interface View extends BaseView {

        void loginSuccess();
        void showErrorMessage(String erroMsg);
    }

    void userLogin(Context context, String userName, String passWord);

}
