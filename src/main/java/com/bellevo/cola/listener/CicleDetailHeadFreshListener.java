/*
 * Four no-argument callbacks handed to CicleDetailHeadListener methods so implementers can call
 * back.
 */
package com.bellevo.cola.listener;

public interface CicleDetailHeadFreshListener
{

    void freshComment();

    void freshLike();

    void freshHead();

    void freshLove();
}
