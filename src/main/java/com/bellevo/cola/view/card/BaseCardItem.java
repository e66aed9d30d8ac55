/*
 * Base for card entries. It holds the context and public per-card settings (a fast-dismiss flag,
 * swipeDir, dismissDir, maxRotation) and leaves building the card's view to getView in each
 * subclass.
 */
package com.bellevo.cola.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 每个卡片item的基类。
 */
public abstract class BaseCardItem {

    /**
     * 是否可以进行快速翻转
     */
    public boolean fastDismissAllowed = true;
    public int swipeDir = 15;
    public int dismissDir = 15;
    public int maxRotation = 8;
    protected Context mContext;

    public BaseCardItem(Context context) {
        this.mContext = context;
    }

    abstract public View getView(View convertView, ViewGroup parent);
}
