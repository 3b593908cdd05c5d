/*
 * Starts the app-wide helpers once per process in a fixed order. It keeps the application context
 * in a static field for code that has no Context of its own. It also registers ActivityManager to
 * receive every activity lifecycle callback.
 */
package com.fenravo.app.base;

import android.app.Application;
import android.content.Context;

import com.fenravo.app.modle.helper.GreenDaoManager;
import com.fenravo.app.push.UmengPushAgent;
import com.fenravo.app.utils.ActivityManager;
import com.fenravo.app.utils.ResUtils;
import com.fenravo.app.utils.SharedPreferencesUtils;
import com.fenravo.app.utils.ToastUtils;

/**
 * 应用入口：初始化工具类、数据库、推送，并记录存活的Activity
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // ResUtils first: AppConfig's static fields read strings through it.
        ResUtils.init(context);
        ToastUtils.init(context);
        SharedPreferencesUtils.init(context);
        // The database is opened here, so DAO access is only valid after onCreate.
        GreenDaoManager.init(context);
        UmengPushAgent.initPush(context);
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
