package com.alleza.manage.modle.response;

/**
 * A charge: content is its title, time is in seconds and money in cents.
 */
public class ChargeSetting {

    private String id;
    private String content;
    private String time;
    private String money;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

}
