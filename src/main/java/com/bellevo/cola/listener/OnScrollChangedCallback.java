package com.bellevo.cola.listener;

public interface OnScrollChangedCallback {
    /**
     * Receives the horizontal and vertical scroll amounts as the ints dx and dy.
     */
    void onScroll(int dx, int dy);
}
