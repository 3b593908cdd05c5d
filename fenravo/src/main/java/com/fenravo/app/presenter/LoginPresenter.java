/*
 * Checks login input, signs the user in, and updates or verifies the stored profile through the
 * API, reporting each outcome to the attached view. Each request checks connectivity first and
 * delivers its callback on the main thread, showing loading at subscription and hiding it on
 * success or error. A successful login saves the phone, password and returned sign in shared
 * preferences and hands the sign to the view. Profile update and identity verification need that
 * sign on the UserInfo, and pass the accepted UserInfo to UserInfoHelper. A server reply counts as
 * success only when its msg equals AppConfig.CODE.
 */
package com.fenravo.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.fenravo.app.R;
import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.constant.PreferencesTag;
import com.fenravo.app.lib.api.ApiFactory;
import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.lib.http.CallBack;
import com.fenravo.app.lib.http.TransformUtils;
import com.fenravo.app.modle.base.BaseModle;
import com.fenravo.app.modle.base.BaseObjectModle;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.modle.response.UserSign;
import com.fenravo.app.presenter.contract.LoginContract;
import com.fenravo.app.utils.NetUtils;
import com.fenravo.app.utils.ResUtils;
import com.fenravo.app.utils.SharedPreferencesUtils;

public class LoginPresenter extends BasePresneter<LoginContract.View> implements LoginContract {


    public LoginPresenter(LoginContract.View view) {
        attachView(view);
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, a length other than 11, a
     * first digit other than 1, a second digit of 0, 1 or 2, an empty password, then a password
     * shorter than 6. For example 13800000000 with a six-character password passes, while
     * 12800000000 fails on the prefix check.
     */
    @Override
    public void userLogin(Context mContext, String username, String password) {
        if (!NetUtils.isInternetConnection(mContext)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (TextUtils.isEmpty(username)) {
            getView().showErrorMessage("手机号不能为空");
        } else if (username.length() != 11) {
            getView().showErrorMessage("手机号位数不正确");
        } else if (!username.startsWith("1")) {
            getView().showErrorMessage("手机号格式不正确");
        } else if (username.startsWith("11") || username.startsWith("12") || username.startsWith("10")) {
            getView().showErrorMessage("手机号格式不正确");
        } else if (TextUtils.isEmpty(password)) {
            getView().showErrorMessage("密码不能为空");
        } else if (password.length() < 6) {
            getView().showErrorMessage("密码位数不正确");
        } else if (isViewBind()) {
            ApiFactory.createApiService().login(username, password)
                    .compose(TransformUtils.<BaseObjectModle<UserSign>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<UserSign>>() {
                        @Override
                        public void successful(BaseObjectModle<UserSign> body) {
                            getView().hideLoading();
                            String code = body.getMsg();
                            // Every failure path below, and onError too, clears all shared
                            // preferences, so a failed attempt also removes credentials saved by
                            // an earlier login.
                            if (TextUtils.equals(code, AppConfig.CODE)) {
                                UserSign userSign = body.getData();
                                if (userSign != null) {
                                    if (!TextUtils.isEmpty(userSign.getSign())) {
                                        // Local user records are deleted before the new
                                        // credentials are saved, so the store holds nothing from
                                        // an earlier account.
                                        UserInfoHelper.deleteAll();
                                        SharedPreferencesUtils.putString(PreferencesTag.PHONE,username);
                                        SharedPreferencesUtils.putString(PreferencesTag.PASSWORD,password);
                                        SharedPreferencesUtils.putString(PreferencesTag.SIGN,userSign.getSign());
                                        getView().getSignSuccess(userSign.getSign());
                                    }else{
                                        getView().showErrorMessage("登陆失败");
                                        SharedPreferencesUtils.cleanAllSharedPreference(mContext);
                                    }
                                } else {
                                    SharedPreferencesUtils.cleanAllSharedPreference(mContext);
                                    getView().showErrorMessage("登陆失败");
                                }
                            }else {
                                SharedPreferencesUtils.cleanAllSharedPreference(mContext);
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
                            SharedPreferencesUtils.cleanAllSharedPreference(mContext);
                            String erro = e.getMessage();
                            erro = HanlerErroPresenter.handlerErro(erro);
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }

    @Override
    public void updateUserInfo(Context mContext, UserInfo userInfo) {
        if (!NetUtils.isInternetConnection(mContext)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        final String sign = userInfo.getSign();
        if (!TextUtils.isEmpty(sign)){
            String password = userInfo.getPassword();
            String name = userInfo.getName();
            String logo = userInfo.getLogo();
            ApiFactory.createApiService().updateUserInfo(sign,password,name,logo)
                    .compose(TransformUtils.<BaseModle>mainThread()).subscribe(new CallBack<BaseModle>() {
                @Override
                public void successful(BaseModle body) {
                    getView().hideLoading();
                    String msg = body.getMsg();
                    // An empty msg is read as an invalid session, and the user is asked to log in
                    // again.
                    if(TextUtils.isEmpty(msg)){
                        getView().showErrorMessage("请重新登录");
                    }else{
                        if(TextUtils.equals(msg,AppConfig.CODE)){
                            UserInfoHelper.insertOrReplace(userInfo);
                            getView().updateUserInfoSuccess();
                        }else{
                            getView().showErrorMessage(msg);
                        }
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
    public void authUserInfo(Context mContext, UserInfo userInfo) {
        if (!NetUtils.isInternetConnection(mContext)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        final String sign = userInfo.getSign();
        if (!TextUtils.isEmpty(sign)){
            String cardId = userInfo.getRealid();
            if(!TextUtils.isEmpty(cardId)){
                if(cardId.length() != 18){
                    getView().showErrorMessage("身份证号码不正确");
                    return ;
                }
            }
            ApiFactory.createApiService().authUserInfo(sign,userInfo.getRealname(),userInfo.getRealid(),userInfo.getReallogo())
                    .compose(TransformUtils.<BaseModle>mainThread()).subscribe(new CallBack<BaseModle>() {
                @Override
                public void successful(BaseModle body) {
                    getView().hideLoading();
                    String msg = body.getMsg();
                    if(TextUtils.isEmpty(msg)){
                        getView().showErrorMessage("请重新登录");
                    }else{
                        if(TextUtils.equals(msg,AppConfig.CODE)){
                            UserInfoHelper.insertOrReplace(userInfo);
                            // A successful verification is reported through the same
                            // updateUserInfoSuccess callback as a profile update.
                            getView().updateUserInfoSuccess();
                        }else{
                            getView().showErrorMessage(msg);
                        }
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
     * Fetches the profile for a sign and copies the given sign and password onto the returned
     * UserInfo before storing it, then tells the view the login is complete. A successful reply
     * with null data only hides loading and shows nothing.
     */
    private void getUserInfo(final String sign, final String password){
        ApiFactory.createApiService().getUserInfo(sign)
                .compose(TransformUtils.<BaseObjectModle<UserInfo>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<UserInfo>>() {
                    @Override
                    public void successful(BaseObjectModle<UserInfo> body) {
                        getView().hideLoading();
                        String code = body.getMsg();
                        if(TextUtils.isEmpty(code)){
                            getView().showErrorMessage("请重新登录");
                        }else{
                            if(TextUtils.equals(code,AppConfig.CODE)){
                                UserInfo info = body.getData();
                                if(info!=null ){
                                    info.setSign(sign);
                                    info.setPassword(password);
                                    UserInfoHelper.insertOrReplace(info);
                                    getView().loginSuccess();
                                }
                            }else{
                                getView().showErrorMessage(code);
                            }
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
