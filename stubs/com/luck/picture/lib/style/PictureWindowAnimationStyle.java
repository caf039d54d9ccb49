/* Stand-in for PictureSelector 2.x (not served): window animations of the picker (the platform picker has its own). */
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
    public static PictureWindowAnimationStyle ofDefaultWindowAnimationStyle() {
        return new PictureWindowAnimationStyle();
    }
}
