/*
 * Contract for the detail webview: getWebviewContent requests content by news id, and the view
 * gets success or an error message.
 */
package com.fenravo.app.presenter.contract;

import android.content.Context;

import com.fenravo.app.lib.base.BaseView;

/**
 * 详情webview上
 */

public interface WebviewContract {
    interface View extends BaseView{
        void showErrorMessage(String msg);
        void getVipNewsSuccess();
    }

    void getWebviewContent(Context context, String newId);
}
