/*
 * Header callbacks keyed by position; userHLove, userHComment and userHFabu also receive a
 * CicleDetailHeadFreshListener to call back, and userHFresh adds a boolean like flag.
 */
package com.bellevo.cola.listener;

public interface CicleDetailHeadListener
{
    void userimageclick(int position);

    void userHLove(CicleDetailHeadFreshListener cicleDetailHeadFreshListener);

    void userHFresh(int position, boolean like);

    void userIconclick(int position);

    void LikeList(int position);

    void userHComment(CicleDetailHeadFreshListener cicleDetailHeadFreshListener, int position);

    void userHFabu(CicleDetailHeadFreshListener cicleDetailHeadFreshListener);
}
