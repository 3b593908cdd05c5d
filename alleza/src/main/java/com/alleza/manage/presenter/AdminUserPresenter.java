/*
 * Drives the admin account screens: listing, deleting, adding and updating accounts through
 * ApiService. Each method first checks the network, then validates its input, then makes sure the
 * view is still attached before it builds a request. Results arrive on the main thread through a
 * CallBack. Its beginStart shows loading, and both successful and onError hide it. A response
 * counts as success only when its msg equals AppConfig.CODE. Any other msg is shown to the user as
 * the error text, and exception messages are first passed through HanlerErroPresenter.handlerErro.
 */
package com.alleza.manage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alleza.manage.R;
import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.lib.api.ApiFactory;
import com.alleza.manage.lib.base.BasePresneter;
import com.alleza.manage.lib.http.CallBack;
import com.alleza.manage.lib.http.TransformUtils;
import com.alleza.manage.modle.base.BaseListModle;
import com.alleza.manage.modle.base.BaseModle;
import com.alleza.manage.modle.request.AddAdminUserRequest;
import com.alleza.manage.modle.request.AdminUserRequest;
import com.alleza.manage.modle.response.AdminUser;
import com.alleza.manage.presenter.contract.AdminUserContract;
import com.alleza.manage.utils.NetUtils;
import com.alleza.manage.utils.ResUtils;

import java.util.List;

public class AdminUserPresenter extends BasePresneter<AdminUserContract.View> implements AdminUserContract {

    /**
     * Attaching here means callers need no separate attachView call after constructing the
     * presenter.
     */
    public AdminUserPresenter(AdminUserContract.View view) {
        attachView(view);
    }

    @Override
    public void getAdminUserList(Context mContext, AdminUserRequest loginRequest) {
        //先进行是否有网络
        if (!NetUtils.isInternetConnection(mContext)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        //查看当前view是否绑定
        if (!isViewBind()) {
            // With no view attached, nothing is sent and nothing is reported, since there is no
            // view to tell.
            return;
        }
        // Paging values and pid are taken straight from the request object, and no defaults are
        // applied here.
        ApiFactory.createApiService()
                .getAdminUserList(loginRequest.getPage(),loginRequest.getPage_size(),loginRequest.getPid())
                .compose(TransformUtils.mainThread())
                .subscribe(new CallBack<BaseListModle<AdminUser>>() {
                    @Override
                    public void successful(BaseListModle<AdminUser> body) {
                        getView().hideLoading();
                        // msg serves as both result code and error text. When it equals
                        // AppConfig.CODE, the data is delivered; any other value goes to
                        // showErrorMessage unchanged.
                        String code = body.getMsg();
                        if (TextUtils.equals(code, AppConfig.CODE)){
                            List<AdminUser> result = body.getData();
                            getView().getAdminUserListSucess(result);
                        }else {
                            getView().showErrorMessage(code);
                        }
                    }

                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        // e.getMessage() can be null for some exceptions, so handlerErro may
                        // receive null here.
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
    }

    @Override
    public void deleteAdminUser(Context mContext, String id) {
        //先进行是否有网络
        if (!NetUtils.isInternetConnection(mContext)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // The id check runs after the network check, so an empty id with no network shows the
        // network message first.
        if (TextUtils.isEmpty(id)){
            getView().showErrorMessage("用户信息为空");
            return;
        }

        //查看当前view是否绑定
        if (!isViewBind()) {
            return;
        }
        ApiFactory.createApiService()
                .deleteAdminUserById(id)
                .compose(TransformUtils.mainThread())
                .subscribe(new CallBack<BaseModle>() {
                    @Override
                    public void successful(BaseModle body) {
                        // Loading is hidden before the code is checked, so it clears on success
                        // and on a rejected request alike.
                        getView().hideLoading();
                        String code = body.getMsg();
                        if (TextUtils.equals(code, AppConfig.CODE)){
                            getView().deleteAdminUserSucess();
                        }else {
                            getView().showErrorMessage(code);
                        }
                    }

                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
    }

    @Override
    public void addAdminUser(Context mContext, AddAdminUserRequest addAdminUserRequest) {
        //先进行是否有网络
        if (!NetUtils.isInternetConnection(mContext)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        //再进行进行非空判断
        if (addAdminUserRequest == null) {
            // A null request returns silently, with no message to the view.
            return;
        }
        // The checks stop at the first failure, in this order: username, phone, password, matching
        // repeat, password length, phone length, leading 1, email. For example, password "abc12"
        // with repeat "abc12" passes the match but fails the six-character minimum.
        if (TextUtils.isEmpty(addAdminUserRequest.getUsername())) {
            getView().showErrorMessage("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(addAdminUserRequest.getPhone())) {
            getView().showErrorMessage("手机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(addAdminUserRequest.getPassword())) {
            getView().showErrorMessage("密码不能为空");
            return;
        }
        //判断两次的密码是否一致
        if (!TextUtils.equals(addAdminUserRequest.getPassword(), addAdminUserRequest.getRepass())) {
            getView().showErrorMessage("两次输入的密码不一致");
            return;
        }
        //进行判断密码
        if (addAdminUserRequest.getRepass().length() < 6) {
            getView().showErrorMessage("密码不能小于6位");
            return;
        }
        //手机号码的长度
        if (addAdminUserRequest.getPhone().length() != 11) {
            getView().showErrorMessage("手机号码位数不正确");
            return;
        }
        //判断是否是以1开头
        if (!addAdminUserRequest.getPhone().startsWith("1")) {
            getView().showErrorMessage("手机号码格式不正确");
            return;
        }
        //判断邮箱的合法性
        if (!TextUtils.isEmpty(addAdminUserRequest.getEmail())){
            if (!addAdminUserRequest.getEmail().contains("@")) {
                getView().showErrorMessage("邮箱格式不正确");
                return;
            }
        }
        //查看当前view是否绑定
        if (!isViewBind()) {
            return;
        }
        // pid and path go out without any check; a null value drops that field from the form.
        ApiFactory.createApiService()
                .addAdminUser(addAdminUserRequest.getUsername(),
                        addAdminUserRequest.getPassword(),
                        addAdminUserRequest.getPhone(),
                        addAdminUserRequest.getEmail(),
                        addAdminUserRequest.getPid(),
                        addAdminUserRequest.getPath())
                .compose(TransformUtils.mainThread())
                .subscribe(new CallBack<BaseModle>() {
                    @Override
                    public void successful(BaseModle body) {
                        getView().hideLoading();
                        String code = body.getMsg();
                        if (TextUtils.equals(code, AppConfig.CODE)){
                            getView().addAdminUserSucess();
                        }else {
                            getView().showErrorMessage(code);
                        }
                    }

                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
    }

    /**
     * Applies the same checks as addAdminUser plus a required id. A password and matching repeat
     * must be entered even when only other fields change, because the empty-password check still
     * applies.
     */
    @Override
    public void updataAdminUser(Context mContext, AddAdminUserRequest addAdminUserRequest) {
        //先进行是否有网络
        if (!NetUtils.isInternetConnection(mContext)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        //再进行进行非空判断
        if (addAdminUserRequest == null) {
            return;
        }
        //防止id空
        if (TextUtils.isEmpty(addAdminUserRequest.getId())){
            // An empty id returns without any message, unlike the field checks that follow.
            return;
        }
        if (TextUtils.isEmpty(addAdminUserRequest.getUsername())) {
            getView().showErrorMessage("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(addAdminUserRequest.getPhone())) {
            getView().showErrorMessage("手机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(addAdminUserRequest.getPassword())) {
            getView().showErrorMessage("密码不能为空");
            return;
        }
        //判断两次的密码是否一致
        if (!TextUtils.equals(addAdminUserRequest.getPassword(), addAdminUserRequest.getRepass())) {
            getView().showErrorMessage("两次输入的密码不一致");
            return;
        }
        //进行判断密码
        if (addAdminUserRequest.getRepass().length() < 6) {
            getView().showErrorMessage("密码不能小于6位");
            return;
        }
        //手机号码的长度
        if (addAdminUserRequest.getPhone().length() != 11) {
            getView().showErrorMessage("手机号码位数不正确");
            return;
        }
        //判断是否是以1开头
        if (!addAdminUserRequest.getPhone().startsWith("1")) {
            getView().showErrorMessage("手机号码格式不正确");
            return;
        }
        //判断邮箱的合法性
        if (!TextUtils.isEmpty(addAdminUserRequest.getEmail())){
            if (!addAdminUserRequest.getEmail().contains("@")) {
                getView().showErrorMessage("邮箱格式不正确");
                return;
            }
        }
        //查看当前view是否绑定
        if (!isViewBind()) {
            return;
        }
        // The id comes first, then the same six fields in the same order as addAdminUser.
        ApiFactory.createApiService()
                .updateAdminUserById(addAdminUserRequest.getId(),
                        addAdminUserRequest.getUsername(),
                        addAdminUserRequest.getPassword(),
                        addAdminUserRequest.getPhone(),
                        addAdminUserRequest.getEmail(),
                        addAdminUserRequest.getPid(),
                        addAdminUserRequest.getPath())
                .compose(TransformUtils.mainThread())
                .subscribe(new CallBack<BaseModle>() {
                    @Override
                    public void successful(BaseModle body) {
                        getView().hideLoading();
                        String code = body.getMsg();
                        if (TextUtils.equals(code, AppConfig.CODE)){
                            // Success reaches the view only through this callback; any other msg
                            // is reported as an error instead.
                            getView().updateAdminUserSucess();
                        }else {
                            getView().showErrorMessage(code);
                        }
                    }

                    @Override
                    public void beginStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        String erro = e.getMessage();
                        erro = HanlerErroPresenter.handlerErro(erro);
                        getView().showErrorMessage(erro);
                    }
                });
    }
}
