package com.fenravo.app.badge;

/**
 * 手机厂商相关标识
 */

public class MobileBrand {
    /**
     * Brand strings, matched against Build.MANUFACTURER exactly as written. Case differs between
     * brands, e.g. "samsung", "LG", "Huawei".
     */
    public static final String SAMSUNG = "samsung";  //三星
    public static final String LG = "LG";//LG
    public static final String HUAWEI = "Huawei";//华为
    public static final String ZTE = "ZTE";//中兴
    public static final String OPPO = "OPPO";//oppo
    public static final String LETV = "Letv";//乐视
    public static final String XIAOMI = "Xiaomi";//小米
    public static final String VIVO = "vivo";//vivo
    public static final String MEIZU = "Meizu";//魅族
    public static final String LENOVO = "LENOVO";//联想
    public static final String YULONG = "YuLong";
    public static final String SONY = "Sony";//索尼
}
