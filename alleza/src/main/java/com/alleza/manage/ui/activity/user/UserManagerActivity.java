/*
 * Adds, edits or deletes one admin user, choosing the mode by whether jumpTo received a user. The
 * user and the title travel through static fields instead of the Intent. A non-null user fills the
 * form and shows the update button and a delete icon, while null shows only the add button. Both
 * buttons build the same AddAdminUserRequest from the trimmed fields and differ only in which
 * AdminUserPresenter call they make. Each success callback finishes the screen.
 */
package com.alleza.manage.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.request.AddAdminUserRequest;
import com.alleza.manage.modle.response.AdminUser;
import com.alleza.manage.presenter.AdminUserPresenter;
import com.alleza.manage.presenter.contract.AdminUserContract;
import com.alleza.manage.utils.KeyboardPatch;

import java.util.List;

public class UserManagerActivity extends BaseActivity<AdminUserPresenter> implements View.OnClickListener, AdminUserContract.View {
    private Context context;
    /**
     * Both static fields are read by setTitle and onCreate of the next instance. jumpTo overwrites
     * both on each call, so a null user clears an earlier edit target.
     */
    private static String titleName;
    private static AdminUser user;
    private EditText editName, editPhone, editPass, editRepass, editEmail;
    private TextView textAddSure, textUpdateSure;
    private LinearLayout parent;
    private KeyboardPatch patch;

    public static void jumpTo(Context mContext, AdminUser manager, String title) {
        Intent intent = new Intent(mContext, UserManagerActivity.class);
        mContext.startActivity(intent);
        titleName = title;
        user = manager;
    }

    @Override
    public void setTitle() {
        setTitleCenter(titleName);
        setTitleLeftImageOnClick();
        if (user != null) {
            setTitleRightImageOnClick(R.mipmap.icon_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 删除管理员
                    mPresenter.deleteAdminUser(context,user.getId());
                }
            });
        } else {
            setToolbarRightHide();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        context = this;
        parent = (LinearLayout) findViewById(R.id.layout_activity_add_user_parent);
        editName = (EditText) findViewById(R.id.edit_activity_add_user_name);
        editPhone = (EditText) findViewById(R.id.edit_activity_add_user_phone);
        editPass = (EditText) findViewById(R.id.edit_activity_add_user_pass);
        editRepass = (EditText) findViewById(R.id.edit_activity_add_user_repass);
        editEmail = (EditText) findViewById(R.id.edit_activity_add_user_email);
        textAddSure = (TextView) findViewById(R.id.text_activity_add_user_sure);
        textAddSure.setOnClickListener(this);
        textUpdateSure = (TextView) findViewById(R.id.text_activity_update_user_sure);
        textUpdateSure.setOnClickListener(this);
        // The patch is enabled here and disabled in onDestroy, which ties it to this activity's
        // lifetime.
        patch = new KeyboardPatch(this, parent);
        patch.enable();
        if (user != null) {
            textAddSure.setVisibility(View.GONE);
            textUpdateSure.setVisibility(View.VISIBLE);
            editName.setText(user.getUsername());
            // The stored password fills both password fields, so an edit that leaves them
            // untouched sends the same value as password and repass.
            editPass.setText(user.getPassword());
            editRepass.setText(user.getPassword());
            // Concatenating with "" turns the getter results into text for setText.
            editPhone.setText("" + user.getPhone());
            editEmail.setText("" + user.getEmail());
        } else {
            textAddSure.setVisibility(View.VISIBLE);
            textUpdateSure.setVisibility(View.GONE);
        }
    }

    @Override
    protected AdminUserPresenter onInitLogicImpl() {
        return new AdminUserPresenter(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        patch.disable();
    }

    @Override
    public void onClick(View view) {
        AddAdminUserRequest request = new AddAdminUserRequest();
        if (user != null) {
            request.setId(user.getId());
            // Only an edit sets the id and a path made of "/" plus that id. For an add, both stay
            // unset on the new request.
            request.setPath("/"+user.getId());
        }
        // The logged-in user's id becomes the pid, the same value AdminUseActivity uses to filter
        // its list.
        String pid = UserInfoHelper.getUserId();
        request.setPid(pid);
        request.setUsername(editName.getText().toString().trim());
        request.setPhone(editPhone.getText().toString().trim());
        request.setPassword(editPass.getText().toString().trim());
        request.setRepass(editRepass.getText().toString().trim());
        request.setEmail(editEmail.getText().toString().trim());
        // Both buttons register this listener and only one is visible per mode, so the matching
        // case follows the mode chosen in onCreate.
        switch (view.getId()) {
            case R.id.text_activity_add_user_sure:
                mPresenter.addAdminUser(context, request);
                break;
            case R.id.text_activity_update_user_sure:
                mPresenter.updataAdminUser(context, request);
                break;
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void getAdminUserListSucess(List<AdminUser> list) {

    }

    /**
     * Finishing returns to the caller, and AdminUseActivity reloads its list in onResume.
     */
    @Override
    public void addAdminUserSucess() {
        finish();
    }

    @Override
    public void updateAdminUserSucess() {
        finish();
    }

    @Override
    public void deleteAdminUserSucess() {
        finish();
    }
}
