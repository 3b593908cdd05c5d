package com.alleza.manage.modle.request;

/**
 * Admin user list request: page, page_size and the pid whose users are listed.
 */
public class AdminUserRequest {

    private int page;
    private int page_size;
    private String pid;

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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

}
