/*
 * Base of the response wrappers; it carries only the msg string that Gson fills.
 */
package com.fenravo.app.modle.base;

/**
 * Description：接口返回基类，msg为"0"表示成功
 */

public class BaseModle {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
