package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;

/**
 * 钱包查看接口
 */

public interface WalletContract {
    interface View extends BaseView{
        void showErrorMessage(String msg);
        void buySuccess();
        void withdrawSuccess();
    }
    void buy(Context context, String type);
    /**
     * withdraw takes a single string, sign. Both calls report success without any data.
     */
    void withdraw(Context context, String sign);
}
