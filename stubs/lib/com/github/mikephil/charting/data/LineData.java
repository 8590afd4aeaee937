/*
 * Stand-in for MPAndroidChart's LineData (the library is not served here), written from this app's
 * callers: the data sets a LineChart draws, and whether touching it highlights an entry.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;
    private boolean highlightEnabled = true;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /** Values are not drawn at the points (see LineDataSet). */
    public void setValueTextColor(int color) {
    }
}
