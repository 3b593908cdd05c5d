/*
 * A singleton lifecycle callback that keeps a list of activities that have been created and not
 * yet destroyed. exitApps calls finish on each activity in that list. Only the create and destroy
 * callbacks change the list; the other callbacks do nothing.
 */
package com.fenravo.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity（BaseApplication注册为生命周期回调），exitApps全部关闭
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ActivityManager mInstance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return mInstance;
    }

    public void exitApps() {
        // Loops over a copy, so removals made by onActivityDestroyed can't change the list while
        // it is being walked and raise ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
