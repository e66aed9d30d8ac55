package com.bellevo.cola.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageCardItemEntity implements Serializable {
    // A Bitmap is not serializable, so a serialized copy carries only the position.
    private transient Bitmap bitmap;
    private int position;

    public ImageCardItemEntity(Bitmap bitmap,int position){
        this.bitmap =bitmap;
        this.position =position;
    }

    /**
     * Returns the bitmap only when position equals the one given at construction; otherwise, or
     * on a serialized copy, it returns null.
     */
    public Bitmap getBitmap(int position) {
        if (this.position ==position){
            return bitmap;
        }else {
            return null;
        }


    }


}
