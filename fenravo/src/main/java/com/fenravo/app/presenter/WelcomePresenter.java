/*
 * Runs the welcome screen's startup checks: automatic login from a stored phone and password, an
 * access check for a project name, and a version-check entry point. autoLogin reads the
 * credentials from shared preferences and calls the login API. A non-empty sign stores the
 * credentials and sign, then chains into getUserInfo, which saves the profile through
 * UserInfoHelper and calls loginSuccess on the view. Each network result returns to the view
 * through the CallBack hooks beginStart, successful and onError, after passing through
 * TransformUtils.mainThread. Login failures wipe all shared preferences, so a later autoLogin
 * finds no credentials and reports autoLoginFailure.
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
import com.fenravo.app.presenter.contract.WelcomeContract;
import com.fenravo.app.utils.NetUtils;
import com.fenravo.app.utils.ResUtils;
import com.fenravo.app.utils.SharedPreferencesUtils;

public class WelcomePresenter extends BasePresneter<WelcomeContract.View> implements WelcomeContract {

    /**
     * Attaches the view at construction so getView works before any method runs; isViewBind is
     * still checked before each request starts.
     */
    public WelcomePresenter(WelcomeContract.View view) {
        attachView(view);
    }


    @Override
    public void autoLogin(final Context context) {
        // Both values must be non-empty for a login attempt; if either is missing,
        // autoLoginFailure is reported whether or not the network is up.
        final String username = SharedPreferencesUtils.getString(PreferencesTag.PHONE);
        final String password = SharedPreferencesUtils.getString(PreferencesTag.PASSWORD);
        // When offline with credentials stored, a network error is shown instead of a login
        // failure, and the stored credentials are left in place.
        if (!NetUtils.isInternetConnection(context)) {
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                getView().showNetException(ResUtils.getString(R.string.NetException));

            } else {
                getView().autoLoginFailure();
            }
        } else {
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                // If no view is bound, no request is made and the view gets no callback.
                if (isViewBind()) {
                    ApiFactory.createApiService().login(username, password)
                            .compose(TransformUtils.mainThread())
                            .subscribe(new CallBack<BaseObjectModle<UserSign>>() {
                                @Override
                                public void successful(BaseObjectModle<UserSign> body) {
                                    getView().hideLoading();
                                    // The response's msg is the status field: it is compared with
                                    // AppConfig.CODE, and on a mismatch the msg itself is shown as
                                    // the error text.
                                    String code = body.getMsg();
                                    if (TextUtils.equals(code, AppConfig.CODE)) {
                                        UserSign userSign = body.getData();
                                        if (userSign != null) {
                                            // An empty sign counts as a failed login and clears
                                            // every preference, including the stored phone and
                                            // password.
                                            if (TextUtils.isEmpty(userSign.getSign())) {
                                                getView().showErrorMessage("登陆失败");
                                                SharedPreferencesUtils.cleanAllSharedPreference(context);
                                            } else {
                                                // Removes old user records before getUserInfo
                                                // inserts the fresh profile, then re-saves the
                                                // credentials and sign that the server just
                                                // accepted.
                                                UserInfoHelper.deleteAll();
                                                SharedPreferencesUtils.putString(PreferencesTag.PHONE, username);
                                                SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, password);
                                                SharedPreferencesUtils.putString(PreferencesTag.SIGN, userSign.getSign());
                                                // Loading was hidden above; getUserInfo's beginStart
                                                // shows it again for the second request.
                                                getUserInfo(userSign.getSign(),password);
                                            }
                                        } else {
                                            SharedPreferencesUtils.cleanAllSharedPreference(context);
                                            getView().showErrorMessage("登陆失败");
                                        }
                                    } else {
                                        SharedPreferencesUtils.cleanAllSharedPreference(context);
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
                                    // A transport error also wipes preferences, so a failed
                                    // attempt forgets the credentials and the next start goes to
                                    // autoLoginFailure.
                                    SharedPreferencesUtils.cleanAllSharedPreference(context);
                                    String erro = e.getMessage();
                                    // The raw exception message is mapped through
                                    // HanlerErroPresenter before display.
                                    erro = HanlerErroPresenter.handlerErro(erro);
                                    getView().showErrorMessage(erro);
                                }
                            });
                }
            } else {
                getView().autoLoginFailure();
            }
        }
    }


    /**
     * Fetches the profile for the sign from login; the password is passed along because it is set
     * on the UserInfo record locally, not taken from the response.
     */
    private void getUserInfo(final String sign,final String password) {
        ApiFactory.createApiService().getUserInfo(sign)
                .compose(TransformUtils.<BaseObjectModle<UserInfo>>mainThread())
                .subscribe(new CallBack<BaseObjectModle<UserInfo>>() {
                    @Override
                    public void successful(BaseObjectModle<UserInfo> body) {
                        getView().hideLoading();
                        String code = body.getMsg();
                        // An empty msg asks the user to log in again; unlike the login path,
                        // preferences are not cleared here.
                        if(TextUtils.isEmpty(code)){
                            getView().showErrorMessage("请重新登录");
                        }else {

                            if(TextUtils.equals(code, AppConfig.CODE)){
                                UserInfo info = body.getData();
                                // If the code matches but the data is null, hideLoading is the
                                // only view call, so neither loginSuccess nor an error follows.
                                if(info!=null){
                                    info.setSign(sign);
                                    info.setPassword(password);
                                    UserInfoHelper.insertOrReplace(info);
                                    getView().loginSuccess();
                                }
                            }else {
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
                        // Errors while fetching the profile show a message but keep the stored
                        // credentials and sign.
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
    }


    @Override
    public void checkVersion(Context context) {
        // When offline, the shared network-exception string is reported through checkVerErro.
        if(!NetUtils.isInternetConnection(context)){
            getView().checkVerErro(ResUtils.getString(R.string.NetException));
        }else {
            if (isViewBind()) {

            }
        }
    }


    @Override
    public void checkAccess(Context context,String projectName) {
        if(!NetUtils.isInternetConnection(context)){
            // Offline skips the service and reports "1", the same value onError passes below.
            getView().checkAccessSucess("1");
        }else {
            if (isViewBind()){
                ApiFactory.createAccessService().checkAccess(projectName)
                        .compose(TransformUtils.<BaseModle>mainThread())
                        .subscribe(new CallBack<BaseModle>() {
                            @Override
                            public void successful(BaseModle body) {
                                // The server's msg is forwarded unchanged for the view to
                                // interpret; beginStart is empty, so this check shows no loading
                                // indicator.
                                String msg = body.getMsg();
                                getView().checkAccessSucess(msg);
                            }

                            @Override
                            public void beginStart() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                getView().checkAccessSucess("1");
                            }
                        });
            }

        }

    }


}
