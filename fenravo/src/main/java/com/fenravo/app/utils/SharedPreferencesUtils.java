/*
 * Reads and writes string values in one private SharedPreferences file named by
 * PreferencesTag.SHARED_PATH. init stores the Context that putString and getString use.
 * cleanAllSharedPreference takes its own Context but opens the same file.
 */
package com.fenravo.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenravo.app.constant.PreferencesTag;

/**
 * 保存在PreferencesTag.SHARED_PATH中的键值，由BaseApplication初始化
 */
public class SharedPreferencesUtils {
    private static Context context;

    public static void init(Context context) {
        SharedPreferencesUtils.context = context;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PreferencesTag.SHARED_PATH, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, but a later getString in this process already
        // sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存时返回""
     */
    public static String getString(String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void cleanAllSharedPreference(Context context) {
        // clear() removes every key in this file, so afterwards getString answers "" for each of
        // them.
        getPreferences(context).edit().clear().apply();
    }
}
