/*
 * Stand-in for MPAndroidChart's XAxis (the library is not served here), written from this app's
 * callers: the horizontal axis of a LineChart, labelled along the top unless set to the bottom.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
