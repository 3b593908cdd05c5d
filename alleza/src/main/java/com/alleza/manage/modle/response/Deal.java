/*
 * Read-only response row with getters only; money and status arrive as strings, so any arithmetic
 * or comparison must parse them first.
 */
package com.alleza.manage.modle.response;

/**
 * A deal (order) record.
 */
public class Deal {

    private String id;
    private String money;
    private String username;
    private String status;
    private String address;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getUsername() {
        return username;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

}
