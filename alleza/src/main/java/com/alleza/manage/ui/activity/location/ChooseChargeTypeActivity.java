/*
 * Lets the user pick one or more charge modes and writes the picks into a LocationRequest held in
 * a static field. The caller hands that request to jumpTo, which starts the activity and stores
 * the request. The toolbar confirm action reads the adapter's selection, joins ids and names with
 * ListUtils.listToString, sets both on the request and finishes. The caller keeps a reference to
 * the same object, so it reads the new values when it resumes. Each onResume reloads the charge
 * settings through the presenter, and getChargeSuccess refills the list shown by the adapter.
 */
package com.alleza.manage.ui.activity.location;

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
import com.alleza.manage.modle.request.ChargeRequest;
import com.alleza.manage.modle.request.LocationRequest;
import com.alleza.manage.modle.response.ChargeSetting;
import com.alleza.manage.presenter.ChargePresenter;
import com.alleza.manage.presenter.contract.ChargeContract;
import com.alleza.manage.utils.ListUtils;
import com.alleza.manage.view.RefreshItemDecoration;

import java.util.ArrayList;
import java.util.List;

/***
 * @describe 收费模式选择
 */
public class ChooseChargeTypeActivity extends BaseActivity<ChargePresenter> implements ChargeContract.View {

    /**
     * The request is handed over through this static field instead of the intent. startActivity
     * only queues the launch, so assigning the field after that call still comes before the read,
     * which happens when confirm is tapped.
     */
    private static LocationRequest locationRequest;
    private Context context;
    private RecyclerView recyclerView;
    private ChooseTypeAdapter<ChargeSetting> adapter;
    private List<ChargeSetting> list = new ArrayList<>();
    private ChargeRequest request;

    private List<ChargeSetting> selectList = new ArrayList<>();
    /**
     * selectChargeName and selectChargeId are filled in the same loop, so position i in each
     * belongs to the same selected setting.
     */
    private List<String> selectChargeName = new ArrayList<>();
    private List<String> selectChargeId = new ArrayList<>();

    public static void jumpTo(Context context, LocationRequest request) {
        Intent intent = new Intent(context, ChooseChargeTypeActivity.class);
        context.startActivity(intent);
        locationRequest = request;
    }

    @Override
    public void setTitle() {
        //默认返回上一个界面方法
        setTitleCenter("选择收费模式");
        setTitleLeftImageOnClick();
        setTitleRightTextOnClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //获取 多选选择的 收费模式
                selectList = adapter.getSelectList();
                // With nothing selected, the screen stays open and the request is left unchanged.
                if (selectList.size() > 0) {
                    for (ChargeSetting setting : selectList) {
                        selectChargeId.add(setting.getId());
                        selectChargeName.add(setting.getContent());
                    }
                    //保存到点位请求实体类中
                    locationRequest.setChargeid(ListUtils.listToString(selectChargeId));
                    locationRequest.setChargeName(ListUtils.listToString(selectChargeName));
                    //返回上个界面
                    ChooseChargeTypeActivity.this.finish();
                } else {
                    showToast("请选择收费模式");
                }

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_choose_type);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //add ItemDecoration
        recyclerView.addItemDecoration(new RefreshItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseTypeAdapter<>(context, list);
        recyclerView.setAdapter(adapter);

        // One request object serves every load, and onResume resets its page and size before each
        // call.
        request = new ChargeRequest();

    }

    /**
     * Each resume asks for page 1 with AppConfig.PAGE_SIZE entries, so only the first page of
     * settings is loaded on this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //请求 收费模式 数据
        request.setPage(1);
        request.setPageSize(AppConfig.PAGE_SIZE);
        mPresenter.getCharge(context, request);
    }


    @Override
    protected ChargePresenter onInitLogicImpl() {
        return new ChargePresenter(this);
    }


    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getChargeSuccess(List<ChargeSetting> chargeSettings) {

        // An empty reply keeps the items already shown and only adds a toast.
        if (chargeSettings.size() > 0) {
            //根据返回结果展示 item
            list.clear();
            list.addAll(chargeSettings);
            adapter.notifyDataSetChanged();
        } else {
            showErrorMessage("暂无信息");
        }
    }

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
