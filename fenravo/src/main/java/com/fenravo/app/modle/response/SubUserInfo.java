/*
 * Reply with the user's own profit and a list of sub-users, each having name, phone and consumed
 * amount, all strings filled by Gson.
 */
package com.fenravo.app.modle.response;

import java.util.List;

/**
 * 下级用户及收益，金额单位为分
 */
public class SubUserInfo {
    /**
     * Gson matches field names to JSON keys, so sub_user keeps its underscore.
     */
    private List<SUserInfo> sub_user;
    private String myprofit;

    public List<SUserInfo> getSub_user() {
        return sub_user;
    }

    public String getMyprofit() {
        return myprofit;
    }

    public static class SUserInfo {
        private String name;
        private String phone;
        private String consume;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getConsume() {
            return consume;
        }
    }
}
