/*
 * Holds the fields of one comment record as public values with no behaviour; the ints default to
 * 0.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

public class CicleCommentResultEntity implements Serializable {

    public int user_id;
    public int circle_id;
    public int pid;
    public String content;
    public int id;
    public int create_time;


}
