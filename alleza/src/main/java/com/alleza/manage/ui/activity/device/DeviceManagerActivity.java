/*
 * Handles adding, editing and deleting a single device. The static `device` set by `jumpTo`
 * chooses the mode. When it is null, only the add button shows and the right toolbar is hidden.
 * When it is set, the fields are prefilled, the update button shows and a delete icon is added.
 * One `DeviceRequest` gathers the device id, number and model, and is also passed to the location
 * chooser. `onResume` shows its position name when one is present. Each presenter success callback
 * closes the screen.
 */
package com.alleza.manage.ui.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.modle.request.DeviceRequest;
import com.alleza.manage.modle.response.DeviceAddress;
import com.alleza.manage.modle.response.MyDevice;
import com.alleza.manage.presenter.DevicePresenter;
import com.alleza.manage.presenter.contract.DeviceContract;
import com.alleza.manage.ui.activity.charge.ChooseLocationTypeActivity;
import com.alleza.manage.utils.KeyBoardUtils;
import com.alleza.manage.utils.KeyboardPatch;

import java.util.List;

/**
 * 设备管理 添加 修改 删除 设备
 */
public class DeviceManagerActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View,
        View.OnClickListener {

    private Context context;
    private LinearLayout view;
    private EditText editDeviceNum,editDeviceType;
    private TextView textPos,textAddSure,textUpdateSure;
    /**
     * Static, like `titleName`, so values survive between launches; each `jumpTo` overwrites both,
     * and a null device means add mode.
     */
    private static MyDevice device;
    private DeviceRequest deviceRequest;
    private static String titleName;
    private KeyboardPatch patch;

    public static void jumpTo(Context context,String titleName,MyDevice device){
        Intent intent = new Intent(context,DeviceManagerActivity.class);
        context.startActivity(intent);
        // Read by `setTitle` once the new screen builds its toolbar.
        DeviceManagerActivity.titleName = titleName;
        DeviceManagerActivity.device = device;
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
        setContentView(R.layout.activity_device_add);
        view = (LinearLayout)findViewById(R.id.layout_add_device_parent);
        editDeviceNum = (EditText)findViewById(R.id.edit_activity_device_add_num);
        editDeviceType = (EditText)findViewById(R.id.edit_activity_device_add_type);
        textPos = (TextView)findViewById(R.id.text_activity_device_choose_position);
        textAddSure = (TextView)findViewById(R.id.text_activity_device_add_sure);
        textUpdateSure = (TextView)findViewById(R.id.text_activity_device_update_sure);
        textPos.setOnClickListener(this);
        textAddSure.setOnClickListener(this);
        textUpdateSure.setOnClickListener(this);

        patch = new KeyboardPatch(this, view);
        patch.enable();  //软键盘高度调整

        deviceRequest = new DeviceRequest();
        if (device == null){
            setToolbarRightHide();
            textAddSure.setVisibility(View.VISIBLE);
            textUpdateSure.setVisibility(View.GONE);
        }else{
            textUpdateSure.setVisibility(View.VISIBLE);
            textAddSure.setVisibility(View.GONE);
            // The id is copied now so the delete icon can send it even if no button below has been
            // clicked yet.
            deviceRequest.setDeviceId(device.getId());
            editDeviceNum.setText(device.getSign());
            editDeviceType.setText(device.getModel());

            //重新编辑设置添加删除右标题
            setTitleRightImageOnClick(R.mipmap.icon_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the request as it stands, with the id set above plus any number and
                    // model copied by an earlier click.
                    mPresenter.deleteDevice(context,deviceRequest);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Shows the request's position name only when it is non-empty, so a location chosen while
        // the screen was away appears on return; otherwise the label keeps its layout text.
        if (!TextUtils.isEmpty(deviceRequest.getPositionName())){
            textPos.setText(deviceRequest.getPositionName());
        }
    }

    @Override
    protected DevicePresenter onInitLogicImpl() {
        return new DevicePresenter(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        KeyBoardUtils.closeKeybord(editDeviceNum,context);
        KeyBoardUtils.closeKeybord(editDeviceType,context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Every click first copies the device id and the trimmed inputs into the request, so add,
        // update and the location chooser all see the current values; for example " A12 " is sent
        // as "A12".
        if (device != null) {
            deviceRequest.setDeviceId(device.getId());
        }
        deviceRequest.setSign(editDeviceNum.getText().toString().trim());
        deviceRequest.setModle(editDeviceType.getText().toString().trim());

        // Clicks from any other view still update the request but start no action.
        switch (view.getId()){
            case R.id.text_activity_device_add_sure:
                mPresenter.addDevice(context,deviceRequest);
                break;
            case R.id.text_activity_device_choose_position:
                ChooseLocationTypeActivity.jumpTo(context,deviceRequest);
                break;
            case R.id.text_activity_device_update_sure:
                mPresenter.updateDevice(context,deviceRequest);
                break;
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void addDeviceSucess() {
        // Closing returns to the previous screen; when that is the device list, its `onResume`
        // reloads the list from page 1.
        finish();
    }

    @Override
    public void deleteDeviceSucess() {
        // The screen closes after a successful delete as well.
        finish();
    }

    @Override
    public void updateDeviceSucess() {
        // The screen closes after a successful update as well.
        finish();
    }

    /**
     * This screen never requests device or address lists, so these callbacks do nothing here.
     */
    @Override
    public void getDeviceListSucess(List<MyDevice> list) {

    }

    @Override
    public void getDeviceAddressListSucess(List<DeviceAddress> list) {

    }
}
