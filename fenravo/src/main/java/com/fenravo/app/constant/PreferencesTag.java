/*
 * Names of the shared preference files, and the keys for stored phone, password and sign values.
 */
package com.fenravo.app.constant;

public class PreferencesTag {
    public static String SHARED_PATH = "app_share";
    public static String SYN_SHARED_PATH = "syn_app_share";

    public static String PHONE = "phone";
    public static String PASSWORD = "password";
    public static String SIGN = "sign";

}
