/*
 * Interface for objects that accept an OnScrollChangedCallback reporting absolute scroll
 * positions.
 */
package com.bellevo.cola.listener;

public interface ObservableScrollable {
    void setOnScrollChangedCallback(
             OnScrollChangedCallback onScrollChangedCallback);
}
