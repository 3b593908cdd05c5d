/*
 * Read-only news item filled by Gson, with every field held as a string, the date and read flag
 * included. It is Serializable so it can be put into an Intent or Bundle.
 */
package com.fenravo.app.modle.response;

import java.io.Serializable;

/**
 * 资讯，read为"0"未读、"1"已读
 */
public class News implements Serializable {
    private String id;
    private String title;
    private String content;
    private String pic;
    private String regdate;
    private String read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getRead() {
        return read;
    }
}
