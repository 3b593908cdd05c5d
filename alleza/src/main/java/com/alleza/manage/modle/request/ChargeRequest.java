/*
 * Mutable holder for charge list, add, update and delete calls. Fields that are not set stay at 0
 * or null.
 */
package com.alleza.manage.modle.request;

/**
 * Charge list, add, update and delete request. money is in cents and time in seconds.
 */
public class ChargeRequest {

    /**
     * page and pageSize select one slice of the list; this class spells the page size as
     * camel-case pageSize, unlike the page_size of the other requests.
     */
    private int page;
    private int pageSize;
    private String search;
    private String chargeId;
    /**
     * money is an int count of cents, so 12.50 is held as 1250, and an int caps it at 2147483647
     * cents.
     */
    private int money;
    /**
     * time is an int count of seconds, for example 3600 for one hour.
     */
    private int time;
    private String content;
    private String adminuserid;
    private String positionid;
    private String positionName;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSearch() {
        return search;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdminuserid() {
        return adminuserid;
    }

    public void setAdminuserid(String adminuserid) {
        this.adminuserid = adminuserid;
    }

    public String getPositionid() {
        return positionid;
    }

    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

}
