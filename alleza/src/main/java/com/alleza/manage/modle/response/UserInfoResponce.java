/*
 * Payload of ApiService.login's BaseObjectModle, wrapping the UserInfo returned for the signed-in
 * account.
 */
package com.alleza.manage.modle.response;

public class UserInfoResponce {

    public UserInfoResponce(UserInfo info){
        this.userinfo=info;
    }

    private UserInfo userinfo;

    public UserInfo getUserInfo() {
        return userinfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userinfo = userInfo;
    }


}
