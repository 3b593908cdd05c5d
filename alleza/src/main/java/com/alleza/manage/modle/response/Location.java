package com.alleza.manage.modle.response;

/**
 * A location (point) with the charges chosen for it.
 */
public class Location {

    private String id;
    private String details;
    private String chargeid_str;

    public String getId() {
        return id;
    }

    public String getDetails() {
        return details;
    }

    public String getChargeid_str() {
        return chargeid_str;
    }

}
