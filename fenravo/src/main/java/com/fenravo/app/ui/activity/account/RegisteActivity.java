/*
 * One screen serves registering an account, recovering a forgotten password and resetting a
 * password, with the mode chosen by the static title set in jumpTo. The title is compared against
 * string resources to show or hide the leader-phone field, and it is also passed to the presenter
 * so the presenter can pick the request. The send-code button hands the phone, the button and a
 * 60-second countdown timer to the presenter. The finish button sends every field, and on success
 * the screen opens login and closes. The timer is cancelled when the activity is destroyed.
 */
package com.fenravo.app.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenravo.app.R;
import com.fenravo.app.base.BaseActivity;
import com.fenravo.app.presenter.RegisterPresenter;
import com.fenravo.app.presenter.contract.RegisterContract;
import com.fenravo.app.utils.ResUtils;

/**
 * 说明：注册账号与重置密码的页面,根据不同的标题进行接口请求
 */
public class RegisteActivity
        extends BaseActivity<RegisterPresenter>
        implements View.OnClickListener, RegisterContract.View {

    /**
     * Static and set by jumpTo after startActivity; it stays set until the next jumpTo and drives
     * both the toolbar title and the field visibility.
     */
    private static String titleName;

    private EditText eidtPhone, eidtCode, eidtLeaderPhone, eidtPassword, eidtRepass;
    private TextView textSendCode, textFinish;

    private Context context;

    // 验证码倒计时
    private CountDownTimer timer;


    public static void jumpTo(Context context, String title) {
        Intent intent = new Intent(context, RegisteActivity.class);
        context.startActivity(intent);
        titleName = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_registe);

        textSendCode = (TextView) findViewById(R.id.text_activity_register_send_code);
        textFinish = (TextView) findViewById(R.id.text_activity_register_sure);
        textFinish.setOnClickListener(this);
        textSendCode.setOnClickListener(this);

        eidtPhone = (EditText) findViewById(R.id.edit_activity_register_input_phone);
        eidtCode = (EditText) findViewById(R.id.edit_activity_register_input_code);
        eidtLeaderPhone = (EditText) findViewById(R.id.edit_activity_register_input_leader_phone);
        eidtPassword = (EditText) findViewById(R.id.edit_activity_register_input_pass);
        eidtRepass = (EditText) findViewById(R.id.edit_activity_register_input_repass);

        // 设置定时器
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59800 ms left shows "59秒".
                textSendCode.setText((millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                // Makes the send button usable again, since this class never disables it itself.
                textSendCode.setEnabled(true);
                textSendCode.setText("发送验证码");
            }
        };

        // TextUtils.equals accepts null; if the title matches none of the three strings, the field
        // keeps the visibility set in the layout.
        if (TextUtils.equals(titleName, ResUtils.getString(R.string.register_account))) {// 注册账号
            eidtLeaderPhone.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(titleName, ResUtils.getString(R.string.forget_password))) {// 忘记密码
            eidtLeaderPhone.setVisibility(View.GONE);
        } else if (TextUtils.equals(titleName, ResUtils.getString(R.string.reset_password))) {// 重置密码
            eidtLeaderPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setToolbarRightHide();
        setTitleCenter(titleName);
    }

    @Override
    protected RegisterPresenter onInitLogicImpl() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing to the button of a destroyed screen.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        String myPhone = eidtPhone.getText().toString().trim();
        String code = eidtCode.getText().toString().trim();
        // Read and passed on even in the modes where this field is hidden.
        String leaderPhone = eidtLeaderPhone.getText().toString().trim();
        String password = eidtPassword.getText().toString().trim();
        String repass = eidtRepass.getText().toString().trim();

        switch (v.getId()) {
            case R.id.text_activity_register_send_code://发送验证码
                mPresenter.registSendCode(context, myPhone, textSendCode, timer);
                break;
            case R.id.text_activity_register_sure://点击注册
                // The title is passed along so the presenter can tell registration from a password
                // change.
                mPresenter.registAccount(context, titleName, myPhone, code, leaderPhone, password, repass);
                break;
        }
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void registSendCodeSuccess(String code) {

    }

    @Override
    public void registAccountSuccess() {
        // A new login screen is opened rather than returning to an existing one.
        LoginActivity.jumpTo(context);
        finish();
    }
}
