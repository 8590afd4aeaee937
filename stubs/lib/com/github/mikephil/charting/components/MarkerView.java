/*
 * Stand-in for MPAndroidChart's MarkerView (the library is not served here), written from this
 * app's callers: a layout a LineChart draws at its highlighted entry, centred above the point and
 * kept inside the chart it is given (below the point when there is no room above).
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends FrameLayout {
    private LineChart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(LineChart chart) {
        chartView = chart;
    }

    public LineChart getChartView() {
        return chartView;
    }

    /** Called before each drawing with the highlighted entry; subclasses fill their views, then call this to size the marker. */
    public void refreshContent(Entry e, Highlight highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Where the marker's top left goes, relative to the point at posX, posY. */
    public PointF getOffsetForDrawingAtPoint(float posX, float posY) {
        PointF offset = new PointF(-getWidth() / 2f, -getHeight());
        if (chartView != null) {
            if (posX + offset.x < 0) {
                offset.x = -posX;
            } else if (posX + offset.x + getWidth() > chartView.getWidth()) {
                offset.x = chartView.getWidth() - posX - getWidth();
            }
            if (posY + offset.y < 0) {
                offset.y = 0;
            }
        }
        return offset;
    }

    public void draw(Canvas canvas, float posX, float posY) {
        PointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
