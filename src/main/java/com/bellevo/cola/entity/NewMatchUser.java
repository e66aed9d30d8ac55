/*
 * Plain row for one new-match marker. All five fields are set through the full constructor or the
 * setters and are read back by getters with no checks, so any of them may be null. The no-argument
 * constructor leaves every field null.
 */
package com.bellevo.cola.entity;

/**
 * "New match" marker row: the other user (sendID, toToken) and the account that got the match
 * (userId, token).
 */
public class NewMatchUser {
    /**
     * idd is a boxed Long rather than a primitive, so it can be null, for example after the
     * no-argument constructor.
     */
    private Long idd;
    private String sendID;
    private String toToken;
    private String userId;
    private String token;

    public NewMatchUser(Long idd, String sendID, String toToken, String userId, String token) {
        this.idd = idd;
        this.sendID = sendID;
        this.toToken = toToken;
        this.userId = userId;
        this.token = token;
    }

    public NewMatchUser() {
    }

    public Long getIdd() {
        return this.idd;
    }

    public void setIdd(Long idd) {
        this.idd = idd;
    }

    public String getSendID() {
        return this.sendID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public String getToToken() {
        return this.toToken;
    }

    public void setToToken(String toToken) {
        this.toToken = toToken;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
