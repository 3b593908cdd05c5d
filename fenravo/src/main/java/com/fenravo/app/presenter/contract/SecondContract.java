package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;
import com.fenravo.app.modle.response.SubUserInfo;

import java.util.List;

/**
 * 查看创建的二级账户
 */

public interface SecondContract {
    interface View extends BaseView{
        void showErrorMessage(String msg);
        /**
         * The myprofit string is handed back with the list. reLogin is a separate callback from
         * showErrorMessage.
         */
        void getSubUserInfo(List<SubUserInfo.SUserInfo> subUserInfoList, String myprofit);
        void reLogin();
    }



    void getSubUserInfo(Context context, String sign);
}
