/*
 * Declares the charge-setting contract. The View receives the fetched ChargeSetting list, a
 * confirmation for delete, add or update, or an error text, and there are four matching presenter
 * actions.
 */
package com.alleza.manage.presenter.contract;

import android.content.Context;

import com.alleza.manage.lib.base.BaseView;
import com.alleza.manage.modle.request.ChargeRequest;
import com.alleza.manage.modle.response.ChargeSetting;

import java.util.List;

public interface ChargeContract {

    interface View extends BaseView{

        void getChargeSuccess(List<ChargeSetting> list);
        void deleteChargeSuccess();
        void addChargeSuccess();
        void updateChargeSuccess();
        void showErrorMessage(String erroMsg);

    }

    void getCharge(Context context, ChargeRequest chargeRequest);
    /**
     * Every action, delete included, takes a whole ChargeRequest rather than a bare id.
     */
    void deleteCharge(Context context, ChargeRequest chargeRequest);
    void addCharge(Context context, ChargeRequest chargeRequest);
    void updateCharge(Context context, ChargeRequest chargeRequest);

}
