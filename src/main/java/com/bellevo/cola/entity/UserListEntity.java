/*
 * Card profile: adds a main photo url, an ImgArrBean photo list and interest_num to the shared
 * base. All three are read-only, and interest_num is 0 when absent.
 */
package com.bellevo.cola.entity;

import java.util.List;

/**
 * A card of user_list_new; img is the main photo, interest_num the count of common interests.
 */
public class UserListEntity extends UserBaseEntity {
    private String img;
    private List<ImgArrBean> img_arr;
    private int interest_num;

    public String getImg() {
        return img;
    }

    public List<ImgArrBean> getImg_arr() {
        return img_arr;
    }

    public int getInterest_num() {
        return interest_num;
    }
}
