/*
 * Holds one video's name, url and uri_thumb, plus a long duration and size.
 */
package com.bellevo.cola.entity;

public class VideoListEntity {

    public String name;
    public long duration;
    public long size;
    public String url;
    public String uri_thumb;

}
