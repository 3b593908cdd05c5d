/*
 * Profile screen for the logged-in admin user. It shows the stored UserInfo in locked edit boxes,
 * unlocks them from the toolbar's edit action, and uses one button for two jobs chosen by its
 * label. While the boxes are locked the button logs out. Once they are unlocked it sends an
 * AddAdminUserRequest through AdminUserPresenter.updataAdminUser, and updateAdminUserSucess then
 * logs out the same way. Logging out clears shared preferences, opens the welcome screen and
 * finishes both this screen and the home screen.
 */
package com.alleza.manage.ui.activity;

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
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.request.AddAdminUserRequest;
import com.alleza.manage.modle.response.AdminUser;
import com.alleza.manage.modle.response.UserInfo;
import com.alleza.manage.presenter.AdminUserPresenter;
import com.alleza.manage.presenter.contract.AdminUserContract;
import com.alleza.manage.utils.KeyboardPatch;
import com.alleza.manage.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyInfoActivity extends BaseActivity<AdminUserPresenter> implements View.OnClickListener ,AdminUserContract.View{

    private Context context;

    private LinearLayout parent;
    private KeyboardPatch patch;

    private EditText editName;
    private EditText editPhone;
    private EditText editPass;
    private EditText editRepass;
    private EditText editEmail;
    private TextView textSure;

    /**
     * userInfo is null when nothing is stored, and in that case the click handler sends null id,
     * pid and path.
     */
    private UserInfo userInfo;

    // Weak, so that a finished home screen is not kept alive by this field.
    private static WeakReference<HomeActivity> homeActivity;


    public static void jumpTo(Context context){
        Intent intent = new Intent(context,MyInfoActivity.class);
        context.startActivity(intent);
        // The caller must be a HomeActivity, because the context is cast to one. onClick and
        // updateAdminUserSucess read this reference, so this screen must be opened through jumpTo.
        homeActivity = new WeakReference<>((HomeActivity) context);
    }

    @Override
    public void setTitle() {
        setTitleCenter("个人信息");
        setTitleLeftImageOnClick();
        setTitleRightTextOnClick("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the edit action and unlocking the boxes also switches the button label to
                // the save text, which onClick uses to pick the save branch.
                setToolbarRightHide();
                setEditTextStatus(true);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_reset_myinfo);
        parent = (LinearLayout)findViewById(R.id.layout_activity_myinfo_parent);
        patch = new KeyboardPatch(this, parent);
        patch.enable();
        editName = (EditText)findViewById(R.id.edit_activity_myinfo_name);
        editPhone = (EditText)findViewById(R.id.edit_activity_myinfo_phone);
        editPass = (EditText)findViewById(R.id.edit_activity_myinfo_pass);
        editRepass = (EditText)findViewById(R.id.edit_activity_myinfo_repass);
        editEmail = (EditText)findViewById(R.id.edit_activity_myinfo_email);
        textSure = (TextView)findViewById(R.id.text_activity_myinfo_exit);
        textSure.setOnClickListener(this);
        setEditTextStatus(false);
        userInfo = UserInfoHelper.getUserInfo();
        if(userInfo != null){
            editName.setText(""+userInfo.getUsername());
            editPhone.setText(""+userInfo.getPhone());
            editPass.setText(""+userInfo.getPassword());
            // The repeat-password box is prefilled with the same password, so saving without
            // touching either box sends matching values.
            editRepass.setText(""+userInfo.getPassword());
            editEmail.setText(""+userInfo.getEmail());
        }
    }

    @Override
    protected AdminUserPresenter onInitLogicImpl() {
        return new AdminUserPresenter(this);
    }

    /**
     * Both flags are set because setFocusable(true) alone does not allow focus by touch. The label
     * written here is the mode that onClick reads back.
     */
    private void setEditTextStatus(boolean flag){
        editName.setFocusable(flag);
        editName.setFocusableInTouchMode(flag);
        editPhone.setFocusable(flag);
        editPhone.setFocusableInTouchMode(flag);
        editPass.setFocusable(flag);
        editPass.setFocusableInTouchMode(flag);
        editRepass.setFocusable(flag);
        editRepass.setFocusableInTouchMode(flag);
        editEmail.setFocusable(flag);
        editEmail.setFocusableInTouchMode(flag);
        if(flag){
            textSure.setText("完成修改");
        }else {
            textSure.setText("退出登录");
        }
    }


    @Override
    public void onClick(View view) {
        // The button's label is the only record of the mode, so the texts compared below must
        // equal the texts that setEditTextStatus writes.
        String res = textSure.getText().toString().trim();
        switch (view.getId()){
            case R.id.text_activity_myinfo_exit:
                if(TextUtils.equals(res,"完成修改")){
                    //修改个人信息
                    AddAdminUserRequest request = new AddAdminUserRequest();
                    request.setId(userInfo == null ? null : userInfo.getId());
                    request.setUsername(editName.getText().toString().trim());
                    request.setPhone(editPhone.getText().toString().trim());
                    request.setPassword(editPass.getText().toString().trim());
                    request.setRepass(editRepass.getText().toString().trim());
                    request.setEmail(editEmail.getText().toString().trim());
                    request.setPid(userInfo == null ? null : userInfo.getPid());
                    request.setPath(userInfo == null ? null : userInfo.getPath());
                    // Nothing is reset here; the answer arrives in updateAdminUserSucess or in
                    // showErrorMessage.
                    mPresenter.updataAdminUser(context,request);
                }else if(TextUtils.equals(res,"退出登录")){
                    //退出登录
                    WelcomeActivity.jumpTo(context);
                    // startActivity returns at once and the welcome screen is created only after
                    // this handler ends, so it already sees the cleared preferences.
                    SharedPreferencesUtils.cleanAllSharedPreference(context);
                    finish();
                    // The home screen is finished too, so pressing back cannot reach it; get()
                    // returns null once that activity has been collected.
                    if (homeActivity.get() != null) {
                        homeActivity.get().finish();
                    }
                }

                break;
        }
    }
    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getAdminUserListSucess(List<AdminUser> list) {

    }

    @Override
    public void deleteAdminUserSucess() {

    }

    @Override
    public void addAdminUserSucess() {

    }

    @Override
    public void updateAdminUserSucess() {
        // A successful update logs the user out the same way as the logout branch, so the user
        // must log in again with the new details.
        showToast("修改成功，请重新登录");
        WelcomeActivity.jumpTo(context);
        SharedPreferencesUtils.cleanAllSharedPreference(context);
        finish();
        if (homeActivity.get() != null) {
            homeActivity.get().finish();
        }
    }

}
