/*
 * Single-method callback that receives one CicleUserSelectEntity.Data value.
 */
package com.bellevo.cola.listener;

import com.bellevo.cola.entity.CicleUserSelectEntity;

public interface CicleFriendTypeListener
{
    void selectSucced(CicleUserSelectEntity.Data cicle);
}
