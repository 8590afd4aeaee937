/*
 * Stand-in for MPAndroidChart's CandleEntry (the library is not served here), written from this
 * app's callers: an entry that also carries a high value, which a marker shows.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float high) {
        super(x, high);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
