/*
 * Mutable holder for device and device address requests: paging, a search string and the fields of
 * one device. Int fields that are not set stay at 0, and string fields stay null.
 */
package com.alleza.manage.modle.request;

/**
 * Device and device address request. modle is sent as the field model.
 */
public class DeviceRequest {

    /**
     * page and page_size select one slice of the list, and both default to 0 when not set.
     */
    private int page;
    private int page_size;
    private String adminuserid;
    private String search;
    private String positionid;
    private String positionName;
    /**
     * deviceId, sign and modle together describe one device, matching the id, sign and model
     * fields of MyDevice.
     */
    private String deviceId;
    private String sign;
    private String modle;
    private String status;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public String getAdminuserid() {
        return adminuserid;
    }

    public void setAdminuserid(String adminuserid) {
        this.adminuserid = adminuserid;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getModle() {
        return modle;
    }

    public void setModle(String modle) {
        this.modle = modle;
    }

    public String getStatus() {
        return status;
    }

}
