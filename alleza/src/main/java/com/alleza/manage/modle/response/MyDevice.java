package com.alleza.manage.modle.response;

/**
 * A device at a point. status: "0" in use, "1" idle, "2" broken.
 */
public class MyDevice {

    private String id;
    private String model;
    private String sign;
    private String status;

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getSign() {
        return sign;
    }

    public String getStatus() {
        return status;
    }

}
