/*
 * Formats the current time for file names and reads the current calendar fields in the default
 * time zone. It also turns a date string into epoch milliseconds.
 */
package com.fenravo.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 当前时间，如20240305143000，用作文件名
     */
    public static String getDateToYYMMDDHHMMSS() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * 当前时间毫秒数，用作文件名
     */
    public static String getCureentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 月份从1开始
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts January as 0, so March gives 2 + 1 = 3.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDate() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * "2024-3-5"形式的日期转为毫秒时间戳，无法解析时返回0
     */
    public static long dateToStampByYYMMDDHHMMSS(String date) {
        try {
            // Parsing uses the default locale and time zone, so "2024-3-5" yields local midnight
            // of that day; text that does not parse ends in the catch.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
