/*
 * Read-only entry holding an id, a nickname and an img string. It has no setters, so only parsing
 * fills these values.
 */
package com.bellevo.cola.entity;

/**
 * A user whose moments are hidden (user_shield_list).
 */
public class ShieldEntity {
    private int id;
    private String nickname;
    private String img;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }
}
