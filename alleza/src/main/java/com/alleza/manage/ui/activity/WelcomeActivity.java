/*
 * Splash screen that hides the toolbar, waits one second, then asks WelcomePresenter to log in
 * automatically. It moves to HomeActivity on success or on a network problem, and to LoginActivity
 * on failure, finishing itself in each case.
 */
package com.alleza.manage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.alleza.manage.R;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.presenter.WelcomePresenter;
import com.alleza.manage.presenter.contract.WelcomeContract;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements WelcomeContract.View {

    private Context context;
    @Override
    public void setTitle() {
        setToolbarVisible(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_welcome);
        // Message 0 after 1000 ms triggers autoLogin in the handler below.
        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending message, so autoLogin never runs after the activity is destroyed,
        // for example when the user leaves within the first second.
        handler.removeCallbacksAndMessages(null);
    }

    public static void jumpTo(Context context){
        context.startActivity(new Intent(context,WelcomeActivity.class));
    }

    @Override
    protected WelcomePresenter onInitLogicImpl() {
        return new WelcomePresenter(this);
    }

    @Override
    public void showNetException(String netException) {
        showToast(netException);
        HomeActivity.jumpTo(context);
        finish();
    }

    @Override
    public void showErrorMessage(String erroMsg) {
        // Only shows the toast; the activity stays open.
        showToast(erroMsg);
    }

    @Override
    public void autoLoginFailure() {
        LoginActivity.jumpTo(context);
        finish();
    }

    @Override
    public void loginSuccess() {
        HomeActivity.jumpTo(context);
        finish();
    }

    @Override
    public void haveNewVer() {

    }

    @Override
    public void withoutNewVer() {

    }

    @Override
    public void checkVerErro(String erroMsg) {
        showToast(erroMsg);
    }

    /**
     * Only what 0 is handled; any other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mPresenter.autoLogin(context);
                    break;
                default:
                    break;
            }
        }
    };

}
