/*
 * Lists the charge settings and opens ChargeManageActivity in new-charge mode from the plus button
 * in the title bar. Each time the screen resumes, it asks the presenter for the first page of up
 * to AppConfig.PAGE_SIZE entries, and getChargeSuccess replaces the rows with the reply. Because
 * of this reload, changes made in ChargeManageActivity appear once that screen finishes and this
 * one resumes.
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
import com.alleza.manage.adapter.charge.ChargeAdapter;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.modle.request.ChargeRequest;
import com.alleza.manage.modle.response.ChargeSetting;
import com.alleza.manage.presenter.ChargePresenter;
import com.alleza.manage.presenter.contract.ChargeContract;
import com.alleza.manage.view.RefreshItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费设置
 */

public class ChargeSettingActivity extends BaseActivity<ChargePresenter> implements ChargeContract.View {

    private ChargeAdapter adapter;
    /**
     * Filled in place and never reassigned, because this instance is the one passed to the
     * adapter.
     */
    private List<ChargeSetting> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private ChargeRequest request;
    private Context context;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, ChargeSettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void setTitle() {
        setTitleCenter("收费设置");
        setTitleLeftImageOnClick();
        setTitleRightImageOnClick(R.mipmap.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null selects new-charge mode and clears any setting left in
                // ChargeManageActivity's static field.
                ChargeManageActivity.jumpTo(context,"新建收费",null);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_charge);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RefreshItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChargeAdapter(context, list);
        recyclerView.setAdapter(adapter);
        // Created once; onResume resets its paging fields before each request.
        request = new ChargeRequest();
    }


    @Override
    protected ChargePresenter onInitLogicImpl() {
        return new ChargePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only page 1 is requested, so each resume replaces the whole list instead of appending to
        // it.
        request.setPage(1);
        request.setPageSize(AppConfig.PAGE_SIZE);
        mPresenter.getCharge(context, request);
    }


    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getChargeSuccess(List<ChargeSetting> chargeSetting) {
        // An empty result clears the rows already shown and shows a toast.
        if (chargeSetting.size() > 0) {
            list.clear();
            list.addAll(chargeSetting);
            adapter.notifyDataSetChanged();
        } else {
            list.clear();
            adapter.notifyDataSetChanged();
            showErrorMessage("暂无信息");
        }
    }

    /**
     * The add, delete and update callbacks have no work here, because those actions happen in
     * ChargeManageActivity.
     */
    @Override
    public void addChargeSuccess() {

    }

    @Override
    public void deleteChargeSuccess() {

    }

    @Override
    public void updateChargeSuccess() {

    }
}
