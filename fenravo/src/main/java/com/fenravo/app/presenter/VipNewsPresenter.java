/*
 * Loads one page of VIP news for the view. The request is refused locally when the level type is
 * "0", and it is only sent while a view is bound. The callbacks check getView() for null before
 * using it, because the view may detach while the request is in flight. The requested page number
 * is passed back with the results, so the view can tell a first page from a later one.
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
import com.fenravo.app.modle.base.BaseListModle;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.presenter.contract.VipNewsContract;
import com.fenravo.app.utils.NetUtils;
import com.fenravo.app.utils.ResUtils;

import java.util.List;

public class VipNewsPresenter extends BasePresneter<VipNewsContract.View> implements VipNewsContract {

    public VipNewsPresenter(VipNewsContract.View view) {
        attachView(view);
    }

    @Override
    public void getVipNews(Context context, String type, String sign, int page, int page_size) {

        if (!NetUtils.isInternetConnection(context)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (TextUtils.equals(type,"0")){

            getView().showErrorMessage("您的等级不足以查看当前页面信息");
        } else {
            if (isViewBind()) {
                // The sign is passed through as given and is not checked for emptiness here. An
                // invalid session shows up as an empty response message instead.
                ApiFactory.createApiService().getVipNews(sign, page, page_size)
                        .compose(TransformUtils.<BaseListModle<News>>mainThread())
                        .subscribe(new CallBack<BaseListModle<News>>() {
                            @Override
                            public void successful(BaseListModle<News> body) {

                                if (getView() != null) {
                                    String msg = body.getMsg();
                                    // An empty message means the session is no longer valid, so
                                    // the view is asked to log in again.
                                    if (TextUtils.isEmpty(msg)) {
                                        getView().reLogin();
                                    } else if (TextUtils.equals(msg, AppConfig.CODE)) {
                                        List<News> list = body.getData();
                                        // A null or empty page triggers no callback. For example,
                                        // asking for page 3 when only two pages exist leaves the
                                        // view's current list untouched.
                                        if (list != null && list.size() > 0) {
                                            // page is the method parameter captured by the
                                            // callback, not a value returned by the server.
                                            getView().getVipNewsSuccess(list, page);
                                        }
                                    } else {
                                        getView().showErrorMessage(msg);
                                    }
                                }
                            }

                            @Override
                            public void beginStart() {

                            }

                            @Override
                            public void onError(Throwable e) {

                                if (getView() != null) {
                                    // The error text is shown only while a view is still attached,
                                    // after being mapped by HanlerErroPresenter.handlerErro.
                                    String erro = e.getMessage();
                                    erro = HanlerErroPresenter.handlerErro(erro);
                                    getView().showErrorMessage(erro);
                                }
                            }
                        });
            }
        }
    }
}
