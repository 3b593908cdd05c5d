/*
 * Creates, updates or deletes one location, depending on whether jumpTo received an existing
 * Location. jumpTo stores the title and location in static fields. setTitle and onCreate read
 * those fields to choose the mode: with a location, the form is prefilled and the update button
 * and a delete button are shown; with null, only the add button appears. The static request
 * gathers the input. onClick copies the trimmed detail text and the user id into it before acting,
 * and the charge choice screen writes charge ids and names into the same object, which onResume
 * then displays. A successful add, update or delete finishes the activity.
 */
package com.alleza.manage.ui.activity.location;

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
import com.alleza.manage.modle.request.LocationRequest;
import com.alleza.manage.modle.response.Location;
import com.alleza.manage.presenter.LocationPresenter;
import com.alleza.manage.presenter.contract.LocationContract;

import java.util.List;

/***
 * @describe 点位详情
 */
public class LocationManageActivity extends BaseActivity<LocationPresenter> implements LocationContract.View, View.OnClickListener {

    /**
     * onCreate replaces this request on each visit, and ChooseChargeTypeActivity receives this
     * same object and writes its charge fields into it.
     */
    private static LocationRequest request;
    private static String titleName;
    /**
     * null means create mode and any other value means edit mode; setTitle, onCreate and onClick
     * all branch on this.
     */
    private static Location position;

    private Context context;
    private EditText editTitle;
    private TextView textChooseMoney;
    private TextView textUpdateSure, textAddSure;

    public static void jumpTo(Context context, String name, Location pos) {
        Intent intent = new Intent(context, LocationManageActivity.class);
        context.startActivity(intent);
        // These fields are set after startActivity, but the launch is only queued, so the new
        // activity reads them later in setTitle and onCreate.
        titleName = name;
        position = pos;
    }

    @Override
    public void setTitle() {
        //默认返回上一个界面方法
        setTitleCenter(titleName);
        setTitleLeftImageOnClick();

        //如果是点击 item 跳转 需要设置一个删除按钮
        if (position != null) {
            //设置删除按钮
            setTitleRightImageOnClick(R.mipmap.icon_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete sends the request whose id onCreate copied from the location.
                    mPresenter.deleteLocation(context, request);
                }
            });
        } else {
            setToolbarRightHide();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_position_manage);

        editTitle = (EditText) findViewById(R.id.edit_activity_location_details);
        textChooseMoney = (TextView) findViewById(R.id.text_activity_location_choose_money);
        textChooseMoney.setOnClickListener(this);
        textUpdateSure = (TextView) findViewById(R.id.text_activity_location_update_sure);
        textUpdateSure.setOnClickListener(this);
        textAddSure = (TextView) findViewById(R.id.text_activity_location_add_sure);
        textAddSure.setOnClickListener(this);

        //新建实体对象，信息赋值到实体
        request = new LocationRequest();

        //根据传递进来的数据，选择显示新增或更新按钮
        if (position != null) {
            //根据点位数据，更新页面
            editTitle.setText(position.getDetails());
            textChooseMoney.setText(position.getChargeid_str());
            // onResume shows the request's charge name, so it starts as the location's.
            request.setChargeName(position.getChargeid_str());
            request.setId(position.getId());

            //数据更新
            textAddSure.setVisibility(View.GONE);
            textUpdateSure.setVisibility(View.VISIBLE);
        } else {
            //数据新增
            textAddSure.setVisibility(View.VISIBLE);
            textUpdateSure.setVisibility(View.GONE);
        }
    }

    /**
     * This runs on first display and again after the charge screen finishes, so the text always
     * reflects the latest charge choice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //根据在 选择 收费模式页面选择的数据进行数据更新
        textChooseMoney.setText(request.getChargeName());
    }

    @Override
    protected LocationPresenter onInitLogicImpl() {
        return new LocationPresenter(this);
    }


    @Override
    public void onClick(View view) {
        // In create mode no id is set, so add sends a request without one.
        if (position != null) {
            request.setId(position.getId());
        }

        // Details and user id are captured on every click, including the charge choice tap, so
        // text typed before opening the charge screen is already in the request when it is passed
        // there.
        request.setDetails(editTitle.getText().toString().trim());
        request.setAdminuserid(UserInfoHelper.getUserId());
        switch (view.getId()) {
            case R.id.text_activity_location_add_sure:
                mPresenter.addLocation(context, request);
                break;
            case R.id.text_activity_location_choose_money:
                //选择 费用类型
                ChooseChargeTypeActivity.jumpTo(context, request);
                break;
            case R.id.text_activity_location_update_sure:
                mPresenter.updateLocation(context, request);
                break;
        }

    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void addLocationSuccess() {
        //新增完成，返回上一个界面
        finish();
    }

    @Override
    public void deleteLocationSuccess() {
        //删除完成，返回上一个界面
        finish();
    }

    @Override
    public void updateLocationSuccess() {
        //更新完成，返回上一个界面
        finish();
    }

    @Override
    public void getLocationListSuccess(List<Location> list) {

    }
}
