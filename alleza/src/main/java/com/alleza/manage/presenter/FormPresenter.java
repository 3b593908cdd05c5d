/*
 * Fetches the form list for the current user and triggers the sendFormEmail endpoint, reporting
 * results to the attached FormContract.View. Both methods read the user id from UserInfoHelper
 * instead of taking it from the caller. Both check connectivity first and skip the call when the
 * view is unbound. Each call shows loading at start and hides it on any outcome. A reply is
 * treated as success only when its message equals AppConfig.CODE, and transport errors pass
 * through HanlerErroPresenter.handlerErro.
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
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.response.Form;
import com.alleza.manage.presenter.contract.FormContract;
import com.alleza.manage.utils.NetUtils;
import com.alleza.manage.utils.ResUtils;

import java.util.List;

public class FormPresenter extends BasePresneter<FormContract.View> implements FormContract {

    public FormPresenter(FormContract.View view) {
        attachView(view);
    }

    @Override
    public void getFormList(Context context) {
        // With no network the error is shown and nothing is sent; there is no other validation,
        // because the only input is the stored user id.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (isViewBind()) {
            ApiFactory.createApiService().getFormList(UserInfoHelper.getUserId()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseListModle<Form>>() {
                @Override
                public void successful(BaseListModle<Form> body) {
                    getView().hideLoading();
                    String msg = body.getMsg();
                    if (TextUtils.equals(msg, AppConfig.CODE)) {
                        List<Form> list = body.getData();
                        // The form list reaches the view unchanged, so it may be null or empty.
                        getView().getFormListSucess(list);
                    } else {
                        getView().showErrorMessage(msg);
                    }
                }

                @Override
                public void beginStart() {
                    getView().showLoading();
                }

                @Override
                public void onError(Throwable e) {
                    getView().hideLoading();
                    // Empty messages, missing-address and 404 failures come out as one
                    // service-error string, and timeouts come out as the timeout message.
                    String erro = e.getMessage();
                    erro = HanlerErroPresenter.handlerErro(erro);
                    getView().showErrorMessage(erro);
                }
            });
        }
    }

    @Override
    public void sendFormEmail(Context context) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (isViewBind()) {
            ApiFactory.createApiService().sendFormEmail(UserInfoHelper.getUserId()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseModle>() {
                @Override
                public void successful(BaseModle body) {
                    getView().hideLoading();
                    String msg = body.getMsg();
                    if (TextUtils.equals(msg, AppConfig.CODE)) {
                        // On success the view only gets a notification; no data from the reply is
                        // used.
                        getView().sendFormEmailSucess();
                    } else {
                        getView().showErrorMessage(msg);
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
}
