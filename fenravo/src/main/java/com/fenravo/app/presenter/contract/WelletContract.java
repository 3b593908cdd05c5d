/*
 * Contract with a single request, applyOpenWellet, taking only a context; it declares no view.
 */
package com.fenravo.app.presenter.contract;

import android.content.Context;

/**
 * 查看钱包
 */

public interface WelletContract {
    void applyOpenWellet(Context context);
}
