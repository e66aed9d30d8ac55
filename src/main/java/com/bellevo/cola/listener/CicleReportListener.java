/*
 * Single no-argument callback named Success for the implementing class.
 */
package com.bellevo.cola.listener;

public interface CicleReportListener
{
    void Success();
}
