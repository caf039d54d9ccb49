/* Stand-in for PictureSelector 2.x (not served): the image loader given to the picker; the platform picker draws its own images, so nothing is called on it. */
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
