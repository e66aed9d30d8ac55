/*
 * Single callback receiving a String path from its caller.
 */
package com.bellevo.cola.listener;

public interface PhotogetListener
{
    void photocreate(String path);
}
