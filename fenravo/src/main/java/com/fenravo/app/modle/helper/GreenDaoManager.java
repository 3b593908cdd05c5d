/*
 * Opens the app's database in init and hands out one shared DaoSession. getInstance returns null
 * until init has run, and a second init opens a new helper and replaces the instance.
 */
package com.fenravo.app.modle.helper;

import android.content.Context;

import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.greendao.DaoMaster;
import com.fenravo.app.greendao.DaoSession;

/**
 * Description：greenDAO数据库管理，数据库名为AppConfig.TABLENAME，由BaseApplication打开
 */

public class GreenDaoManager {
    private static GreenDaoManager mInstance;
    private final DaoSession mDaoSession;

    private GreenDaoManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, AppConfig.TABLENAME);
        // getWritableDb opens the file, creating or upgrading the schema through DevOpenHelper
        // when needed.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static void init(Context context) {
        mInstance = new GreenDaoManager(context);
    }

    public static GreenDaoManager getInstance() {
        return mInstance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
