/*
 * Single callback that receives an Android Bitmap from its caller.
 */
package com.bellevo.cola.listener;

import android.graphics.Bitmap;

public interface ImageGetThumListener
{
    void getsucced(Bitmap bitmap);
}
