/*
 * Nine callbacks, each keyed by an int position; clickImage also takes an int type, so
 * implementers must handle both arguments.
 */
package com.bellevo.cola.listener;

public interface CicleListListener
{
    void user_report(int position);

    void user_like_click(int position);

    void clickIcon(int position);

    void user_delet(int position);

    void clickImage(int position, int type);

    void playvideo(int position);

    void user_shield(int position);

    void user_comment_click(int position);

    void clickItem(int position);
}
