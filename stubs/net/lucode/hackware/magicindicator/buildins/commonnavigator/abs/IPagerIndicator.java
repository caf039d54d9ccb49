/* Stand-in for MagicIndicator (not served): the mark drawn under the titles of a CommonNavigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Bounds of each title view, in the indicator's own coordinates. */
    void onPositionDataProvide(List<RectF> titleBounds);
}
