/*
 * Models one list entry with public data fields, an embedded CicleUserDataEntity and a list of
 * images. TYPE, isopen and text_line start at 0, false and 0.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;
import java.util.List;

public class CicleListEntity implements Serializable {
    public int id;
    public String content;
    public int create_time;
    public int TYPE=0;
    public String address;
    public String video_url;
    public String cover_url;
    public boolean isopen=false;
    public int text_line=0;
    public String uimg;
    /**
     * The size and dimensions of uimg are strings, as are those in ImgArrBean, so they need
     * parsing before they can be used as numbers.
     */
    public String uimg_size;
    public String uimg_width;
    public String uimg_height;
    public String nickname;
    public int uid;
    public String relation_type;
    public int status;
    public String user_token;
    public int like_num;
    public int is_like;
    public int comment_num;
    public CicleUserDataEntity cicleUserDataEntity;
    public List<ImgArrBean> img_arr;

    public static class ImgArrBean {
        public String url;
        public String width;
        public String height;
        public String size;
    }
}
