/*
 * No-argument callback passed into CicleCommentListHeadListener.userLike for calling back.
 */
package com.bellevo.cola.listener;

public interface CicleCommentListHeadFreshListener
{
    void userLike();
}
