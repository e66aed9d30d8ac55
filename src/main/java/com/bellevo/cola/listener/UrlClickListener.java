/*
 * Single callback that receives a url String from its caller.
 */
package com.bellevo.cola.listener;

public interface UrlClickListener {
    void urlClick(String url);
}
