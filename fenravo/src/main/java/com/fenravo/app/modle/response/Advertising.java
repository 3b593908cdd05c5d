/*
 * Banner item filled by Gson; pic is the image address that HeadAdapter loads.
 */
package com.fenravo.app.modle.response;

/**
 * 首页轮播广告，pic为图片地址
 */
public class Advertising {
    private String pic;

    public String getPic() {
        return pic;
    }
}
