/*
 * Describes one comment whose replies sit in sub as SubBean items; every field is public, and sub
 * stays null until assigned.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;
import java.util.List;

public class CicleCommentLevelEntity implements Serializable{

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
    public int is_like;
    public List<SubBean> sub;

    /**
     * A reply has no like fields but adds to_uid and to_nickname for the user it answers.
     */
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
}
