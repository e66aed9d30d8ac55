/*
 * Holds a bottle id, an int isLike and a list of BottleReplyBean items. The list starts null, and
 * the getter returns the stored reference itself rather than a copy.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;
import java.util.List;

public class ReadBottleEntity implements Serializable{
    private int bottle_id;
    private int isLike;
    private List<BottleReplyBean> bottleReply;

    public int getBottle_id() {
        return bottle_id;
    }

    public void setBottle_id(int bottle_id) {
        this.bottle_id = bottle_id;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<BottleReplyBean> getBottleReply() {
        return bottleReply;
    }

    public void setBottleReply(List<BottleReplyBean> bottleReply) {
        this.bottleReply = bottleReply;
    }
}
