/*
 * Login screen. onCreate binds the name and password boxes and the confirm button, the base class
 * builds the LoginPresenter through onInitLogicImpl, and a click passes the trimmed name and
 * password to userLogin. The presenter answers through loginSuccess, which opens the home screen
 * and finishes this one, or through showErrorMessage, which shows a toast.
 */
package com.alleza.manage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.presenter.LoginPresenter;
import com.alleza.manage.presenter.contract.LoginContract;

/**
 * 用户登录: WelcomeActivity opens it when there is no saved login. A successful login opens
 * HomeActivity.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {

    /**
     * context is this activity, kept so that the click handler and the callbacks can start screens
     * and hand a Context to the presenter.
     */
    private Context context;
    private EditText editName, editPass;
    private TextView textSure;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleCenter("用户登录");
        setToolbarLeftHide();
        setToolbarRightHide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_login);
        editName = (EditText) findViewById(R.id.edit_activity_login_name);
        editPass = (EditText) findViewById(R.id.edit_activity_login_pass);
        textSure = (TextView) findViewById(R.id.text_activity_login_sure);
        textSure.setOnClickListener(this);
    }

    @Override
    protected LoginPresenter onInitLogicImpl() {
        return new LoginPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_activity_login_sure:
                // trim() drops leading and trailing spaces, so " admin " is sent as "admin", and
                // an empty box sends an empty string.
                mPresenter.userLogin(context, editName.getText().toString().trim(),
                        editPass.getText().toString().trim());
                break;
        }
    }

    @Override
    public void loginSuccess() {
        HomeActivity.jumpTo(context);
        // finish() removes login from the back stack, so pressing back on the home screen does not
        // return here.
        finish();
    }

    @Override
    public void showErrorMessage(String erroMsg) {
        showToast(erroMsg);
    }
}
