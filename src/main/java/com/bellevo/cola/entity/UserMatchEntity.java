/*
 * Stores one entry with id, image, nickname, token, mate_time and a super_like count, and gives it
 * value-based equality. equals and hashCode both use only id, img, nickname and token. Two entries
 * that differ just in mate_time or super_like therefore compare equal and hash alike, which keeps
 * the two methods consistent for HashSet and HashMap use.
 */
package com.bellevo.cola.entity;

public class UserMatchEntity {

    private int id;
    private String img;
    private String nickname;
    private String token;
    private String mate_time;

    public int getSuper_like() {
        return super_like;
    }

    public void setSuper_like(int super_like) {
        this.super_like = super_like;
    }

    private int super_like;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMate_time() {
        return mate_time;
    }

    public void setMate_time(String mate_time) {
        this.mate_time = mate_time;
    }

    @Override
    public String toString() {
        return "UserMatchEntity{" +
                "id=" + id +
                ", img='" + img + '\'' +
                ", nickname='" + nickname + '\'' +
                ", token='" + token + '\'' +
                ", mate_time='" + mate_time + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserMatchEntity that = (UserMatchEntity) o;

        // Strings are compared null-safely: two nulls match, and a null against a non-null value
        // does not.
        if (id != that.id) return false;
        if (img != null ? !img.equals(that.img) : that.img != null) return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null)
            return false;
        return token != null ? token.equals(that.token) : that.token == null;
    }

    @Override
    public int hashCode() {
        // The hash starts from id and multiplies by 31 before adding each string's hash, using 0
        // for null. For example, id 1 with all strings null gives 1*31*31*31 = 29791.
        int result = id;
        result = 31 * result + (img != null ? img.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        return result;
    }
}
