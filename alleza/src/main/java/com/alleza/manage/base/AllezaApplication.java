package com.alleza.manage.base;

import android.app.Application;

import com.alleza.manage.modle.helper.GreenDaoManager;
import com.alleza.manage.utils.ResUtils;
import com.alleza.manage.utils.SharedPreferencesUtils;
import com.alleza.manage.utils.ToastUtils;

/**
 * Hands the helpers their context before any screen or AppConfig is used, then opens the
 * database AppConfig.TABLENAME.
 */
public class AllezaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ResUtils.init(this);
        ToastUtils.init(this);
        SharedPreferencesUtils.init(this);
        GreenDaoManager.getInstance().init(this);
    }
}
