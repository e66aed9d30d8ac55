/*
 * Two callbacks, selecFriend and itemselect, each taking an int position.
 */
package com.bellevo.cola.listener;

public interface CicleUserTypeListener
{
    void selecFriend(int position);

    void itemselect(int position);
}
