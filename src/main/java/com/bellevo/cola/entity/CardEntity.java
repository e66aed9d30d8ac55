/*
 * Pairs a list of UserListEntity items with one CardUserInfo; both start null, and the getters
 * hand back the stored references unchanged.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;
import java.util.List;

public class CardEntity implements Serializable {
    List<UserListEntity> user_list;
    CardUserInfo user_info;

    public List<UserListEntity> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<UserListEntity> user_list) {
        this.user_list = user_list;
    }

    public CardUserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(CardUserInfo user_info) {
        this.user_info = user_info;
    }
}
