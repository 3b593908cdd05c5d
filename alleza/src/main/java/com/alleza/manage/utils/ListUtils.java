package com.alleza.manage.utils;

import android.text.TextUtils;

import java.util.List;

public class ListUtils {

    /**
     * Joins the items with commas, e.g. ["3", "7"] gives "3,7".
     */
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
