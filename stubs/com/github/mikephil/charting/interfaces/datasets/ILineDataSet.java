/* Stand-in for MPAndroidChart 3.1 (not served): a data set drawn as a line. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();

    float getLineWidth();

    int getCircleColor();

    float getCircleRadius();

    float getCircleHoleRadius();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();
}
