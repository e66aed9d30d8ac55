/*
 * Position-based callbacks; userFresh also carries a like flag, and userCommentDelet takes both
 * fatherPosition and position.
 */
package com.bellevo.cola.listener;

public interface CicleDetailIntentListener
{
    void userShield(int position);

    void userFresh(boolean like, int position);

    void userComment(int position);

    void userLove(int position);

    void userFabu(int position);

    void userDelet(int position);

    void userCommentDelet(int fatherPosition, int position);
}
