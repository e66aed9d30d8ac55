package com.bellevo.cola.listener;

public interface OnScrollChangedCallback {
    /**
     * Receives the horizontal and vertical scroll positions (not deltas) as scrollX and scrollY.
     */
    void onScroll(int scrollX, int scrollY);
}
