/*
 * Loads the home page's article list and carousel ads from the API and passes them to the attached
 * view. getHomePageNews first checks connectivity, then sends the request only if a view is bound,
 * with results delivered on the main thread. The callback shows loading when it starts and hides
 * it on success or error. Both server errors and network errors go to showErrorMessage.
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
import com.fenravo.app.modle.response.Advertising;
import com.fenravo.app.modle.response.HomeResponce;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.presenter.contract.HomeNewsContract;
import com.fenravo.app.utils.NetUtils;
import com.fenravo.app.utils.ResUtils;

import java.util.List;

public class HomeNewsPresenter extends BasePresneter<HomeNewsContract.View> implements HomeNewsContract {

    public HomeNewsPresenter(HomeNewsContract.View view) {
        attachView(view);
    }

    @Override
    public void getHomePageNews(Context mContext) {
        if (!NetUtils.isInternetConnection(mContext)) {
            getView().showErrorMessage(ResUtils.getString(R.string.NetException));
        } else if (isViewBind()) {
            ApiFactory.createApiService().getHomePageNews("")
                    .compose(TransformUtils.<BaseObjectModle<HomeResponce>>mainThread())
                    .subscribe(new CallBack<BaseObjectModle<HomeResponce>>() {
                        @Override
                        public void successful(BaseObjectModle<HomeResponce> body) {
                            // The view can detach before the response arrives, so the success and
                            // error paths check for it first.
                            if (HomeNewsPresenter.this.getView() != null) {
                                HomeNewsPresenter.this.getView().hideLoading();
                                String msg = body.getMsg();
                                // Success is signalled by the msg field rather than a status code:
                                // it must equal AppConfig.CODE, and any other msg text is shown as
                                // the error.
                                if(TextUtils.equals(msg, AppConfig.CODE)){
                                    HomeResponce responce = body.getData();
                                    List<News> list  = responce.getArticle_arr();
                                    List<Advertising> advertisings = responce.getCarousel_arr();
                                    // Articles are delivered to the view before the carousel ads.
                                    getView().getHomePageNewsSuccess(list);
                                    getView().getHomeHeadAD(advertisings);
                                }else {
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
                                // A null or empty exception message becomes the generic service
                                // error; timeout messages become the timeout text.
                                erro = HanlerErroPresenter.handlerErro(erro);
                                getView().showErrorMessage(erro);
                            }
                        }
                    });
        }
    }
}
