/*
 * Generic read-only reply envelope. Callers check getCode() before using getData(), as
 * FriendReleaseActivity does with code 0, and show getMsg() otherwise. No field has a setter, so
 * only parsing fills them, and data stays null when the reply omits it.
 */
package com.bellevo.cola.httpnet;

/**
 * Reply wrapper of every endpoint, the generic form of entity/Testbean: code (0 = success), msg,
 * data typed by the ApiService declaration, server time in unix seconds, status and effect.
 */
public class BaseResult<T> {

    private int code;
    private String msg;
    private T data;
    private int time;
    private String status;
    private String effect;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getEffect() {
        return effect;
    }
}
