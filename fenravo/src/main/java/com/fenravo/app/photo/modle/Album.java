/*
 * Holds an album's display name and cover image path for the album grid.
 */
package com.fenravo.app.photo.modle;

/**
 * 相册：名称及封面图片路径
 */
public class Album {
    public String name;
    public String cover;

    public Album(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }
}
