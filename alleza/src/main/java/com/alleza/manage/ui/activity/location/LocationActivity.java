/*
 * Lists the current user's locations and leads to the screen that creates or edits one. onResume
 * fills a LocationRequest with page 1, AppConfig.PAGE_SIZE and the id from UserInfoHelper. The
 * presenter replies through getLocationListSuccess, which rewrites the list the adapter was given
 * in onCreate. The toolbar add button opens LocationManageActivity with a null location. Returning
 * from that screen runs onResume again, so the list is reloaded.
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
import com.alleza.manage.adapter.position.PositionAdapter;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.request.LocationRequest;
import com.alleza.manage.modle.response.Location;
import com.alleza.manage.presenter.LocationPresenter;
import com.alleza.manage.presenter.contract.LocationContract;
import com.alleza.manage.view.RefreshItemDecoration;

import java.util.ArrayList;
import java.util.List;

/***
 * @describe 点位 管理
 */
public class LocationActivity extends BaseActivity<LocationPresenter> implements LocationContract.View {

    private Context context;
    private RecyclerView recyclerView;
    private PositionAdapter adapter;
    /**
     * The adapter receives this instance, so updates clear and refill it in place before
     * notifying.
     */
    private List<Location> list = new ArrayList<>();
    private LocationRequest request;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, LocationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        //默认返回上一个界面方法
        setTitleCenter("点位管理");
        setTitleLeftImageOnClick();
        setTitleRightImageOnClick(R.mipmap.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到点位详情页
                LocationManageActivity.jumpTo(LocationActivity.this, "新建点位", null);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position);
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //add ItemDecoration
        recyclerView.addItemDecoration(new RefreshItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PositionAdapter(context, list);
        recyclerView.setAdapter(adapter);

        // The same request is reused, and page, page size and user id are overwritten before every
        // load.
        request = new LocationRequest();

    }

    /**
     * The detail screen finishes after an add, update or delete, so this reload picks up the
     * change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取点位数据
        request.setPage(1);
        request.setPage_size(AppConfig.PAGE_SIZE);
        request.setAdminuserid(UserInfoHelper.getUserId());
        mPresenter.getLocationList(context, request);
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
        // A non-empty result replaces the items. An empty one clears them and shows a toast.
        if (locations.size() > 0) {
            //根据返回结果展示 item
            list.clear();
            list.addAll(locations);
            adapter.notifyDataSetChanged();
        } else {
            // For example, if the only location is deleted, the reload returns zero items and the
            // list empties instead of still showing the deleted row.
            list.clear();
            adapter.notifyDataSetChanged();
            showErrorMessage("暂无信息");
        }
    }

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
