/*
 * Single-method callback receiving an int visibility value together with a CommentConfig.
 */
package com.bellevo.cola.listener;

import com.bellevo.cola.base.CommentConfig;

public interface CicleBaseListener
{
    void EditLayoutControl(int visibility, CommentConfig commentConfig);
}
