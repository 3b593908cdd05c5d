/*
 * Fetches the current user's deal list from the API and hands it to the attached view. getDealList
 * checks connectivity, then asks the service for deals by UserInfoHelper.getUserId(), and the
 * CallBack subclass drives the view: showLoading in beginStart, hideLoading on either outcome,
 * then either the list or an error message. No state is kept beyond the view attached in the
 * constructor through BasePresneter.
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
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.response.Deal;
import com.alleza.manage.presenter.contract.DealContract;
import com.alleza.manage.utils.NetUtils;
import com.alleza.manage.utils.ResUtils;

import java.util.List;

/**
 * Presenter that loads the deal list. The caller passes only a context, and the only checks are
 * connectivity and whether a view is attached.
 */
public class DealPresenter extends BasePresneter<DealContract.View> implements DealContract {
    /**
     * The view is attached once here, so getView() and isViewBind() have a target before any
     * request is made.
     */
    public DealPresenter(DealContract.View view) {
        attachView(view);
    }

    @Override
    public void getDealList(Context context) {
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (isViewBind()) {
            // The user id is read from UserInfoHelper when the request is built, not passed in by
            // the caller.
            ApiFactory.createApiService().getDealList(UserInfoHelper.getUserId()).compose(TransformUtils.mainThread()).subscribe(new CallBack<BaseListModle<Deal>>() {
                @Override
                public void successful(BaseListModle<Deal> body) {
                    getView().hideLoading();
                    String msg = body.getMsg();
                    // Success is signalled by msg equal to AppConfig.CODE. Otherwise the server's
                    // msg is shown as the error.
                    if (TextUtils.equals(msg, AppConfig.CODE)) {
                        // No null or empty check is made, so an empty page of deals reaches the
                        // view like any other.
                        List<Deal> list = body.getData();
                        getView().getDealListSucess(list);
                    } else {
                        // A null msg also lands here, because TextUtils.equals is null-safe, and
                        // the view then receives null.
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
                    // getMessage() may return null for some throwables, and that value goes to
                    // handlerErro as is.
                    String erro = e.getMessage();
                    erro = HanlerErroPresenter.handlerErro(erro);
                    getView().showErrorMessage(erro);
                }
            });
        }
    }
}
