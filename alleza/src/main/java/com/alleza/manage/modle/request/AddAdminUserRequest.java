/*
 * Plain holder for the fields of an admin user add or update; every field has a getter and a
 * setter, and nothing is checked here.
 */
package com.alleza.manage.modle.request;

/**
 * Admin user add and update request. repass is checked on the client only.
 */
public class AddAdminUserRequest {

    /**
     * MyInfoActivity copies id, pid and path from the stored UserInfo and takes the other fields
     * from its edit boxes, each trimmed of surrounding spaces.
     */
    private String id;
    private String username;
    private String phone;
    private String password;
    /**
     * repass holds the second password entry, filled from its own edit box so that it can be
     * compared with password.
     */
    private String repass;
    private String email;
    private String pid;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRepass() {
        return repass;
    }

    public void setRepass(String repass) {
        this.repass = repass;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
