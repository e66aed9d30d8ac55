/*
 * Serializable photo record shared by several replies. ImgArrBean subclasses it unchanged, and
 * UserDetailsEntity and UserInfoBean hold lists of it. url, width, height and size have setters,
 * so a photo can be built locally. id has only a getter and keeps its default 0 unless parsing
 * fills it.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

/**
 * One photo of a user (img_upload reply, img_arr, circle_images). id is 0 for a photo not yet on
 * the server; width, height and size are strings, as "url,width,height,size" sends them back.
 */
public class UpLoadBackEntity implements Serializable {
    private int id;
    private String url;
    private String width;
    private String height;
    private String size;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
