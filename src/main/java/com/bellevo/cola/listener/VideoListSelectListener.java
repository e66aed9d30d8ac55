package com.bellevo.cola.listener;

import com.bellevo.cola.entity.VideoListEntity;

/**
 * Single callback receiving one VideoListEntity from its caller.
 */
public interface VideoListSelectListener
{
    void select(VideoListEntity videoListEntity);
}
