/* Stand-in for PictureSelector 2.x (not served): a picked or shown media item. */
package com.luck.picture.lib.entity;

/**
 * Holds the three paths of a picked item; each is null until it is set.
 */
public class LocalMedia {
    private String path;
    private String realPath;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
