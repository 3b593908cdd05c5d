/*
 * Shows a searchable list of store addresses for the signed-in admin user and offers a button to
 * add a device. One DeviceRequest is built in onCreate; onResume and the search key both fill it
 * with page 1, the configured page size and the current user id before asking the DevicePresenter
 * for addresses. The presenter answers through getDeviceAddressListSucess, which refills the list
 * the adapter was built on and refreshes the view. Because the same request object is reused, a
 * field set by one call stays in place for the next. The device-level DeviceContract callbacks do
 * nothing on this screen.
 */
package com.alleza.manage.ui.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.device.DeviceAddressAdapter;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.request.DeviceRequest;
import com.alleza.manage.modle.response.DeviceAddress;
import com.alleza.manage.modle.response.MyDevice;
import com.alleza.manage.presenter.DevicePresenter;
import com.alleza.manage.presenter.contract.DeviceContract;
import com.alleza.manage.utils.KeyBoardUtils;
import com.alleza.manage.view.RefreshItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店地址列表
 */
public class StoreAddressActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {

    private Context context;
    private RecyclerView recyclerView;
    private DeviceAddressAdapter addressAdapter;
    /**
     * The adapter is built on this same list instance, so results are copied into it in place.
     */
    private List<DeviceAddress> list = new ArrayList<>();
    /**
     * Shared by the search action and onResume; each of them overwrites page, page size and user
     * id, while the search text is changed only by the search action.
     */
    private DeviceRequest request;
    private EditText editSearch;

    /**
     * No extras are passed, because the screen builds its request from the signed-in user when it
     * resumes.
     */
    public static void jumpTo(Context context){
        Intent intent = new Intent(context,StoreAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleCenter("设备管理");
        setTitleLeftImageOnClick();
        setTitleRightImageOnClick(R.mipmap.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null device opens the manager screen in add mode.
                DeviceManagerActivity.jumpTo(context,"添加设备",null);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_device_store_address);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        editSearch = (EditText)findViewById(R.id.edit_activity_device_address_search);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);//创建布局管理
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RefreshItemDecoration(this,LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(llm);
        addressAdapter = new DeviceAddressAdapter(context,list);
        recyclerView.setAdapter(addressAdapter);

        // This must be created here, because onResume runs after onCreate and writes into this
        // object without a null check.
        request = new DeviceRequest();

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search restarts paging at page 1 and sends the trimmed text. An empty
                    // field sends an empty search.
                    request.setPage(1);
                    request.setPage_size(AppConfig.PAGE_SIZE);
                    // The user id is read again on each search, so it always matches the user
                    // signed in at that moment.
                    request.setAdminuserid(UserInfoHelper.getUserId());
                    request.setSearch(editSearch.getText().toString().trim());
                    mPresenter.getDeviceAddressList(context,request);
                }
                // Returning false lets the editor run its default handling for the action after
                // the request has started.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The search term is not reset here, so the last search entered is sent again on every
        // resume.
        request.setPage(1);
        request.setPage_size(AppConfig.PAGE_SIZE);
        request.setAdminuserid(UserInfoHelper.getUserId());
        mPresenter.getDeviceAddressList(context,request);
    }

    @Override
    protected DevicePresenter onInitLogicImpl() {
        return new DevicePresenter(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides any keyboard the search field opened, so it does not stay on screen after this
        // activity loses the foreground.
        KeyBoardUtils.closeKeybord(editSearch,context);

    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void addDeviceSucess() {

    }

    @Override
    public void deleteDeviceSucess() {

    }

    @Override
    public void updateDeviceSucess() {

    }

    /**
     * Device-list results are not shown here, since this screen only displays address rows.
     */
    @Override
    public void getDeviceListSucess(List<MyDevice> list) {

    }

    @Override
    public void getDeviceAddressListSucess(List<DeviceAddress> list) {
        // An empty result clears the previous rows and shows a toast.
        if (list.size() > 0){
            this.list.clear();
            this.list.addAll(list);
            addressAdapter.notifyDataSetChanged();
        }else {
            this.list.clear();
            addressAdapter.notifyDataSetChanged();
            showErrorMessage("暂无信息");
        }
    }
}
