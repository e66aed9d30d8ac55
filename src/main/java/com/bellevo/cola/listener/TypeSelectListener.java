/*
 * Callbacks taking a start string, a no-argument windowmiss, and a position with its
 * TypeChangeAdapter.
 */
package com.bellevo.cola.listener;

import com.bellevo.cola.adapter.TypeChangeAdapter;

public interface TypeSelectListener
{
    void startSelect(String start);

    void windowmiss();

    void endSelect(int position, TypeChangeAdapter adpter);
}
