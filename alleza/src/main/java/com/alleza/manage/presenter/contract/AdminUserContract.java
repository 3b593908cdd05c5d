/*
 * Pairs the admin-user screen's result callbacks in View with the four presenter actions: list,
 * delete, add and update admin users. Each action takes a Context, and each outcome arrives as its
 * own View callback or as an error text.
 */
package com.alleza.manage.presenter.contract;

import android.content.Context;

import com.alleza.manage.lib.base.BaseView;
import com.alleza.manage.modle.request.AddAdminUserRequest;
import com.alleza.manage.modle.request.AdminUserRequest;
import com.alleza.manage.modle.response.AdminUser;

import java.util.List;

public interface AdminUserContract {

    interface View extends BaseView {

        void getAdminUserListSucess(List<AdminUser> list);
        void deleteAdminUserSucess();
        void addAdminUserSucess();
        void updateAdminUserSucess();
        void showErrorMessage(String erroMsg);

    }

    void getAdminUserList(Context context, AdminUserRequest request);
    void deleteAdminUser(Context context,String adminUserId);
    void addAdminUser(Context context, AddAdminUserRequest request);
    /**
     * Update reuses AddAdminUserRequest, the same request type as add, rather than
     * AdminUserRequest.
     */
    void updataAdminUser(Context context, AddAdminUserRequest request);

}
