/* Stand-in for MPAndroidChart 3.1 (not served): the chart's description text, drawn at the bottom right of the plot. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
