/*
 * Detail profile that adds token, birthday, a like count, an is_friend int, weixin and two
 * UpLoadBackEntity photo lists to the shared base. Only birthday has a setter. It stays
 * Serializable through UserBaseEntity, and because UpLoadBackEntity is Serializable, both lists
 * serialize along with it.
 */
package com.bellevo.cola.entity;

import java.util.List;

/**
 * A profile of user_view / userinfo; birthday is unix seconds as a string, circle_images holds
 * only urls.
 */
public class UserDetailsEntity extends UserBaseEntity {
    private String token;
    private String birthday;
    private int like_number;
    private int is_friend;
    private String weixin;
    private List<UpLoadBackEntity> img_arr;
    private List<UpLoadBackEntity> circle_images;

    public String getToken() {
        return token;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getLike_number() {
        return like_number;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public String getWeixin() {
        return weixin;
    }

    public List<UpLoadBackEntity> getImg_arr() {
        return img_arr;
    }

    public List<UpLoadBackEntity> getCircle_images() {
        return circle_images;
    }
}
