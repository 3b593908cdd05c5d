/*
 * Read-only holder filled by JSON parsing from the admin user list answer; it has only getters, so
 * absent fields stay null.
 */
package com.alleza.manage.modle.response;

/**
 * An admin user of the list.
 */
public class AdminUser {

    private String id;
    private String username;
    private String phone;
    private String password;
    private String email;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

}
