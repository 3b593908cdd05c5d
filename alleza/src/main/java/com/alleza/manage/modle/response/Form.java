/*
 * Read-only report row with getters only; user, money and time all arrive as strings.
 */
package com.alleza.manage.modle.response;

/**
 * A report row.
 */
public class Form {

    private String user;
    private String money;
    private String time;

    public String getUser() {
        return user;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

}
