package com.brarivik.hospitalonline.bean;

/**
 * Answer of the device platform's image upload: the key the stored file is known by.
 */
public class UploadImgResult {
    private String file_key;

    public String getFile_key() {
        return file_key;
    }
}
