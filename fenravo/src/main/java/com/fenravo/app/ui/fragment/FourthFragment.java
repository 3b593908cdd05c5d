/*
 * Shows the user tab with the stored user's avatar, name, phone and a status label, plus rows that
 * open the info, auth, password, wallet and web pages. onInitView finds the views and makes this
 * fragment their click listener. onLoadData2Remote fills name and phone from stored user info.
 * onResume refreshes everything, and when no user is stored it opens the login screen and finishes
 * the hosting MainActivity. No presenter is used, since onInitLogicImpl returns null.
 */
package com.fenravo.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenravo.app.R;
import com.fenravo.app.base.BaseFragment;
import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.ui.activity.MainActivity;
import com.fenravo.app.ui.activity.WebViewActivity;
import com.fenravo.app.ui.activity.account.LoginActivity;
import com.fenravo.app.ui.activity.account.MyInfoActivity;
import com.fenravo.app.ui.activity.account.RegisteActivity;
import com.fenravo.app.ui.activity.auth.AuthActivity;
import com.fenravo.app.ui.activity.wallet.WelletActivity;
import com.fenravo.app.utils.GlideUtil;

public class FourthFragment extends BaseFragment implements View.OnClickListener {

    private ImageView imageHead;

    private TextView textPhone;

    private TextView textStatus;

    private TextView textInfo;

    private TextView textAuth;

    private TextView textReset;

    private TextView textWallet;

    private TextView textAbout;

    private TextView textQuestion;

    private TextView textName;

    private Context context;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_fourth;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        imageHead = rootView.findViewById(R.id.image_fragment_my_info_head);
        textName = rootView.findViewById(R.id.text_fragment_my_info_name);
        textPhone = rootView.findViewById(R.id.text_fragment_my_info_phone);
        textStatus = rootView.findViewById(R.id.text_fragment_my_info_status);
        textInfo = rootView.findViewById(R.id.text_fragment_my_info_info);
        textInfo.setOnClickListener(this);
        textAuth = rootView.findViewById(R.id.text_fragment_my_info_auth);
        textAuth.setOnClickListener(this);
        textReset = rootView.findViewById(R.id.text_fragment_my_info_resetpass);
        textReset.setOnClickListener(this);
        textWallet = rootView.findViewById(R.id.text_fragment_my_info_wallet);
        textWallet.setOnClickListener(this);
        textQuestion = rootView.findViewById(R.id.text_fragment_my_info_question);
        textQuestion.setOnClickListener(this);
        textAbout = rootView.findViewById(R.id.text_fragment_my_info_about);
        textAbout.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {

        // With no stored user, the fields keep their layout text, and onResume handles the
        // redirect.
        UserInfo userInfo = UserInfoHelper.getUserInfo();
        if (userInfo != null) {
            textName.setText(userInfo.getName());
            textPhone.setText(userInfo.getPhone());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = UserInfoHelper.getUserInfo();
        if (userInfo == null) {
            LoginActivity.jumpTo(mContext);
            // The cast requires the fragment to be hosted by MainActivity; any other host throws
            // ClassCastException here.
            MainActivity activity = (MainActivity) mContext;
            activity.finish();
        } else if (userInfo != null) {
            String headUrl = userInfo.getLogo();
            // The avatar is reloaded from the stored logo URL on every resume, so changes made on
            // other screens show when the user returns.
            GlideUtil.getInstance().displayCircleImageFromUrl(mContext, headUrl, imageHead);
            textName.setText(userInfo.getName());
            textPhone.setText(userInfo.getPhone());
            String type = userInfo.getType();
            // Codes "0" to "3" each have their own label. Any other code gets the same label as
            // "0".
            switch (type) {
                case "0":
                    textStatus.setText("普通");
                    break;
                case "1":
                    textStatus.setText("会员");
                    break;
                case "2":
                    textStatus.setText("区县代理");
                    break;
                case "3":
                    textStatus.setText("城市代理");
                    break;
                default:
                    textStatus.setText("普通");
                    break;
            }
        }
    }

    /**
     * There is no presenter, so this fragment must not use mPresenter.
     */
    @Override
    protected BasePresneter onInitLogicImpl() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Each row opens its screen titled with the row's own trimmed text, so titles follow the
        // labels in the layout. The two web rows build their URL from AppConfig.BASE_URL, a page
        // path and the stored user's sign.
        switch (view.getId()) {
            case R.id.text_fragment_my_info_about://关于我们
                WebViewActivity.jumpTo(mContext, textAbout.getText().toString().trim(), AppConfig.BASE_URL + "Home/Aboutus/index/sign/" + UserInfoHelper.getUserInfo().getSign());
                break;
            case R.id.text_fragment_my_info_auth://实名认证
                AuthActivity.jumpTo(mContext, textAuth.getText().toString().trim());
                break;
            case R.id.text_fragment_my_info_info://我的信息
                MyInfoActivity.jumpTo(mContext, textInfo.getText().toString().trim());
                break;
            case R.id.text_fragment_my_info_question://常见问题
                WebViewActivity.jumpTo(mContext, textQuestion.getText().toString().trim(), AppConfig.BASE_URL + "Home/Problem/index/sign/" + UserInfoHelper.getUserInfo().getSign());
                break;
            case R.id.text_fragment_my_info_resetpass://重置密码
                RegisteActivity.jumpTo(mContext, textReset.getText().toString().trim());
                break;
            case R.id.text_fragment_my_info_wallet://我的钱包
                WelletActivity.jumpTo(mContext, textWallet.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
