/*
 * Callback taking a position plus a CicleCommentListHeadFreshListener the implementer can invoke
 * later.
 */
package com.bellevo.cola.listener;

public interface CicleCommentListHeadListener
{
    void userLike(int position, CicleCommentListHeadFreshListener cicleCommentListHeadFreshListener);
}
