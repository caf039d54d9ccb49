/*
 * Immutable: the local path is set once when the event is built and read by the receiver through
 * getImagePath.
 */
package com.brarivik.hospitalonline.bean.event;

/**
 * 选中了一张图片 (本地路径), 由检查图片页上传
 */
public class ImageSelectEvent {
    private final String imagePath;

    public ImageSelectEvent(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
