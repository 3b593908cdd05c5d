/*
 * Lists the devices at one address and links to the add-device screen. The address arrives through
 * a static field that `jumpTo` sets; `setTitle` reads its details for the title, and `onResume`
 * reads its id to filter the request. `onResume` resets one reusable request to the first page and
 * asks the presenter for the list. `getDeviceListSucess` then refills the list the adapter holds.
 */
package com.alleza.manage.ui.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alleza.manage.R;
import com.alleza.manage.adapter.device.DeviceStatusAdapter;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.modle.request.DeviceRequest;
import com.alleza.manage.modle.response.DeviceAddress;
import com.alleza.manage.modle.response.MyDevice;
import com.alleza.manage.presenter.DevicePresenter;
import com.alleza.manage.presenter.contract.DeviceContract;
import com.alleza.manage.view.RefreshItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */
public class DeviceListActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View,
        View.OnClickListener {

    private Context context;
    private RecyclerView recyclerView;
    /**
     * Static, so it is shared by every instance and keeps the value from the most recent `jumpTo`
     * until another call replaces it.
     */
    private static DeviceAddress address;
    private DeviceStatusAdapter adapter;
    private List<MyDevice> list = new ArrayList<>();
    private DeviceRequest deviceRequest;

    public static void jumpTo(Context context,DeviceAddress address){
        Intent intent = new Intent(context,DeviceListActivity.class);
        context.startActivity(intent);
        // Assigned after `startActivity` is called; the new screen reads it later in `setTitle`
        // and `onResume`.
        DeviceListActivity.address = address;
    }

    @Override
    public void setTitle() {
        // With no address the centre title is not set at all; with an address whose details are
        // empty, the fixed "设备列表" title is used instead.
        if (address != null) {
            if (TextUtils.isEmpty(address.getDetails())){
                setTitleCenter("设备列表");
            }else {
                setTitleCenter(address.getDetails());
            }
        }

        setTitleLeftImageOnClick();
        setTitleRightImageOnClick(R.mipmap.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing a null device opens the manager screen in add mode, with the add button
                // shown.
                DeviceManagerActivity.jumpTo(context,"添加设备",null);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_device_details);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);//创建布局管理
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RefreshItemDecoration(this,LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(llm);
        adapter = new DeviceStatusAdapter(context,list);
        recyclerView.setAdapter(adapter);

        // Built once per activity and reused on every resume, so fields set earlier stay in it.
        deviceRequest = new DeviceRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page is reset to 1 on every resume, so returning from adding or editing a device
        // reloads from the first page.
        deviceRequest.setPage(1);
        deviceRequest.setPage_size(AppConfig.PAGE_SIZE);
        if (address != null) {
            // The position id is written only when the address has a non-empty id; otherwise the
            // request keeps whatever position id it already held.
            if (!TextUtils.isEmpty(address.getId())){
                deviceRequest.setPositionid(address.getId());
            }
        }

        mPresenter.getDeviceList(context,deviceRequest);
    }

    @Override
    protected DevicePresenter onInitLogicImpl() {
        return new DevicePresenter(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    /**
     * This screen calls only `getDeviceList` on the presenter, so these callbacks from the shared
     * device contract do nothing here.
     */
    @Override
    public void addDeviceSucess() {

    }

    @Override
    public void deleteDeviceSucess() {

    }

    @Override
    public void updateDeviceSucess() {

    }

    @Override
    public void getDeviceListSucess(List<MyDevice> list) {
        // An empty result clears the previous rows and shows a toast.
        if (list.size() > 0){
            // Refills the adapter's own list in place, so 2 old devices followed by 4 new ones
            // leaves exactly the 4.
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }else {
            this.list.clear();
            adapter.notifyDataSetChanged();
            showErrorMessage("此地暂无设备");
        }
    }

    @Override
    public void getDeviceAddressListSucess(List<DeviceAddress> list) {

    }

}
