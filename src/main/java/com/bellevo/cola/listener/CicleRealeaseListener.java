/*
 * Single no-argument callback, RealseSucced, for the implementing class.
 */
package com.bellevo.cola.listener;

public interface CicleRealeaseListener
{
    void RealseSucced();
}
