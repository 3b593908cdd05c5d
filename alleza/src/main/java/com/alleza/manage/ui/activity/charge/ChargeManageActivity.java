/*
 * Edits a single charge setting: it creates a new one, or changes or deletes an existing one,
 * depending on whether jumpTo received a ChargeSetting. jumpTo puts the setting and the title in
 * static fields, which onCreate and setTitle read later. onCreate fills the form from the stored
 * setting. Each click copies the form into one shared ChargeRequest. The presenter then sends that
 * request, or ChooseLocationTypeActivity fills it with position data that onResume shows again.
 * Each successful add, update or delete closes the screen.
 */
package com.alleza.manage.ui.activity.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.request.ChargeRequest;
import com.alleza.manage.modle.response.ChargeSetting;
import com.alleza.manage.presenter.ChargePresenter;
import com.alleza.manage.presenter.contract.ChargeContract;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 收费管理
 */

public class ChargeManageActivity extends BaseActivity<ChargePresenter> implements ChargeContract.View, View.OnClickListener {

    /**
     * One request object is reused by every action, and the location chooser writes the position
     * id and name into this same instance.
     */
    private ChargeRequest request;
    private TextView textAddCharge, textUpdateCharge, textPosition;
    private Context context;
    private EditText editTilte, editTime, editMoney;
    private BigDecimal decMin, decMoney;
    private String stringMin, stringMoney;
    /**
     * Static so that jumpTo can hand it to the instance it starts; null means new-charge mode, and
     * the value stays until the next jumpTo call replaces it.
     */
    private static ChargeSetting charge;
    private static String titleName;

    public static void jumpTo(Context context, String title, ChargeSetting chargeSetting) {
        Intent intent = new Intent(context, ChargeManageActivity.class);
        context.startActivity(intent);
        // startActivity only queues the launch, so these assignments still happen before the new
        // instance reads them in onCreate and setTitle.
        charge = chargeSetting;
        titleName = title;
    }

    @Override
    public void setTitle() {
        setTitleCenter(titleName);
        setTitleLeftImageOnClick();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_charge_manager);
        request = new ChargeRequest();
        // 新建确定
        textAddCharge = findViewById(R.id.text_activity_charge_add_sure);
        // 修改确定
        textUpdateCharge = findViewById(R.id.text_activity_charge_update_sure);
        textAddCharge.setOnClickListener(this);
        textUpdateCharge.setOnClickListener(this);

        editTilte = findViewById(R.id.edit_activity_charge_title);
        editTime = findViewById(R.id.edit_activity_charge_time);
        editMoney = findViewById(R.id.edit_activity_charge_money);

        textPosition = findViewById(R.id.text_activity_charge_choose_position);
        textPosition.setOnClickListener(this);

        // 新建
        if (charge == null) {
            // In new mode no delete action is set up, and only the add button is shown.
            setToolbarRightHide();
            textAddCharge.setVisibility(View.VISIBLE);
            textUpdateCharge.setVisibility(View.GONE);
        } else {
            // 修改
            textAddCharge.setVisibility(View.GONE);
            textUpdateCharge.setVisibility(View.VISIBLE);
            // The id is set here so that the delete action, which sends the request without
            // reading the form, targets this charge.
            request.setChargeId(charge.getId());
            // 删除
            setTitleRightImageOnClick(R.mipmap.icon_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.deleteCharge(context, request);
                }
            });
            // The stored time is in seconds and money in cents, the reverse of the scaling in
            // onClick. Fractions are kept, so 150 s shows as 2.5 and 1999 shows as 19.99. A
            // non-numeric stored value makes the BigDecimal constructor throw here.
            decMin = new BigDecimal(charge.getTime()).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
            decMoney = new BigDecimal(charge.getMoney()).movePointLeft(2);
            // 显示数据
            editTilte.setText(charge.getContent());
            editTime.setText(decMin.stripTrailingZeros().toPlainString());
            editMoney.setText(decMoney.stripTrailingZeros().toPlainString());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on return from the chooser and shows the position names that it wrote into
        // request.
        textPosition.setText(request.getPositionName());
    }

    @Override
    public void onClick(View view) {
        // Sets the id again before every send, so an update always carries the edited charge's id.
        if (charge != null)
            request.setChargeId(charge.getId());
        // Parsing runs on every click, including the position chooser. An empty time or money
        // field counts as 0; a non-numeric one makes parseDouble throw before the switch.
        stringMin = editTime.getText().toString().trim();
        stringMoney = editMoney.getText().toString().trim();
        // Entered money is multiplied by 100 and minutes by 60 and rounded, so 5 and 2.5 become
        // 500 and 150.
        request.setMoney(stringMoney.isEmpty() ? 0 : (int) Math.round(Double.parseDouble(stringMoney) * 100));
        request.setTime(stringMin.isEmpty() ? 0 : (int) Math.round(Double.parseDouble(stringMin) * 60));
        request.setContent(editTilte.getText().toString().trim());
        request.setAdminuserid(UserInfoHelper.getUserId());

        // All three buttons share this handler; the chooser branch passes request itself, so the
        // values just parsed stay in it while the user picks positions.
        switch (view.getId()) {
            case R.id.text_activity_charge_add_sure:
                //新建收费
                mPresenter.addCharge(context, request);
                break;

            case R.id.text_activity_charge_update_sure:
                //修改收费
                mPresenter.updateCharge(context, request);
                break;

            case R.id.text_activity_charge_choose_position:
                //选择点位信息
                ChooseLocationTypeActivity.jumpTo(context, request);
                break;
        }
    }


    @Override
    protected ChargePresenter onInitLogicImpl() {
        return new ChargePresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * Each success closes the screen; ChargeSettingActivity then reloads its list in onResume.
     */
    @Override
    public void addChargeSuccess() {
        finish();
    }

    @Override
    public void deleteChargeSuccess() {
        finish();
    }

    /**
     * Required by ChargeContract.View; this screen never asks for the list, so there is nothing to
     * do.
     */
    @Override
    public void getChargeSuccess(List<ChargeSetting> list) {

    }

    @Override
    public void updateChargeSuccess() {
        finish();
    }
}
