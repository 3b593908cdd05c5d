package com.alleza.manage.modle.base;

/**
 * Response envelope: msg carries the result code, AppConfig.CODE on success.
 */
public class BaseModle {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
