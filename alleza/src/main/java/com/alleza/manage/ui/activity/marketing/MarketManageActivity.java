/*
 * Edits one marketing plan: it shows the plan's money value and an on/off status switch, then
 * sends the edited plan to the server through MarketingPresenter. The plan arrives through the
 * static bean field that jumpTo sets, not through the Intent, so jumpTo must run before the screen
 * is created. The switch writes "1" or "0" into the bean as it is toggled. The confirm button
 * copies the trimmed money text into the bean, and a successful update closes the screen.
 */
package com.alleza.manage.ui.activity.marketing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.response.Market;
import com.alleza.manage.presenter.contract.MarketingContract;
import com.alleza.manage.presenter.contract.MarketingPresenter;
import com.alleza.manage.utils.KeyBoardUtils;

public class MarketManageActivity extends BaseActivity<MarketingPresenter> implements MarketingContract.View, View.OnClickListener {
    /**
     * This field is static so jumpTo can hand over the plan without the Intent. Each call replaces
     * it, and every later instance reads the latest value.
     */
    private static Market bean;
    private Switch mySwitch;
    private TextView textSure;
    private EditText editMoney;
    private Context context;

    public static void jumpTo(Context mContext, Market market) {
        Intent intent = new Intent(mContext, MarketManageActivity.class);
        mContext.startActivity(intent);
        // The field is assigned after startActivity returns, and onCreate still sees it because
        // the new activity is only created later on the main thread.
        bean = market;
    }

    @Override
    public void setTitle() {
        setTitleCenter(bean.getTitle());
        setTitleLeftImageOnClick();
        setToolbarRightHide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_marketing_manage);
        editMoney = (EditText) findViewById(R.id.edit_activity_market_manage_money);
        textSure = (TextView) findViewById(R.id.text_activity_market_manage_sure);
        textSure.setOnClickListener(this);
        mySwitch = (Switch) findViewById(R.id.btn_switch);
        if (null != bean) {
            editMoney.setText(bean.getMoney());
            String status = bean.getStatus();
            // Only "1" and "0" are mapped, so any other status leaves the switch at its layout
            // default until the user toggles it.
            if (status.equals("1")) {
                mySwitch.setChecked(true);
            } else if (status.equals("0")) {
                mySwitch.setChecked(false);
            }
            // The listener is attached after the first setChecked calls, so filling the switch
            // from the bean does not write back into it.
            mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        bean.setStatus("1");
                    } else {
                        bean.setStatus("0");
                    }

                }
            });
        }
    }

    @Override
    protected MarketingPresenter onInitLogicImpl() {
        return new MarketingPresenter(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyBoardUtils.closeKeybord(editMoney, this);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void getMarketingListSuccess(Market markets) {

    }

    @Override
    public void updateMarketingSuncess() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only on textSure, so the case always matches, and the bean
        // carries both the typed money and the switch status to updateMarketing.
        bean.setMoney(editMoney.getText().toString().trim());
        switch (view.getId()) {
            case R.id.text_activity_market_manage_sure:
                mPresenter.updateMarketing(context, UserInfoHelper.getUserId(), bean);
                break;
        }
    }
}
