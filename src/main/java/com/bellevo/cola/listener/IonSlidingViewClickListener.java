/*
 * Two callbacks, each receiving a View and an int position.
 */
package com.bellevo.cola.listener;

import android.view.View;

public interface IonSlidingViewClickListener
{
    void onItemClick(View view, int position);

    void onDeleteBtnCilck(View view, int position);
}
