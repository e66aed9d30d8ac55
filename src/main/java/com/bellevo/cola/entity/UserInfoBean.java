/*
 * Read-only account record: with no setters, code can only read id, nickname, mobile, img, token,
 * rongcloud_token and img_arr after parsing. Unlike the profile classes it does not implement
 * Serializable, so it cannot be put whole into a Bundle.
 */
package com.bellevo.cola.entity;

import java.util.List;

/**
 * The account as login_act returns it; img is "" (or "null") when there is no photo yet.
 */
public class UserInfoBean {
    private int id;
    private String nickname;
    private String mobile;
    private String img;
    private String token;
    private String rongcloud_token;
    private List<UpLoadBackEntity> img_arr;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImg() {
        return img;
    }

    public String getToken() {
        return token;
    }

    public String getRongcloud_token() {
        return rongcloud_token;
    }

    public List<UpLoadBackEntity> getImg_arr() {
        return img_arr;
    }
}
