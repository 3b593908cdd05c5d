/*
 * Shows the wallet balance and offers buying a membership and withdrawing. Each time the screen
 * comes to the front it asks UserInfoDetailPresenter for the user's details using the stored sign,
 * then shows the money field. The two buttons send the same sign to WalletPresenter. A successful
 * buy or withdraw closes the screen, and reLogin wipes the stored data and opens the login screen.
 */
package com.fenravo.app.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenravo.app.R;
import com.fenravo.app.base.BaseActivity;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.presenter.UserInfoDetailPresenter;
import com.fenravo.app.presenter.WalletPresenter;
import com.fenravo.app.presenter.contract.UserInfoDetailContract;
import com.fenravo.app.presenter.contract.WalletContract;
import com.fenravo.app.ui.activity.account.LoginActivity;
import com.fenravo.app.utils.SharedPreferencesUtils;

public class WelletActivity extends BaseActivity<WalletPresenter> implements View.OnClickListener,WalletContract.View,
        UserInfoDetailContract.View {

    /**
     * The static title is set by jumpTo and read by setTitle, so every instance shows the last
     * title passed.
     */
    private static String titleName;
    private Context context;
    private TextView textBuy,textWithdraw,textBalance;
    /**
     * A separate presenter for the balance query, alongside the WalletPresenter the base class
     * keeps in mPresenter.
     */
    private UserInfoDetailPresenter detailPresenter;

    public static void jumpTo(Context context,String title){
        Intent intent = new Intent(context,WelletActivity.class);
        context.startActivity(intent);
        titleName = title;
    }

    @Override
    public void setTitle() {
        setTitleCenter(titleName);
        setTitleLeftImageOnClick();
        setToolbarRightHide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_wellet);
        textBuy = (TextView) findViewById(R.id.text_wallet_membership);
        textWithdraw = (TextView) findViewById(R.id.text_wallet_withdraw);
        textBalance = (TextView) findViewById(R.id.text_wallet_balance);
        textBuy.setOnClickListener(this);
        textWithdraw.setOnClickListener(this);
        detailPresenter = new UserInfoDetailPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume instead of onCreate refreshes the balance each time the user comes
        // back to this screen.
        detailPresenter.getUserInfoDetail(context, UserInfoHelper.getUserInfo().getSign());
    }

    @Override
    protected WalletPresenter onInitLogicImpl() {
        return new WalletPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.text_wallet_membership:
                // Each request reads the sign from the stored user at the moment of the click.
                mPresenter.buy(context,UserInfoHelper.getUserInfo().getSign());
                break;
            case R.id.text_wallet_withdraw:
                mPresenter.withdraw(context,UserInfoHelper.getUserInfo().getSign());
                break;
        }
    }


    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void checkAccessSucess(String code) {

    }

    @Override
    public void getUserDetail(UserInfo userInfo) {
        String money = userInfo.getMoney();
        // The balance string is shown as given with a yuan sign in front, so a money value of
        // "12.50" reads "￥12.50".
        textBalance.setText("￥"+money);
    }

    @Override
    public void reLogin() {
        // Both the preferences and the stored user are cleared before login opens, so the next
        // sign-in starts without the old session's saved data.
        SharedPreferencesUtils.cleanAllSharedPreference(context);
        UserInfoHelper.deleteAll();
        LoginActivity.jumpTo(context);
    }

    @Override
    public void buySuccess() {
        finish();
    }

    @Override
    public void withdrawSuccess() {
        finish();
    }

    @Override
    public void loginSuccess() {

    }
}
