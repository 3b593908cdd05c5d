/*
 * Validates phone numbers, sends a 4-digit SMS verification code, and then either registers an
 * account or changes a password, choosing between them by the screen title. registSendCode makes
 * the code on the device, sends it through the SMS service, and stores it in radomCode only after
 * the gateway accepts it. registAccount compares the typed code against that stored value, so a
 * code must have been sent successfully before registAccount can pass. Network callbacks show or
 * hide loading and error text on the view, and successful results save the phone and password to
 * shared preferences.
 */
package com.fenravo.app.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenravo.app.R;
import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.constant.PreferencesTag;
import com.fenravo.app.lib.api.ApiFactory;
import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.lib.http.CallBack;
import com.fenravo.app.lib.http.TransformUtils;
import com.fenravo.app.modle.base.BaseModle;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.SmsSendResponse;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.presenter.contract.RegisterContract;
import com.fenravo.app.utils.NetUtils;
import com.fenravo.app.utils.RandomUtil;
import com.fenravo.app.utils.ResUtils;
import com.fenravo.app.utils.SharedPreferencesUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RegisterPresenter extends BasePresneter<RegisterContract.View> implements RegisterContract {

    /**
     * Stays null until an SMS send succeeds, so TextUtils.equals rejects any typed code before
     * that.
     */
    private String radomCode;

    public RegisterPresenter(RegisterContract.View view) {
        attachView(view);
    }

    @Override
    public void registSendCode(Context context, String phone, TextView textSendCode, CountDownTimer timer) {
        // The checks run in this order: network, empty, exactly 11 digits, a leading 1, and a
        // second digit other than 0, 1 or 2. For example, "12345678901" fails on the "12" prefix,
        // and "13800000000" passes every check.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        } else if (TextUtils.isEmpty(phone)) {
            getView().showErrorMessage("手机号不能为空");
            return;
        } else if (phone.length() != 11) {
            getView().showErrorMessage("手机号位数不正确");
            return;
        } else if (!phone.startsWith("1")) {
            getView().showErrorMessage("手机号格式不正确");
            return;
        } else if (phone.startsWith("11") || phone.startsWith("12") || phone.startsWith("10")) {
            getView().showErrorMessage("手机号格式不正确");
            return;
        }
        // Nothing is sent, and the timer is not started, when no view is attached.
        if (isViewBind()) {
            // The code is generated here and sent as the SMS text, so the same value can be
            // checked later in registAccount.
            final String code = RandomUtil.generateNum(4);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("account", "YOUR_SMS_ACCOUNT");
                jsonObject.put("password", "YOUR_SMS_PASSWORD");
                jsonObject.put("phone", phone);
                jsonObject.put("msg", code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The JSON object is serialized into an application/json request body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiFactory.createSmsService().requstSmsCode(requestBody)
                    .compose(TransformUtils.<SmsSendResponse>mainThread())
                    .subscribe(new CallBack<SmsSendResponse>() {
                        @Override
                        public void successful(SmsSendResponse body) {
                            getView().hideLoading();
                            String msg = body.getCode();
                            // Success means the response's getCode equals AppConfig.CODE. Any
                            // other code is shown to the user as the error text.
                            if (TextUtils.equals(msg, AppConfig.CODE)) {
                                getView().registSendCodeSuccess(code);
                                // This is the only place radomCode is set, so a failed or rejected
                                // send leaves the previous value in place.
                                radomCode = code;
                            } else {
                                getView().showErrorMessage(msg);
                            }
                        }

                        @Override
                        public void beginStart() {
                            getView().showLoading();
                            // The button is disabled and the timer started as soon as the request
                            // begins, before the result is known.
                            textSendCode.setEnabled(false);
                            timer.start();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().hideLoading();
                            String erro = e.getMessage();
                            // The raw throwable message is passed through
                            // HanlerErroPresenter.handlerErro before it is shown.
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }

    @Override
    public void registAccount(Context context, String titleName, String phone, String code, String leaderPhone, final String password, final String repassword) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        } else if (TextUtils.isEmpty(phone)) {
            getView().showErrorMessage("手机号不能为空");
            return;
        } else if (phone.length() != 11) {
            getView().showErrorMessage("手机号位数不正确");
            return;
        } else if (!phone.startsWith("1")) {
            getView().showErrorMessage("手机号格式不正确");
            return;
        } else if (phone.startsWith("11") || phone.startsWith("12") || phone.startsWith("10")) {
            getView().showErrorMessage("手机号格式不正确");
            return;
        }
        // The leader phone is optional. When it is given, it must pass the same length and prefix
        // rules as the main phone.
        if (!TextUtils.isEmpty(leaderPhone)) {
            if (leaderPhone.length() != 11) {
                getView().showErrorMessage("手机号位数不正确");
                return;
            } else if (!leaderPhone.startsWith("1")) {
                getView().showErrorMessage("手机号格式不正确");
                return;
            } else if (leaderPhone.startsWith("11") || leaderPhone.startsWith("12") || leaderPhone.startsWith("10")) {
                getView().showErrorMessage("手机号格式不正确");
                return;
            }
        }
        if (TextUtils.isEmpty(code)) {
            getView().showErrorMessage("验证码不能为空");
            return;
        } else if (!TextUtils.equals(code, radomCode)) {
            getView().showErrorMessage("验证码错误");
            return;
        } else if (TextUtils.isEmpty(password)) {
            getView().showErrorMessage("密码不能为空");
            return;
        } else if (!TextUtils.equals(password, repassword)) {
            getView().showErrorMessage("两次输入的密码不一致");
            return;
        } else if (password.length() < 6) {
            getView().showErrorMessage("密码不能小于6位");
            return;
        }
        if (TextUtils.equals(titleName, ResUtils.getString(R.string.register_account))) {
            //注册
            if (isViewBind()) {
                // repassword is sent, and the checks above guarantee it equals password.
                ApiFactory.createApiService().registeAccount(phone, repassword, leaderPhone)
                        .compose(TransformUtils.<BaseModle>mainThread())
                        .subscribe(new CallBack<BaseModle>() {
                            @Override
                            public void successful(BaseModle body) {
                                getView().hideLoading();
                                String msg = body.getMsg();
                                // This branch checks getMsg against AppConfig.CODE, unlike the SMS
                                // call, which checks getCode.
                                if (TextUtils.equals(msg, AppConfig.CODE)) {
                                    getView().registAccountSuccess();
                                    // The credentials are saved only after the server confirms the
                                    // registration.
                                    SharedPreferencesUtils.putString(PreferencesTag.PHONE, phone);
                                    SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, password);
                                } else {
                                    getView().showErrorMessage(msg);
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
        } else if (TextUtils.equals(titleName, ResUtils.getString(R.string.forget_password)) || TextUtils.equals(titleName, ResUtils.getString(R.string.reset_password))) {
            //忘记密码
            if (isViewBind()) {
                UserInfo userInfo = UserInfoHelper.getUserInfo();
                // The server changes a password by the stored user's sign, so only the stored
                // user's own verified phone may change it.
                if (userInfo == null || !TextUtils.equals(userInfo.getPhone(), phone)) {
                    getView().showErrorMessage("请先登录该手机号的账号");
                    return;
                }
                String sign = userInfo.getSign();
                // An empty sign ends the call without any message to the user.
                if (TextUtils.isEmpty(sign)) return;
                ApiFactory.createApiService().updateUserPassword(userInfo.getSign(), password)
                        .compose(TransformUtils.<BaseModle>mainThread())
                        .subscribe(new CallBack<BaseModle>() {
                            @Override
                            public void successful(BaseModle body) {
                                getView().hideLoading();
                                String msg = body.getMsg();
                                if (TextUtils.equals(msg, AppConfig.CODE)) {
                                    SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, password);
                                    // The stored user record is updated so that the local copy
                                    // carries the new password.
                                    userInfo.setPassword(password);
                                    UserInfoHelper.insertOrReplace(userInfo);
                                    getView().registAccountSuccess();
                                } else {
                                    getView().showErrorMessage(msg);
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

    }
}
