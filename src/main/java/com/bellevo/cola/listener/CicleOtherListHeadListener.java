/*
 * Two no-argument callbacks, backclick and loveclick, for the implementing class.
 */
package com.bellevo.cola.listener;

public interface CicleOtherListHeadListener
{
    void backclick();

    void loveclick();
}
