/*
 * Shared profile base: subclasses add their own photo list type and extra fields while inheriting
 * these. It implements Serializable, so a whole profile can be put in a Bundle or Intent extra,
 * including its lists of PersonalInterestEntity and QueAndAnsEntity. That works only because both
 * of those element types are Serializable too. Only nickname, role and constellation can be
 * changed after parsing; every other field is read-only here.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The profile fields UserListEntity (cards) and UserDetailsEntity (user_view) share; they differ
 * in the photo bean of img_arr and in a few extra fields. distance is in metres, active_time in
 * unix seconds; common_interest may be null.
 */
public class UserBaseEntity implements Serializable {
    /**
     * id has only a getter and is 0 when the reply omits it.
     */
    private int id;
    private String nickname;
    private String role;
    private String constellation;
    private int age;
    private int distance;
    private int active_time;
    private int super_like;
    private String signature;
    private String city;
    private String company;
    private String job;
    private String industry;
    private String active_address;
    /**
     * Check for null before iterating. None of the list fields below is initialized here, so any
     * key missing from the reply leaves its list null.
     */
    private List<PersonalInterestEntity> common_interest;
    private List<PersonalInterestEntity> tag;
    private List<PersonalInterestEntity> sports;
    private List<PersonalInterestEntity> music;
    private List<PersonalInterestEntity> food;
    private List<PersonalInterestEntity> books;
    private List<PersonalInterestEntity> movies;
    private List<PersonalInterestEntity> footprint;
    /**
     * Elements must stay Serializable, which QueAndAnsEntity is, for the whole profile to
     * serialize.
     */
    private List<QueAndAnsEntity> qa_arr;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getAge() {
        return age;
    }

    public int getDistance() {
        return distance;
    }

    public int getActive_time() {
        return active_time;
    }

    public int getSuper_like() {
        return super_like;
    }

    public String getSignature() {
        return signature;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    public String getIndustry() {
        return industry;
    }

    public String getActive_address() {
        return active_address;
    }

    public List<PersonalInterestEntity> getCommon_interest() {
        return common_interest;
    }

    public List<PersonalInterestEntity> getTag() {
        return tag;
    }

    public List<PersonalInterestEntity> getSports() {
        return sports;
    }

    public List<PersonalInterestEntity> getMusic() {
        return music;
    }

    public List<PersonalInterestEntity> getFood() {
        return food;
    }

    public List<PersonalInterestEntity> getBooks() {
        return books;
    }

    public List<PersonalInterestEntity> getMovies() {
        return movies;
    }

    public List<PersonalInterestEntity> getFootprint() {
        return footprint;
    }

    public List<QueAndAnsEntity> getQa_arr() {
        return qa_arr;
    }
}
