/*
 * Lets callers receive a parsed server result or a numbered request failure.
 */
package com.bellevo.cola.httpnet;

/**
 * 网络请求结果回调
 */
public interface Callback<T> {

    /**
     * Called for every parsed response, including responses whose code also triggered a forced
     * logout or an error toast.
     */
    public void onResult(BaseResult<T> result);
    /**
     * The number is either an HTTP status or a local category from 0 to 6.
     */
    public void onError(int what, Throwable error);
}
