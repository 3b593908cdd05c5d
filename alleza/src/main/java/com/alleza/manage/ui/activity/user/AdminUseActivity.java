/*
 * Shows the admin users whose pid is the logged-in user's id in a vertical RecyclerView, and opens
 * UserManagerActivity to add one. A single AdminUserRequest for page 1 with the configured page
 * size is built in onCreate and sent through AdminUserPresenter on every resume, so the list
 * reloads after the user returns from the add or edit screen. Results arrive in
 * getAdminUserListSucess, which replaces the contents of the list it shares with the adapter.
 */
package com.alleza.manage.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alleza.manage.R;
import com.alleza.manage.adapter.user.UserManagerAdapter;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.request.AdminUserRequest;
import com.alleza.manage.modle.response.AdminUser;
import com.alleza.manage.modle.response.UserInfo;
import com.alleza.manage.presenter.AdminUserPresenter;
import com.alleza.manage.presenter.contract.AdminUserContract;
import com.alleza.manage.view.RefreshItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AdminUseActivity extends BaseActivity<AdminUserPresenter> implements AdminUserContract.View {
    private RecyclerView recyclerView;
    private List<AdminUser> list = new ArrayList<>();
    private UserManagerAdapter adapter;
    private Context context;
    /**
     * The request is built once and reused, so every fetch asks for the same first page.
     */
    private AdminUserRequest request;

    public static void jumpTo(Context mContext) {
        Intent intent = new Intent(mContext, AdminUseActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleCenter("用户管理");
        setTitleLeftImageOnClick();
        setTitleRightImageOnClick(R.mipmap.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing a null user opens UserManagerActivity in add mode, with no delete icon
                // and only the add button shown.
                UserManagerActivity.jumpTo(AdminUseActivity.this, null, "添加用户");
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_user_manage);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RefreshItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UserManagerAdapter(context, list);
        recyclerView.setAdapter(adapter);
        UserInfo userInfo = UserInfoHelper.getUserInfo();
        request = new AdminUserRequest();
        request.setPage(1);
        request.setPage_size(AppConfig.PAGE_SIZE);
        // When no user info is stored, the pid is sent as null instead of failing here.
        request.setPid(userInfo == null ? null : userInfo.getId());

    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getAdminUserList(AdminUseActivity.this, request);
    }

    @Override
    protected AdminUserPresenter onInitLogicImpl() {
        return new AdminUserPresenter(this);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void getAdminUserListSucess(List<AdminUser> list) {
        // Both branches clear the shared list so the adapter never shows stale rows, and an empty
        // result also shows a toast.
        if (list.size() > 0) {
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            this.list.clear();
            adapter.notifyDataSetChanged();
            showErrorMessage("暂无信息");
        }
    }

    /**
     * Adding, editing and deleting happen on UserManagerActivity, which finishes itself on
     * success. This screen refreshes through onResume instead of these callbacks.
     */
    @Override
    public void addAdminUserSucess() {

    }

    @Override
    public void updateAdminUserSucess() {

    }

    @Override
    public void deleteAdminUserSucess() {

    }
}
