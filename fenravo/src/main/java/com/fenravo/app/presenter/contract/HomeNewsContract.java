/*
 * Contract for the home news screen: getHomePageNews requests data, and the view gets back the
 * news list, the header adverts or an error message.
 */
package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;
import com.fenravo.app.modle.response.Advertising;
import com.fenravo.app.modle.response.News;

import java.util.List;

/**
 * 首页新闻
 */

public interface HomeNewsContract {
    interface View extends BaseView{
        void showErrorMessage(String msg);
        void getHomePageNewsSuccess(List<News> newsList);
        void getHomeHeadAD(List<Advertising> datas);
    }

    void getHomePageNews(Context context);
}
