/*
 * Single-method callback that hands an AdressEntity to the implementing class.
 */
package com.bellevo.cola.listener;

import com.bellevo.cola.entity.AdressEntity;

public interface CicleAdressSelectListener
{
    void selectSucced(AdressEntity adress);
}
