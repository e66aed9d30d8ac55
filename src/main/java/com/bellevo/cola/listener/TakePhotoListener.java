/*
 * Single callback receiving one String value from its caller.
 */
package com.bellevo.cola.listener;

public interface TakePhotoListener
{
    void takephoto(String string);
}
