/*
 * Read-only holder for a point: its id and details plus a nested Count of per-point figures, all
 * strings set only by JSON parsing.
 */
package com.alleza.manage.modle.response;

/**
 * A point with its device and order counts.
 */
public class DeviceAddress {

    private String id;
    private String details;
    private Count count;

    public String getId() {
        return id;
    }

    public String getDetails() {
        return details;
    }

    public Count getCount() {
        return count;
    }

    /**
     * Count mirrors a nested JSON object, so its field names keep the underscore spelling; every
     * figure comes as a string and must be parsed before any sum.
     */
    public static class Count {
        private String device_all;
        private String device_inuse;
        private String device_abnormal;
        private String order_all;
        private String order_money;

        public String getDevice_all() {
            return device_all;
        }

        public String getDevice_inuse() {
            return device_inuse;
        }

        public String getDevice_abnormal() {
            return device_abnormal;
        }

        public String getOrder_all() {
            return order_all;
        }

        public String getOrder_money() {
            return order_money;
        }
    }

}
