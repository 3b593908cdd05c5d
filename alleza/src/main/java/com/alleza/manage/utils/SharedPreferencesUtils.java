package com.alleza.manage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alleza.manage.constant.PreferencesTag;

/**
 * Strings kept in the preferences file PreferencesTag.SHARED_PATH. The context is set by
 * AllezaApplication.
 */
public class SharedPreferencesUtils {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PreferencesTag.SHARED_PATH, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * @return the stored value, or "" when there is none
     */
    public static String getString(String key) {
        return preferences(context).getString(key, "");
    }

    public static void cleanAllSharedPreference(Context context) {
        preferences(context).edit().clear().apply();
    }
}
