/*
 * Holds one friend entry's public fields, plus a selection flag, iselect, that starts false.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

public class CicleFriendListEntity implements Serializable {

    public int id;
    public String token;
    public String img;
    public String nickname;
    public int mate_time;
    public boolean iselect=false;

}
