/*
 * Response holder for a marketing plan. title and content are read-only, while money and status
 * also have setters and can be changed after parsing.
 */
package com.alleza.manage.modle.response;

/**
 * The marketing plan (red packet) of an admin user.
 */
public class Market {

    private String title;
    private String content;
    private String money;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
