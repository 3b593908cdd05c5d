/*
 * Marketing contract: a single Market object is fetched, not a list. Updates send it back with an
 * admin user id and are answered by a confirmation or an error text.
 */
package com.alleza.manage.presenter.contract;

import android.content.Context;

import com.alleza.manage.lib.base.BaseView;
import com.alleza.manage.modle.response.Market;

public interface MarketingContract {

    interface View extends BaseView{

        void getMarketingListSuccess(Market market);
        void updateMarketingSuncess();
        void showErrorMessage(String erroMsg);
    }

    void getMarketingList(Context context);
    void updateMarketing(Context context,String adminUserId,Market market);

}
