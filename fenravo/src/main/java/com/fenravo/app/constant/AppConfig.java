/*
 * Holds app-wide constants: server endpoints built from one base address, paging and database
 * names, and folders under external storage. Each value is computed once, when the class is first
 * loaded.
 */
package com.fenravo.app.constant;

import android.os.Environment;

import com.fenravo.app.R;
import com.fenravo.app.utils.ResUtils;

import java.io.File;

/**
 * Description：Api常量类
 * usage:String BASE_URL = AppConfig.BASE_URL;
 */

public class AppConfig {
    /**
     * Endpoint paths are appended to this, so it keeps the trailing slash; FILE_URL is the same
     * base without the index.php/ suffix.
     */
    public static String BASE_URL = getBaseUrl() + "/index.php/";
    public static String FILE_URL = getBaseUrl();
    public static String BASE_URL_SMS = "https://smssh1.253.com";
    public static String CODE = "0";
    public static int PAGE_SIZE = 20;
    public static String TABLENAME = ResUtils.getString(R.string.app_name_eng) + ".db";

    private static String getBaseUrl() {
        return "https://app.example";
    }

    public static String BASE_URL_ACCESS = "http://access.example/index.php/";


    public static final String SDKA = Environment.getExternalStorageDirectory() + File.separator;
    /**
     * Each folder below nests here; for example, crash output goes to <external
     * storage>/<app_name_eng>/crash/.
     */
    public static final String FILE_DOWNLOAD = SDKA + ResUtils.getString(R.string.app_name_eng) + "/";
    public static final String crash = FILE_DOWNLOAD + "crash/";
    public static final String VOICE = FILE_DOWNLOAD + "voice/";
    public static final String IAMGE = FILE_DOWNLOAD + "image/";
    public static final String VIDEO = FILE_DOWNLOAD + "video/";
    public static final String app = FILE_DOWNLOAD + "app/";
}
