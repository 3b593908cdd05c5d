/*
 * Divides a numeric value by 100 and formats it with two decimals: 1234 gives "12.34", 5 gives
 * "0.05"; null or unparsable input gives "0.00".
 */
package com.fenravo.app.utils;

import java.text.DecimalFormat;

public class StringUtils {
    public static String fenToYuan(Object total){
        String result="0.00";
        if(total==null){
            return result;
        }else {
            try {
                String data = total.toString();
                Double foat = Double.parseDouble(data)/ 100.00;
                DecimalFormat fnum = new DecimalFormat("##0.00");
                result = fnum.format(foat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result ;
    }
}
