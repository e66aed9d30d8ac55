/*
 * Holds one message entry's user fields, object fields, type and content, plus int time and ids,
 * all public and unchecked.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

public class MessageListEntity implements Serializable {

    public int uid;
    public String nickname;
    public String img;
    public String object_type;
    public String object_con;
    public String type;
    public String default_img;
    public String content;
    public int create_time;
    public int object_id;
    public int circle_id;

}
