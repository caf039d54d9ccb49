/* Stand-in for PictureSelector 2.x (not served): look of the picker (the platform picker has its own). */
package com.luck.picture.lib.style;

public class PictureSelectorUIStyle {
    public static PictureSelectorUIStyle ofSelectNumberStyle() {
        return new PictureSelectorUIStyle();
    }
}
