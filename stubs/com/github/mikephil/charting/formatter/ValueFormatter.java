/* Stand-in for MPAndroidChart 3.1 (not served): turns an axis or data value into its label. */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
