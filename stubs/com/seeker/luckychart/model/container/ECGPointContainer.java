/* Stand-in for LuckyChart ECG view (not served): the sample sequence an ECGChartView draws. */
package com.seeker.luckychart.model.container;

import com.seeker.luckychart.model.ECGPointValue;

public class ECGPointContainer {
    private final ECGPointValue[] values;
    private boolean drawRpeak;
    private boolean drawNoise;

    private ECGPointContainer(ECGPointValue[] values) {
        this.values = values == null ? new ECGPointValue[0] : values;
    }

    public static ECGPointContainer create(ECGPointValue[] values) {
        return new ECGPointContainer(values);
    }

    public ECGPointValue[] getValues() {
        return values;
    }

    /** Samples here carry no R-peak or noise marks, so these two switches only record the choice. */
    public void setDrawRpeak(boolean drawRpeak) {
        this.drawRpeak = drawRpeak;
    }

    public void setDrawNoise(boolean drawNoise) {
        this.drawNoise = drawNoise;
    }
}
