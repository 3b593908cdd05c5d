/*
 * Read-only contract for deals: getDealList takes only a Context, and the View receives either the
 * Deal list or an error message.
 */
package com.alleza.manage.presenter.contract;

import android.content.Context;

import com.alleza.manage.lib.base.BaseView;
import com.alleza.manage.modle.response.Deal;

import java.util.List;

public interface DealContract {

    interface View extends BaseView{

        void getDealListSucess(List<Deal> list);
        void showErrorMessage(String erroMsg);

    }

    void getDealList(Context context);

}
