/*
 * Holds one liker's uid, image, nickname and signature as public fields.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

public class CicleLikeListEntity implements Serializable {

    public int uid;
    public String img;
    public String nickname;
    public String signature;

}
