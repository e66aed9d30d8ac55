/*
 * Groups eleven lists of LabelEntity, one per category, behind getters and setters that do no
 * checks. Each getter returns the list it holds, not a copy, so a caller's changes show up in this
 * object. Each setter keeps the reference it is given. The fields are package-private, so code in
 * the same package can also reach them directly.
 */
package com.bellevo.cola.entity;

import java.util.List;

public class AllLabelEntity {

    /**
     * Every list stays null until its setter runs or the field is assigned directly; nothing here
     * creates an empty list.
     */
    List<LabelEntity> books;
    List<LabelEntity> city;
    List<LabelEntity> food;
    List<LabelEntity> footprint;
    List<LabelEntity> industry;
    List<LabelEntity> job;
    List<LabelEntity> movies;
    List<LabelEntity> music;
    List<LabelEntity> question;
    List<LabelEntity> sports;
    List<LabelEntity> tag;

    public List<LabelEntity> getBooks() {
        return books;
    }

    public void setBooks(List<LabelEntity> books) {
        this.books = books;
    }

    public List<LabelEntity> getCity() {
        return city;
    }

    public void setCity(List<LabelEntity> city) {
        this.city = city;
    }

    public List<LabelEntity> getFood() {
        return food;
    }

    public void setFood(List<LabelEntity> food) {
        this.food = food;
    }

    public List<LabelEntity> getFootprint() {
        return footprint;
    }

    public void setFootprint(List<LabelEntity> footprint) {
        this.footprint = footprint;
    }

    public List<LabelEntity> getIndustry() {
        return industry;
    }

    public void setIndustry(List<LabelEntity> industry) {
        this.industry = industry;
    }

    public List<LabelEntity> getJob() {
        return job;
    }

    public void setJob(List<LabelEntity> job) {
        this.job = job;
    }

    public List<LabelEntity> getMovies() {
        return movies;
    }

    public void setMovies(List<LabelEntity> movies) {
        this.movies = movies;
    }

    public List<LabelEntity> getMusic() {
        return music;
    }

    public void setMusic(List<LabelEntity> music) {
        this.music = music;
    }

    public List<LabelEntity> getQuestion() {
        return question;
    }

    public void setQuestion(List<LabelEntity> question) {
        this.question = question;
    }

    public List<LabelEntity> getSports() {
        return sports;
    }

    public void setSports(List<LabelEntity> sports) {
        this.sports = sports;
    }

    public List<LabelEntity> getTag() {
        return tag;
    }

    public void setTag(List<LabelEntity> tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // String concatenation prints a null list as the word null, so an unset category shows as,
        // for example, books=null.
        return "AllLabelEntity{" +
                "books=" + books +
                ", city=" + city +
                ", food=" + food +
                ", footprint=" + footprint +
                ", industry=" + industry +
                ", job=" + job +
                ", movies=" + movies +
                ", music=" + music +
                ", question=" + question +
                ", sports=" + sports +
                ", tag=" + tag +
                '}';
    }
}
