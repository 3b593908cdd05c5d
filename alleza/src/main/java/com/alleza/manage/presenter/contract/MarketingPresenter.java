/*
 * Fetches and saves marketing settings for a MarketingContract.View. Each call first checks
 * connectivity, then, if a view is bound, sends a request through ApiFactory's service, moves the
 * result to the main thread with TransformUtils and handles it in a CallBack. A response counts as
 * success only when its msg equals AppConfig.CODE; any other msg is shown as the error. Loading is
 * shown on start and hidden on either outcome, and transport errors are mapped to a few resource
 * strings before display.
 */
package com.alleza.manage.presenter.contract;

import android.content.Context;
import android.text.TextUtils;

import com.alleza.manage.R;
import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.lib.api.ApiFactory;
import com.alleza.manage.lib.base.BasePresneter;
import com.alleza.manage.lib.http.CallBack;
import com.alleza.manage.lib.http.TransformUtils;
import com.alleza.manage.modle.base.BaseModle;
import com.alleza.manage.modle.base.BaseObjectModle;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.response.Market;
import com.alleza.manage.utils.NetUtils;
import com.alleza.manage.utils.ResUtils;

public class MarketingPresenter extends BasePresneter<MarketingContract.View> implements MarketingContract {

    /**
     * Attaches the view at construction; every getView() call below relies on it.
     */
    public MarketingPresenter(MarketingContract.View view){
        attachView(view);
    }

    @Override
    public void getMarketingList(Context context) {
        // Offline requests fail at once with the NetException string and never reach the network.
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // When no view is bound, no request is sent and nothing is reported, because every
        // callback below calls getView().
        if (isViewBind()) {
            // Uses the stored user id from UserInfoHelper, whereas updateMarketing takes its id
            // from the caller.
            ApiFactory.createApiService().getMarketing(UserInfoHelper.getUserId())
                    .compose(TransformUtils.<BaseObjectModle<Market>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<Market>>() {
                        @Override
                        public void successful(BaseObjectModle<Market> body) {
                            getView().hideLoading();
                            String msg = body.getMsg();
                            // The server signals success through msg, not a separate code field.
                            // Any other msg is treated as a readable error and shown unchanged.
                            if (TextUtils.equals(msg, AppConfig.CODE)) {
                                //请求成功
                                Market market = body.getData();
                                getView().getMarketingListSuccess(market);
                            }else {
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
                            // Checks run in order and the first match wins; isEmpty comes first,
                            // so a null message never reaches endsWith. Example: a message equal
                            // to the HTTP404 string becomes HTTPServiceException, one starting
                            // with the HTTP_Timeout string becomes timeout, and anything unmatched
                            // is shown unchanged.
                            if (TextUtils.isEmpty(erro)) {
                                erro = ResUtils.getString(R.string.HTTPServiceException);
                            } else if (erro.endsWith(ResUtils.getString(R.string.HTTP_no_address))) {
                                erro = ResUtils.getString(R.string.HTTPServiceException);
                            } else if (TextUtils.equals(erro, ResUtils.getString(R.string.HTTP404))) {
                                erro = ResUtils.getString(R.string.HTTPServiceException);
                            } else if (erro.startsWith(ResUtils.getString(R.string.HTTP_Timeout))) {
                                erro = ResUtils.getString(R.string.timeout);
                            }
                            getView().showErrorMessage(erro);
                        }
                    });
        }
    }

    @Override
    public void updateMarketing(Context context, String adminUserId, Market market) {
        if(!NetUtils.isInternetConnection(context)){
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
            return;
        }
        // With a null market nothing happens: no request is sent and the view gets no callback.
        if(market != null){
            // Status and money must be non-empty. Title and content are sent as they are, even if
            // they are empty or null.
            if(TextUtils.isEmpty(market.getStatus())){
                getView().showErrorMessage("状态错误");
                return;
            }
            if(TextUtils.isEmpty(market.getMoney())){
                getView().showErrorMessage("红包金额不能为空");
                return;
            }
            if (isViewBind()) {
                String money = market.getMoney();
                ApiFactory.createApiService()
                        .updateMarketing(adminUserId,market.getTitle(),market.getContent(),money,market.getStatus())
                        .compose(TransformUtils.<BaseModle>mainThread())
                        .subscribe(new CallBack<BaseModle>() {
                            @Override
                            public void successful(BaseModle body) {
                                getView().hideLoading();
                                String msg = body.getMsg();
                                // Success carries no data; the view only gets a confirmation.
                                if (TextUtils.equals(msg, AppConfig.CODE)) {
                                    getView().updateMarketingSuncess();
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
                                // Same error mapping, in the same order, as in getMarketingList.
                                if (TextUtils.isEmpty(erro)) {
                                    erro = ResUtils.getString(R.string.HTTPServiceException);
                                } else if (erro.endsWith(ResUtils.getString(R.string.HTTP_no_address))) {
                                    erro = ResUtils.getString(R.string.HTTPServiceException);
                                } else if (TextUtils.equals(erro, ResUtils.getString(R.string.HTTP404))) {
                                    erro = ResUtils.getString(R.string.HTTPServiceException);
                                } else if (erro.startsWith(ResUtils.getString(R.string.HTTP_Timeout))) {
                                    erro = ResUtils.getString(R.string.timeout);
                                }
                                getView().showErrorMessage(erro);
                            }
                        });
            }
        }
    }
}
