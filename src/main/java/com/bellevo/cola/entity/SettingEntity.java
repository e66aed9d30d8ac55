/*
 * Holds settings as three ints and two string lists, read and written through getters and setters
 * that do no checks.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;
import java.util.List;

public class SettingEntity implements Serializable{

    private int show_distance;
    private int new_mate;
    private int open_news;
    /**
     * Both lists start null and are handed out by reference, so a caller that edits a returned
     * list edits this object's settings.
     */
    private List<String> show_role;
    private List<String> show_age;


    public int getShow_distance() {
        return show_distance;
    }

    public void setShow_distance(int show_distance) {
        this.show_distance = show_distance;
    }

    public int getNew_mate() {
        return new_mate;
    }

    public void setNew_mate(int new_mate) {
        this.new_mate = new_mate;
    }

    public int getOpen_news() {
        return open_news;
    }

    public void setOpen_news(int open_news) {
        this.open_news = open_news;
    }

    public List<String> getShow_role() {
        return show_role;
    }

    public void setShow_role(List<String> show_role) {
        this.show_role = show_role;
    }

    public List<String> getShow_age() {
        return show_age;
    }

    public void setShow_age(List<String> show_age) {
        this.show_age = show_age;
    }
}
