/*
 * Stores one record as a long id plus eleven strings, split into fields prefixed send and fields
 * prefixed user. One constructor sets every field in declared order. The no-argument constructor
 * leaves id at 0 and every string null. Values such as age, distance, status and superLike are
 * kept as text, so callers must parse them if they need numbers. The getters and setters copy
 * values in and out without checks.
 */
package com.bellevo.cola.entity;

public class MatchUser {
    private long id;
    private String sendID;
    private String sendNick;
    private String sendIcon;
    private String sendToken;
    private String sendAge;
    private String sendDistance;
    private String interest;
    private String status;
    private String superLike;
    private String userToken;
    private String userId;

    /**
     * Arguments map one to one, in order, onto id, sendID, sendNick, sendIcon, sendToken, sendAge,
     * sendDistance, interest, status, superLike, userToken and userId. Swapping two adjacent
     * string arguments still compiles, so call sites must keep this order.
     */
    public MatchUser(long id, String sendID, String sendNick, String sendIcon, String sendToken, String sendAge, String sendDistance, String interest, String status, String superLike, String userToken, String userId) {
        this.id = id;
        this.sendID = sendID;
        this.sendNick = sendNick;
        this.sendIcon = sendIcon;
        this.sendToken = sendToken;
        this.sendAge = sendAge;
        this.sendDistance = sendDistance;
        this.interest = interest;
        this.status = status;
        this.superLike = superLike;
        this.userToken = userToken;
        this.userId = userId;
    }

    /**
     * Leaves every field at its default, so the setters must fill the record before its values are
     * read.
     */
    public MatchUser() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSendID() {
        return this.sendID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public String getSendNick() {
        return this.sendNick;
    }

    public void setSendNick(String sendNick) {
        this.sendNick = sendNick;
    }

    public String getSendIcon() {
        return this.sendIcon;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public String getSendToken() {
        return this.sendToken;
    }

    public void setSendToken(String sendToken) {
        this.sendToken = sendToken;
    }

    public String getSendAge() {
        return this.sendAge;
    }

    public void setSendAge(String sendAge) {
        this.sendAge = sendAge;
    }

    public String getSendDistance() {
        return this.sendDistance;
    }

    public void setSendDistance(String sendDistance) {
        this.sendDistance = sendDistance;
    }

    public String getInterest() {
        return this.interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuperLike() {
        return this.superLike;
    }

    public void setSuperLike(String superLike) {
        this.superLike = superLike;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
