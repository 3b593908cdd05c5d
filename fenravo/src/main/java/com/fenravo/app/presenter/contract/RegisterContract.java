package com.fenravo.app.presenter.contract;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenravo.app.lib.base.BaseView;

/**
 * 用户注册
 */

public interface RegisterContract {
    interface View extends BaseView{
        void showErrorMessage(String msg);
        void registSendCodeSuccess(String validatecode);
        void registAccountSuccess();
    }

    /**
     * Besides the mobile number, this takes the view's code TextView and a CountDownTimer, so the
     * implementation can act on both.
     */
    void registSendCode(Context context, String mobile, TextView txvCode, CountDownTimer countDownTimer);

    /**
     * The password is passed twice, as password and repassword, along with titleName and
     * leaderPhone.
     */
    void registAccount(Context context, String titleName, String phone, String code, String leaderPhone, String password, String repassword);
}
