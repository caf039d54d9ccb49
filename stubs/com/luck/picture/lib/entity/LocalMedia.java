/* Stand-in for PictureSelector 2.x (not served): a picked image or video. */
package com.luck.picture.lib.entity;

public class LocalMedia implements java.io.Serializable {
}
