/*
 * Carries one bottle-conversation message as a plain mutable value with a no-argument constructor,
 * getters and setters. Every field starts at 0 or null until a setter fills it. It implements
 * Serializable, so a whole message can be put in a Bundle or Intent extra.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

/**
 * One message of a bottle conversation: type 1 text, 2 the "我喜欢了对方" notice. create_time and
 * time are unix seconds; area and img describe the sender.
 */
public class BottleReplyBean implements Serializable {
    /**
     * Only the values 1 and 2 are given a meaning by the class comment. The field itself accepts
     * any int.
     */
    private int type;
    private int from;
    private int to;
    private String content;
    private int create_time;
    private String area;
    private String img;
    private int time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
