/*
 * Models a wrapper holding a code, message, time, status, effect and one DataBean payload
 * describing a user profile. DataBean's fields are public and loosely typed, with wildcard lists
 * and an Object interest_arr that callers must cast.
 */
package com.bellevo.cola.entity;

import java.util.List;

public class Testbean {

    public int code;
    public String msg;
    public DataBean data;
    public int time;
    public String status;
    public String effect;

    public static class DataBean {

        public int id;
        public String nickname;
        public String mobile;
        public String token;
        public String img;
        public String signature;
        public int age;
        public String birthday;
        public int distance;
        public String active_address;
        public int active_time;
        public String role;
        public String city;
        public String latitude;
        public String longitude;
        public String company;
        public String job;
        public String industry;
        public String constellation;
        public int super_like;
        public Object interest_arr;
        public int like_number;
        public int is_friend;
        public String weixin;
        public List<CircleImagesBean> circle_images;
        public List<ImgArrBean> img_arr;
        public List<?> tag;
        public List<?> sports;
        public List<?> movies;
        public List<?> music;
        public List<?> food;
        public List<?> books;
        public List<?> common_interest;
        public List<?> qa_arr;
        public List<?> footprint;

        /**
         * CicleUserDataEntity reuses this class and ImgArrBean below for its circle_images and
         * img_arr lists, so edits here reach that class too.
         */
        public static class CircleImagesBean {
            public String url;
        }

        public static class ImgArrBean {
            public int id;
            public String url;
            public String size;
            /**
             * Size, width and height are strings while id is an int, so the dimensions need
             * parsing before any sizing math.
             */
            public String width;
            public String height;
        }
    }
}
