/*
 * Callbacks addressed by position; userCommentToThree also passes a token and sonPosition with the
 * CicleCommentResultEntity that userCommentToTwo receives alone.
 */
package com.bellevo.cola.listener;

import com.bellevo.cola.entity.CicleCommentResultEntity;

public interface CicleCommentLevelDetailListener
{
    void userLike(int position);

    void userCommentToThree(CicleCommentResultEntity cicleCommentResultEntity, String token, int sonPosition);

    void userCommentToTwo(CicleCommentResultEntity cicleCommentResultEntity);

    void userCommentDelet(int id, int position);

    void Refesh();
}
