package com.bellevo.cola.listener;

/**
 * 手势回调
 */
public interface GestureCallBack
{
    //手势验证成功回调
    void checkedSuccess();

    //手势校验失败回调
    void checkedFail();

    //手势密码输入回调
    void onGestureCodeInput(String inputCode);
}
