/*
 * Mutable holder for location list, add, update and delete calls: paging and search fields, the
 * address parts, and the charge chosen for a point. Fields that are not set stay at 0 or null.
 */
package com.alleza.manage.modle.request;

/**
 * Location (point) list, add, update and delete request.
 */
public class LocationRequest {

    private int page;
    private int page_size;
    private String adminuserid;
    private String search;
    private String province;
    private String city;
    private String county;
    /**
     * details is the address text, the same field that Location and DeviceAddress return.
     */
    private String details;
    /**
     * chargeid and chargeName carry the chosen charge by id and by name, while Location answers
     * with chargeid_str instead.
     */
    private String chargeid;
    private String chargeName;
    /**
     * id matches the id field that Location compares in equals.
     */
    private String id;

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

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getChargeid() {
        return chargeid;
    }

    public void setChargeid(String chargeid) {
        this.chargeid = chargeid;
    }

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
