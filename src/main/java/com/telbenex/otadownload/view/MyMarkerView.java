/*
 * Chart marker that shows the highlighted entry's y value in a text view.
 */
package com.telbenex.otadownload.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.telbenex.otadownload.R;

/**
 * Marker of the voltage charts: shows the touched sample's value, with two decimals.
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;

    public MyMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super.refreshContent, which measures and lays out the marker, so
        // its size fits the new value. The value is formatted with two decimals and thousands
        // grouped.
        tvContent.setText(Utils.formatNumber(e.getY(), 2, true));
        super.refreshContent(e, highlight);
    }
}
