package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;
import com.fenravo.app.modle.response.News;

import java.util.List;

/**
 * 通知
 */

public interface VipNewsContract {
    interface View extends BaseView{
        void showErrorMessage(String msg);
        void getVipNewsSuccess(List<News> newsList, int pageNow);

        void reLogin();
    }

    /**
     * MainActivity asks for page 1 with 200 items per page.
     */
    void getVipNews(Context context,String type, String sign,int pageNow, int pageCount);
}
