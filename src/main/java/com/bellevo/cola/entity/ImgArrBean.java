package com.bellevo.cola.entity;

/**
 * The photo bean under the name the card screens use (UserListEntity.img_arr); same JSON as
 * UpLoadBackEntity.
 */
public class ImgArrBean extends UpLoadBackEntity {
}
