/*
 * Lazily creates one shared manager. init opens or creates the database file through the open
 * helper and keeps a single session, which getmDaoSession returns and which is null until init has
 * run.
 */
package com.alleza.manage.modle.helper;

import android.content.Context;

import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.greendao.DaoMaster;
import com.alleza.manage.greendao.DaoSession;

/**
 * Opens the database AppConfig.TABLENAME and keeps its DaoSession. The Application calls init.
 */
public class GreenDaoManager {

    private static GreenDaoManager mInstance;
    private DaoSession mDaoSession;

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        // DevOpenHelper drops and recreates USER_INFO whenever the schema version rises, so stored
        // rows are lost on upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, AppConfig.TABLENAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
