/* Stand-in for LuckyChart ECG view (not served): one ECG sample; coorY is the amplitude in mV. */
package com.seeker.luckychart.model;

public class ECGPointValue {
    private float coorY;

    public float getCoorY() {
        return coorY;
    }

    public void setCoorY(float coorY) {
        this.coorY = coorY;
    }
}
