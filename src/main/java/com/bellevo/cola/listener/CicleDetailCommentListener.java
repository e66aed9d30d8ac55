/*
 * Three click callbacks, each identified only by an int position.
 */
package com.bellevo.cola.listener;

public interface CicleDetailCommentListener
{
    void userCommentClick(int position);

    void userLikeClick(int position);

    void userCommentListClick(int position);
}
