/*
 * Collects a phone number and password and hands them, trimmed, to the login presenter. When login
 * succeeds it asks the push presenter to register the device token, opens the main screen and
 * finishes itself. The register and forgot-password links open RegisteActivity with a title string
 * that picks that screen's mode. A sign delivered to this view is passed on to the user-detail
 * presenter. The back key asks for confirmation and then closes every activity instead of going
 * back.
 */
package com.fenravo.app.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenravo.app.R;
import com.fenravo.app.base.BaseActivity;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.presenter.LoginPresenter;
import com.fenravo.app.presenter.UpushPresenter;
import com.fenravo.app.presenter.UserInfoDetailPresenter;
import com.fenravo.app.presenter.contract.LoginContract;
import com.fenravo.app.presenter.contract.UpushContract;
import com.fenravo.app.presenter.contract.UserInfoDetailContract;
import com.fenravo.app.push.UmengPushAgent;
import com.fenravo.app.ui.activity.MainActivity;
import com.fenravo.app.utils.ActivityManager;
import com.fenravo.app.utils.GlideUtil;
import com.fenravo.app.utils.ResUtils;
import com.fenravo.app.view.MyBaseDialog;

/**
 * 说明：登陆页面
 */
public class LoginActivity
        extends BaseActivity<LoginPresenter>
        implements LoginContract.View, View.OnClickListener, UpushContract.View, UserInfoDetailContract.View {

    /**
     * Set to this activity in onCreate; the click listeners and presenter calls use it as their
     * context.
     */
    private Context context;
    private ImageView imageLogo;
    private EditText editPhone, editPass;
    private TextView textSure, textRegist, textForget;

    /**
     * Created in onCreate next to the base presenter from onInitLogicImpl; both of these report
     * back to this activity through their contract views.
     */
    private UserInfoDetailPresenter detailPresenter;
    private UpushPresenter upushPresenter;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleCenter("用户登录");
        // The left toolbar image opens the main screen and finishes, instead of plainly returning
        // to the previous screen.
        setTitleLeftImageOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.jumpTo(context);
                finish();
            }
        });
        setToolbarRightHide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;

        imageLogo = (ImageView) findViewById(R.id.image_login_logo);
        editPhone = (EditText) findViewById(R.id.edit_activity_login_phone);
        editPass = (EditText) findViewById(R.id.edit_activity_login_pass);
        textSure = (TextView) findViewById(R.id.text_activity_login_sure);
        textSure.setOnClickListener(this);
        textRegist = (TextView) findViewById(R.id.text_activity_login_register);
        textRegist.setOnClickListener(this);
        textForget = (TextView) findViewById(R.id.text_activity_login_forget);
        textForget.setOnClickListener(this);
        // The launcher icon is drawn with rounded corners, using a radius of 10 as given, into the
        // logo view.
        GlideUtil.getInstance().displayRoundImageFromRes(this, 10, R.mipmap.ic_launcher, imageLogo);

        upushPresenter = new UpushPresenter(this);
        detailPresenter = new UserInfoDetailPresenter(this);
    }

    @Override
    protected LoginPresenter onInitLogicImpl() {
        return new LoginPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_activity_login_sure:
                // No check happens here: empty or whitespace-only fields reach the presenter as
                // empty strings, so any validation must happen there.
                String phone = editPhone.getText().toString().trim();
                String pass = editPass.getText().toString().trim();
                mPresenter.userLogin(context, phone, pass);
                break;
            case R.id.text_activity_login_forget:
                // The string resource sent as the title is what RegisteActivity compares against
                // to choose its mode, so it must be the same resource used there.
                RegisteActivity.jumpTo(context, ResUtils.getString(R.string.forget_password));
                break;
            case R.id.text_activity_login_register:
                RegisteActivity.jumpTo(context, ResUtils.getString(R.string.register_account));
                break;
        }
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getSignSuccess(String sign) {
        // The result of this request arrives in getUserDetail, which ignores it in this screen.
        detailPresenter.getUserInfoDetail(context, sign);
    }

    @Override
    public void registUpushTokenSuccess() {
    }

    @Override
    public void loginSuccess() {
        // The token request is started just before the activity finishes, so its callback
        // registUpushTokenSuccess has nothing to do here and is left empty.
        upushPresenter.registUpushToken(context, UmengPushAgent.getToken());
        MainActivity.jumpTo(context);
        finish();
    }

    /**
     * The four callbacks below are required by the implemented contracts, but this screen does
     * nothing with them.
     */
    @Override
    public void getUserDetail(UserInfo userInfo) {

    }

    @Override
    public void checkAccessSucess(String code) {

    }

    @Override
    public void reLogin() {

    }

    @Override
    public void updateUserInfoSuccess() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press-down of the back key is handled; returning true consumes it, so the
        // default back behaviour never finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A confirmation dialog built with the CustomDialog style and a type argument of 2 as
            // given.
            MyBaseDialog baseDialog = new MyBaseDialog(context, R.style.CustomDialog, 2);
            baseDialog.showDialog();
            baseDialog.setTextContent("退出程序后收不到最新消息了");
            baseDialog.setSureClickLister(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes every activity tracked by ActivityManager, not just this
                    // one.
                    ActivityManager.getInstance().exitApps();
                }
            });
            return true;
        }
        return false;
    }
}
