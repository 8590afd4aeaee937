package com.github.mikephil.charting.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;

/** The voltage chart of the start and wave rows, set up as their adapters set it up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LineChartTest {

    @Test
    public void drawsTheSamplesScaledToTheAxes() {
        float[] volts = {12f, 6f, 18f, 12f};
        ArrayList<Entry> lines = new ArrayList<>();
        for (int i = 0; i < volts.length; i++) {
            lines.add(new Entry(i, volts[i]));
        }
        LineDataSet set = new LineDataSet(lines, "V");
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication(), null);
        chart.setData(new LineData(set));
        chart.getXAxis().setAxisMinimum(0);
        chart.getXAxis().setAxisMaximum(volts.length + 5);
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setAxisMaximum(24);
        chart.getAxisRight().setEnabled(false);
        set.setColor(Color.BLUE);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);

        ShadowCanvas drawn = shadowOf(canvas);
        Path line = null;
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            Paint paint = drawn.getDrawnPathPaint(i);
            if (paint.getColor() == Color.BLUE && paint.getStyle() == Paint.Style.STROKE) {
                line = drawn.getDrawnPath(i);
            }
        }
        assertNotNull(line);
        RectF bounds = new RectF();
        line.computeBounds(bounds, true);
        // 6 V to 18 V is half of the 0 to 24 V axis, which fills most of the chart's height
        float quarter = bounds.height() / 2;
        assertTrue(bounds.top - quarter >= 0 && bounds.bottom + quarter <= 200 && 4 * quarter > 120);
        // the three steps take three of the x axis' nine slots
        float slot = bounds.width() / 3;
        assertTrue(bounds.left >= 0 && bounds.left + 9 * slot <= 400 && 9 * slot > 240);
        // the lowest point on screen is the 6 V sample, the second one
        float[] points = line.approximate(0.5f);
        int lowest = 0;
        for (int i = 0; i < points.length; i += 3) {
            if (points[i + 2] > points[lowest + 2]) {
                lowest = i;
            }
        }
        assertEquals(bounds.left + slot, points[lowest + 1], 2f);
    }
}
