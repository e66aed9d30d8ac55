/*
 * Callback passing an int id together with a CicleCommentResultEntity.
 */
package com.bellevo.cola.listener;

import com.bellevo.cola.entity.CicleCommentResultEntity;

public interface CicleReplayListener
{
    void rePlaySucces(int id, CicleCommentResultEntity cicleCommentResultEntity);
}
