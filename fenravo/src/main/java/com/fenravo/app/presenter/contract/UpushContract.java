/*
 * Contract for registering a push token; the view is told of success or given an error message.
 */
package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;

public interface UpushContract {
    interface View extends BaseView{
        void showErrorMessage(String msg);
        void registUpushTokenSuccess();
    }

    void registUpushToken(Context context, String token);
}
