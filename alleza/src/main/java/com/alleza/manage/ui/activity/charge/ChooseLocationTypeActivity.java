/*
 * Lets the user pick one or more locations and writes their ids and names into a request object
 * owned by the screen that opened it. The two jumpTo overloads store either a ChargeRequest or a
 * DeviceRequest in a static field. The confirm button collects the adapter's selection and joins
 * the ids and names with ListUtils.listToString. It sets them on each stored request that is
 * non-null and then finishes. The caller reads the values from its own instance, as
 * ChargeManageActivity does in onResume. The location list is reloaded from the presenter each
 * time the screen resumes.
 */
package com.alleza.manage.ui.activity.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alleza.manage.R;
import com.alleza.manage.adapter.choose.ChooseTypeAdapter;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.request.ChargeRequest;
import com.alleza.manage.modle.request.DeviceRequest;
import com.alleza.manage.modle.request.LocationRequest;
import com.alleza.manage.modle.response.Location;
import com.alleza.manage.presenter.LocationPresenter;
import com.alleza.manage.presenter.contract.LocationContract;
import com.alleza.manage.utils.ListUtils;
import com.alleza.manage.view.RefreshItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择点位信息
 */

public class ChooseLocationTypeActivity extends BaseActivity<LocationPresenter> implements LocationContract.View {


    private Context context;
    private RecyclerView recyclerView;
    private List<Location> list = new ArrayList<>();
    private ChooseTypeAdapter<Location> adapter;
    private LocationRequest locationRequest;
    /**
     * These fields hold the caller's own request objects, so values set on them here are seen by
     * the caller; each keeps its value until its own jumpTo overload replaces it.
     */
    private static ChargeRequest chargeRequest;
    private static DeviceRequest deviceRequest;
    /**
     * Replaced by the adapter's selection on confirm; the id and name lists are filled from it in
     * the same order, so their entries line up.
     */
    private List<Location> selectList = new ArrayList<>(); // 选中点位
    private List<String> selectLocationName = new ArrayList<>(); // 点位名称
    private List<String> selectLocationId = new ArrayList<>(); // 点位Id

    public static void jumpTo(Context context, ChargeRequest request) {
        Intent intent = new Intent(context, ChooseLocationTypeActivity.class);
        context.startActivity(intent);
        chargeRequest = request;
    }

    public static void jumpTo(Context context, DeviceRequest request) {
        Intent intent = new Intent(context, ChooseLocationTypeActivity.class);
        context.startActivity(intent);
        deviceRequest = request;
    }

    @Override
    public void setTitle() {
        setTitleCenter("选择点位信息");
        setTitleLeftImageOnClick();
        setTitleRightTextOnClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectList = adapter.getSelectList();
                // If nothing is picked, the screen stays open and no request is changed.
                if (selectList.size() > 0) {
                    for (Location location : selectList) {
                        selectLocationId.add(location.getId());
                        selectLocationName.add(location.getDetails());
                    }

                    // The two checks are independent, so when both static fields are set, both
                    // requests receive the same ids and names.
                    if (chargeRequest != null) {
                        chargeRequest.setPositionid(ListUtils.listToString(selectLocationId));
                        chargeRequest.setPositionName(ListUtils.listToString(selectLocationName));
                    }

                    if (deviceRequest != null) {
                        // 设备
                        deviceRequest.setPositionid(ListUtils.listToString(selectLocationId));
                        deviceRequest.setPositionName(ListUtils.listToString(selectLocationName));
                    }

                    // Closing returns to the caller, whose onResume can show the new position
                    // name.
                    finish();
                } else {
                    showToast("请选择点位信息");
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_choose_type);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RefreshItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseTypeAdapter<>(context, list);
        recyclerView.setAdapter(adapter);
        locationRequest = new LocationRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests only the first page of up to AppConfig.PAGE_SIZE locations, tagged with the id
        // from UserInfoHelper.
        locationRequest.setPage(1);
        locationRequest.setPage_size(AppConfig.PAGE_SIZE);
        locationRequest.setAdminuserid(UserInfoHelper.getUserId());
        mPresenter.getLocationList(context, locationRequest);
    }

    @Override
    protected LocationPresenter onInitLogicImpl() {
        return new LocationPresenter(this);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getLocationListSuccess(List<Location> locations) {

        // An empty reply keeps the rows already shown and only shows a toast, whereas
        // ChargeSettingActivity clears its rows in the same case.
        if (locations.size() > 0) {
            list.clear();
            list.addAll(locations);
            adapter.notifyDataSetChanged();
        } else {
            showErrorMessage("暂无信息");
        }
    }

    /**
     * The add, delete and update callbacks of LocationContract.View have no use on this screen.
     */
    @Override
    public void addLocationSuccess() {

    }

    @Override
    public void deleteLocationSuccess() {

    }

    @Override
    public void updateLocationSuccess() {

    }
}
