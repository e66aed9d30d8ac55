/*
 * Models one post with its images, likers and comments as public fields grouped into nested bean
 * classes. The data fields sit beside two view-state fields, isopen and text_line, which start at
 * false and 0. The lists are null until assigned, except each CommentsBean.sub, which starts as an
 * empty ArrayList.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CicleDetailEntity implements Serializable {

    public int id;
    public String content;
    public String address;
    public String video_url;
    public String cover_url;
    public String uimg;
    public String nickname;
    public int uid;
    public String relation_type;
    public int status;
    public int create_time;
    public int comment_num;
    public int like_num;
    public int is_like;
    public boolean isopen=false;//是否展开
    public int text_line=0;//显示文本行数
    public List<CommentsBean> comments;
    public List<ImgArrBean> img_arr;
    public List<LikeUsersBean> like_users;
    /**
     * <p>
     * 赞列表
     */
    public static class LikeUsersBean {
        public int uid;
        public String img;
        public String nickname;
    }
    /**
     * <p>
     * 评论,可能包含后续评论列表字段sub
     */
    public static class CommentsBean {
        public int id;
        public int pid;
        public int level;
        public int uid;
        public String unickname;
        public String uimg;
        public int circle_id;
        public int create_time;
        public int like_num;
        public String content;
        public int num;
        public int is_like;
        /**
         * Because sub starts as an empty list, code can call sub.add or iterate it without a null
         * check, unlike comments, img_arr and like_users above.
         */
        public List<SubBean> sub=new ArrayList<>();
        public boolean isopen=false;//是否展开
        public int text_line=0;//显示文本行数
    }
    public static class SubBean {
        public int id;
        public int pid;
        public int level;
        public int uid;
        public String unickname;
        public String uimg;
        public int to_uid;
        public String to_nickname;
        public int circle_id;
        public int create_time;
        public String content;
    }

    public static class ImgArrBean {
        public String url;
        /**
         * Width, height and size are kept as strings, so callers must parse them before doing any
         * arithmetic.
         */
        public String width;
        public String height;
        public String size;
    }
}
