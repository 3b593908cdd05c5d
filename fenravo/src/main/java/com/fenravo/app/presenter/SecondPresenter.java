/*
 * Requests the sub-user list and the caller's profit for a given sign, and passes them to the
 * view. The view hears about loading state and any errors. An empty response message is treated as
 * a login that is no longer valid, and the view is asked to log in again.
 */
package com.fenravo.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.fenravo.app.R;
import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.lib.api.ApiFactory;
import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.lib.http.CallBack;
import com.fenravo.app.lib.http.TransformUtils;
import com.fenravo.app.modle.base.BaseObjectModle;
import com.fenravo.app.modle.response.SubUserInfo;
import com.fenravo.app.presenter.contract.SecondContract;
import com.fenravo.app.utils.NetUtils;
import com.fenravo.app.utils.ResUtils;

import java.util.List;

public class SecondPresenter extends BasePresneter<SecondContract.View> implements SecondContract {
    public SecondPresenter(SecondContract.View view) {
        attachView(view);
    }

    @Override
    public void getSubUserInfo(Context context, String sign) {
        // A missing network shows an error. An empty sign returns silently without making a
        // request.
        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        } else if (TextUtils.isEmpty(sign)) return;
        if (isViewBind()) {
            ApiFactory.createApiService().getSubUserInfo(sign)
                    .compose(TransformUtils.<BaseObjectModle<SubUserInfo>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<SubUserInfo>>() {
                        @Override
                        public void successful(BaseObjectModle<SubUserInfo> body) {
                            // The view is checked for null because it may detach before the
                            // response arrives. beginStart does not make this check.
                            if (getView() != null) {
                                getView().hideLoading();
                                String msg = body.getMsg();
                                // An empty msg triggers reLogin after the loading indicator is
                                // hidden.
                                if (TextUtils.isEmpty(msg)) {
                                    getView().reLogin();
                                    return;
                                } else if (TextUtils.equals(msg, AppConfig.CODE)) {
                                    // The sub-user list and the profit come from the same data
                                    // object and are handed to the view together.
                                    List<SubUserInfo.SUserInfo> list = body.getData().getSub_user();
                                    String myprofit = body.getData().getMyprofit();
                                    getView().getSubUserInfo(list, myprofit);
                                } else {
                                    getView().showErrorMessage(msg);
                                }
                            }
                        }

                        @Override
                        public void beginStart() {
                            getView().showLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().hideLoading();
                                String erro = e.getMessage();
                                erro = HanlerErroPresenter.handlerErro(erro);
                                // The raw error message is mapped through
                                // HanlerErroPresenter.handlerErro before it is shown.
                                getView().showErrorMessage(erro);
                            }
                        }

                    });
        }
    }
}
