/*
 * Names two shared-preferences files and the keys for the stored username and password;
 * UserInfoHelper looks up the current user by the username key.
 */
package com.alleza.manage.constant;

public class PreferencesTag {

    public static String SHARED_PATH = "app_share";
    public static String SYN_SHARED_PATH = "syn_app_share";

    public static String USERNAME = "username";
    public static String PASSWORD = "password";
}
