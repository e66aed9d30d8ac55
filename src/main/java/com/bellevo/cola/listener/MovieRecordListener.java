/*
 * Single no-argument callback, medaFarild, for the implementing class.
 */
package com.bellevo.cola.listener;

public interface MovieRecordListener
{
    void medaFarild();
}
