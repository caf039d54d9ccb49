/*
 * Represents one image row in a multi-type list, pairing a local path with the key and URLs given
 * for an upload; getItemType returns the type field, which a multi-item adapter reads to pick the
 * row's layout.
 */
package com.brarivik.hospitalonline.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UploadImg implements MultiItemEntity {

    /**
     * file_key : 上传保存健康档案图片：7001522f1e758fb6dd70b90a151796b5625770ea33
     * file_url : 上传后文件的访问地址
     */

    /* 自己添置的字段*/
    private int type;
    private String path;

    private String file_key;
    private String file_url;
    private String permanent_file_url;

    public String getPermanent_file_url() {
        return permanent_file_url;
    }

    public void setPermanent_file_url(String permanent_file_url) {
        this.permanent_file_url = permanent_file_url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_key() {
        return file_key;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    /**
     * Leaves type at 0, so such an item reports view type 0; there is no setter for type, so only
     * the other constructor can give it another value.
     */
    public UploadImg() {
    }

    public UploadImg(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
