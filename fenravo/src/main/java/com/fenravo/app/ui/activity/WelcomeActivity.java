/*
 * Splash screen that runs a start-up chain: onCreate asks the presenter to check access, a "0"
 * code schedules a user detail request half a second later, and the login result picks the next
 * step. A successful login clears the badge, opens MainActivity, registers the push token and
 * closes this screen; reLogin opens MainActivity and closes. The presenter reports back through
 * this class, which serves as both the user detail view and the push view.
 */
package com.fenravo.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.fenravo.app.R;
import com.fenravo.app.badge.BadgeNumberManager;
import com.fenravo.app.base.BaseActivity;
import com.fenravo.app.constant.PreferencesTag;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.presenter.UpushPresenter;
import com.fenravo.app.presenter.UserInfoDetailPresenter;
import com.fenravo.app.presenter.contract.UpushContract;
import com.fenravo.app.presenter.contract.UserInfoDetailContract;
import com.fenravo.app.push.UmengPushAgent;
import com.fenravo.app.utils.SharedPreferencesUtils;

/**
 * 欢迎
 */

public class WelcomeActivity extends BaseActivity<UserInfoDetailPresenter> implements UserInfoDetailContract.View, UpushContract.View {
    private Context context;
    private UpushPresenter upushPresenter;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread
     * creating the activity, the main thread, and handleMessage runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    try {
                        // Any failure while reading the stored sign or starting the request is
                        // only printed, so the screen stays open with no further step.
                        String sign = SharedPreferencesUtils
                                .getString(PreferencesTag.SIGN);
                        mPresenter.getUserInfoDetail(context,sign);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public static void jumpTo(Context context){
        Intent intent = new Intent(context,WelcomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setToolbarVisible(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_welcome);
        mPresenter.checkAccess(context,"fenravo");
        upushPresenter = new UpushPresenter(this);
    }

    @Override
    protected UserInfoDetailPresenter onInitLogicImpl() {
        return new UserInfoDetailPresenter(this);
    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void getUserDetail(UserInfo userInfo) {

    }

    @Override
    public void checkAccessSucess(String code) {
        // TextUtils.equals accepts null, so a null code takes the else branch and closes the
        // screen.
        if (TextUtils.equals(code, "0")) {
            // What 0 matches the only case in handleMessage, so the user detail request goes out
            // 500 ms from now.
            handler.sendEmptyMessageDelayed(0,500);
        }else {
            finish();
        }
    }

    @Override
    public void reLogin() {
        MainActivity.jumpTo(context);
        finish();
    }

    @Override
    public void loginSuccess() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeNumberManager.from(context).setBadgeNumber(0);
        }
        MainActivity.jumpTo(context);
        // The token comes from the push agent at this moment and is sent after MainActivity is
        // started; finish then removes this screen.
        upushPresenter.registUpushToken(context,UmengPushAgent.getToken());
        finish();
    }

    @Override
    public void registUpushTokenSuccess() {

    }
}
