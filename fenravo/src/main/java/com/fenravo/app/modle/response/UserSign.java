/*
 * Reply filled by Gson that carries only the sign string.
 */
package com.fenravo.app.modle.response;

public class UserSign {
    private String sign;

    public String getSign() {
        return sign;
    }
}
