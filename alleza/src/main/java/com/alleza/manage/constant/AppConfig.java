/*
 * Central settings, computed once when the class loads: the API base URL, the database file name,
 * and the external-storage folders for crash logs, voice, images, video and app files, all named
 * after the English app name. CODE is the msg value that presenters treat as success, and
 * PAGE_SIZE is the default page length.
 */
package com.alleza.manage.constant;

import android.os.Environment;

import com.alleza.manage.R;
import com.alleza.manage.utils.ResUtils;

import java.io.File;

public class AppConfig {

    public static String BASE_URL = "https://manage.example/index.php/";

    public static String TABLENAME = ResUtils.getString(R.string.app_name_eng) + ".db";
    public static final String SDKA = Environment.getExternalStorageDirectory() + File.separator;
    public static final String FILE_DOWNLOAD = SDKA + ResUtils.getString(R.string.app_name_eng) + "/";
    public static final String crash = FILE_DOWNLOAD + "crash/";
    public static final String VOICE = FILE_DOWNLOAD + "voice/";
    public static final String IAMGE = FILE_DOWNLOAD + "image/";
    public static final String VIDEO = FILE_DOWNLOAD + "video/";
    public static final String app = FILE_DOWNLOAD + "app/";

    public static String PHONE = "13800138000";//手机号
    public static String CODE = "0";

    //分页显示每页的数量
    public static int PAGE_SIZE = 20;
}
