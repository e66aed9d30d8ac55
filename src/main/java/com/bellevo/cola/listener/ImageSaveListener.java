/*
 * Single callback that receives one String value from its caller.
 */
package com.bellevo.cola.listener;

public interface ImageSaveListener
{
    void saveSuccesd(String string);
}
