/*
 * Two callbacks, itemClick and deletClick, each receiving an int position.
 */
package com.bellevo.cola.listener;

public interface ImageClickListener
{
    void itemClick(int position);

    void deletClick(int position);
}
