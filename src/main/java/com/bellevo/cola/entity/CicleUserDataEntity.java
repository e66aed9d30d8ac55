/*
 * Holds one user's profile as public fields, from contact and location details to photos and
 * interest lists. Nothing is computed; the values are only stored.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;
import java.util.List;

public class CicleUserDataEntity implements Serializable {

    public int id;
    public String nickname;
    public String token;

    public String city;
    public String company;
    public String mobile;
    public String weixin;

    public String img;
    public String job;
    public String signature;
    public String constellation;
    public int age;
    public String birthday;
    public int distance;
    public String active_address;
    public int active_time;
    /**
     * circle_images and img_arr are typed with Testbean.DataBean's nested classes, so changing
     * those classes changes these lists too.
     */
    public List<Testbean.DataBean.CircleImagesBean> circle_images;
    /**
     * The wildcard lists and the Object interest_arr carry no element type, so readers must cast
     * each item to whatever it really holds.
     */
    public List<?> qa_arr;
    public List<Testbean.DataBean.ImgArrBean> img_arr;
    public Object interest_arr;
    public List<?> movies;
    public List<?> common_interest;
    public List<?> sports;
    public List<?> music;
    public List<?> food;
    public List<?> books;
    public List<?> footprint;
    public List<?> tag;
    public int like_number;
    public int super_like;
    public int like;
    public String industry;
    public String latitude;
    public String role;
    public String longitude;
    public int is_friend;

    public static class CircleImagesBean {
        public String url;
    }
    public static class ImgArrBean {
        public int id;
        public String url;
        public String size;
        public String width;
        public String height;
    }
}
