/*
 * Bundles a type string, a position, an image limit and a media list, all fixed at construction;
 * the list is kept by reference, and nothing checks that pos lies inside it or that its size stays
 * within maxImages.
 */
package com.brarivik.hospitalonline.bean.event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 跳转多图本累
 */

public class Jump2ImageEvent {
    private String type;
    private int pos;
    private int maxImages;
    private List<LocalMedia> localMediaList;

    public Jump2ImageEvent(String type, int pos, int maxImages, List<LocalMedia> localMediaList) {
        this.type = type;
        this.pos = pos;
        this.maxImages = maxImages;
        this.localMediaList = localMediaList;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public List<LocalMedia> getLocalMediaList() {
        return localMediaList;
    }

    public String getType() {
        return type;
    }

    public int getPos() {
        return pos;
    }
}
