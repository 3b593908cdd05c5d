/*
 * A service that does no work: START_STICKY asks the system to restart it after it is killed, and
 * returning null from onBind refuses binding.
 */
package com.fenravo.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台常驻服务，MainActivity在有登录用户时启动
 */
public class MyJobService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
