/*
 * Stand-in for MPAndroidChart's LineChart (the library is not served here), written from this app's
 * callers: draws each data set as a line through its entries, scaled to the x axis and the left
 * axis, with grid, axis lines and labels; a touch highlights the nearest entry and shows the marker
 * there, and two fingers zoom when scaling is enabled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A view that draws each data set as a line scaled to the x axis and the left axis, with grid,
 * axis lines and labels, and zooms through the viewport matrix. It differs from the library in
 * several ways: one finger never pans, legend and description are never drawn, and double-tap does
 * nothing.
 */
public class LineChart extends View {
    /** Labels an axis gets at most, about. */
    private static final int LABEL_COUNT = 5;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    /**
     * The library draws a legend and a description by default; this stub keeps these components
     * only as switches and draws neither.
     */
    private final ComponentBase mLegend = new ComponentBase();
    private final ComponentBase mDescription = new ComponentBase();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final ScaleGestureDetector mScaleDetector;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private final float mDensity;
    private LineData mData;
    private MarkerView mMarker;
    private Highlight mHighlight;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    /** Ranges of the last drawing: x, left axis and right axis, each {min, max}. */
    private float[] mXRange, mLeftRange, mRightRange;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextSize(10 * mDensity);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                // Without pinch zoom this stub scales x alone, while the library then scales x, y
                // or both, depending on how the fingers move apart.
                mViewPortHandler.getMatrixTouch().postScale(scale, mPinchZoom ? scale : 1f,
                        detector.getFocusX(), detector.getFocusY());
                keepZoomInside();
                invalidate();
                return true;
            }
        });
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public LineData getLineData() {
        return mData;
    }

    /** Removes the data sets, so nothing is drawn until new data is set. */
    public void clearValues() {
        mData.getDataSets().clear();
        mHighlight = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ComponentBase getLegend() {
        return mLegend;
    }

    public ComponentBase getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    /** A set marker is always drawn at the highlighted entry. */
    public boolean isDrawMarkersEnabled() {
        // This is a fixed value here, whereas the library returns a flag that can be switched off.
        return true;
    }

    /** Highlights the entry of the first highlight; null or none removes the highlight. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is kept, while the library marks every highlight in the array.
        mHighlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** Two fingers zoom the chart. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Zooms both axes together; otherwise two fingers zoom the x axis alone. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** This stand-in has no double-tap zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Shows the whole chart again. */
    public void fitScreen() {
        mViewPortHandler.resetZoom(new Matrix());
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mXRange == null) {
            return false;
        }
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // One finger only highlights here, while the library drags a zoomed-in chart with one
        // finger.
        if (event.getPointerCount() == 1 && mData.isHighlightEnabled()
                && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            Entry nearest = null;
            float distance = Float.MAX_VALUE;
            for (LineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    float d = Math.abs(toPixel(e.getX(), e.getY(), mLeftRange)[0] - event.getX());
                    if (d < distance) {
                        distance = d;
                        nearest = e;
                    }
                }
            }
            if (nearest != null) {
                mHighlight = new Highlight(nearest.getX(), nearest.getY());
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        mXRange = range(mXAxis, true);
        mLeftRange = range(mAxisLeft, false);
        mRightRange = range(mAxisRight, false);

        float pad = 6 * mDensity;
        float textHeight = mTextPaint.getTextSize();
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.set(pad, pad, getWidth() - pad, getHeight() - pad);
        if (mAxisLeft.isEnabled()) {
            mContent.left += labelWidth(mAxisLeft, mLeftRange) + pad;
        }
        if (mAxisRight.isEnabled()) {
            mContent.right -= labelWidth(mAxisRight, mRightRange) + pad;
        }
        if (mXAxis.isEnabled()) {
            if (xBottom) {
                mContent.bottom -= textHeight + pad;
            } else {
                mContent.top += textHeight + pad;
            }
        }
        keepZoomInside();

        // The part of each range that the zoom leaves in view
        Matrix inverse = new Matrix();
        mViewPortHandler.getMatrixTouch().invert(inverse);
        float[] corners = {mContent.left, mContent.bottom, mContent.right, mContent.top};
        inverse.mapPoints(corners);
        float[] visibleX = {valueAt(corners[0] - mContent.left, mContent.width(), mXRange),
                valueAt(corners[2] - mContent.left, mContent.width(), mXRange)};
        float[] visibleLeft = {valueAt(mContent.bottom - corners[1], mContent.height(), mLeftRange),
                valueAt(mContent.bottom - corners[3], mContent.height(), mLeftRange)};
        float[] visibleRight = {valueAt(mContent.bottom - corners[1], mContent.height(), mRightRange),
                valueAt(mContent.bottom - corners[3], mContent.height(), mRightRange)};

        int save = canvas.save();
        canvas.clipRect(mContent);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setAxisPaint(mXAxis.getGridColor(), 0.5f);
            for (float v : labelValues(mXAxis, visibleX)) {
                float x = toPixel(v, 0, mLeftRange)[0];
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mAxisPaint);
            }
        }
        drawYGrid(canvas, mAxisLeft, mLeftRange, visibleLeft);
        drawYGrid(canvas, mAxisRight, mRightRange, visibleRight);
        for (LineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(save);

        if (mXAxis.isEnabled()) {
            float lineY = xBottom ? mContent.bottom : mContent.top;
            setAxisPaint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth());
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mAxisPaint);
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float textY = xBottom ? mContent.bottom + pad + textHeight : mContent.top - pad;
            for (float v : labelValues(mXAxis, visibleX)) {
                canvas.drawText(label(mXAxis, v, visibleX), toPixel(v, 0, mLeftRange)[0], textY, mTextPaint);
            }
        }
        drawYAxis(canvas, mAxisLeft, mLeftRange, visibleLeft, mContent.left, mContent.left - pad, Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, mRightRange, visibleRight, mContent.right, mContent.right + pad, Paint.Align.LEFT);

        if (mHighlight != null && mMarker != null) {
            for (LineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    if (e.getX() == mHighlight.getX() && e.getY() == mHighlight.getY()) {
                        float[] p = toPixel(e.getX(), e.getY(), mLeftRange);
                        if (mContent.contains(p[0], p[1])) {
                            mMarker.refreshContent(e, mHighlight);
                            mMarker.draw(canvas, p[0], p[1]);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * The library also draws circles and values at the entries by default; this stub never draws
     * either.
     */
    private void drawDataSet(Canvas canvas, LineDataSet set) {
        if (set.getEntries().isEmpty()) {
            return;
        }
        Path line = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < set.getEntries().size(); i++) {
            Entry e = set.getEntries().get(i);
            float[] p = toPixel(e.getX(), e.getY(), mLeftRange);
            if (i == 0) {
                line.moveTo(p[0], p[1]);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + p[0]) / 2;
                line.cubicTo(midX, prevY, midX, p[1], p[0], p[1]);
            } else {
                line.lineTo(p[0], p[1]);
            }
            prevX = p[0];
            prevY = p[1];
        }
        Drawable fill = set.getFillDrawable();
        if (set.isDrawFilledEnabled() && fill != null) {
            // The area between the line and the bottom of the left axis
            float[] first = toPixel(set.getEntries().get(0).getX(), mLeftRange[0], mLeftRange);
            float[] last = toPixel(
                    set.getEntries().get(set.getEntries().size() - 1).getX(), mLeftRange[0], mLeftRange);
            Path area = new Path(line);
            area.lineTo(last[0], last[1]);
            area.lineTo(first[0], first[1]);
            area.close();
            int save = canvas.save();
            canvas.clipPath(area);
            fill.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
            fill.draw(canvas);
            canvas.restoreToCount(save);
        }
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(set.getLineWidth() * mDensity);
        canvas.drawPath(line, mLinePaint);
    }

    private void drawYGrid(Canvas canvas, YAxis axis, float[] range, float[] visible) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        setAxisPaint(axis.getGridColor(), 0.5f);
        for (float v : labelValues(axis, visible)) {
            float y = toPixel(mXRange[0], v, range)[1];
            canvas.drawLine(mContent.left, y, mContent.right, y, mAxisPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float[] visible, float lineX,
                           float textX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        setAxisPaint(axis.getAxisLineColor(), axis.getAxisLineWidth());
        canvas.drawLine(lineX, mContent.top, lineX, mContent.bottom, mAxisPaint);
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
        for (float v : labelValues(axis, visible)) {
            float y = toPixel(mXRange[0], v, range)[1];
            canvas.drawText(label(axis, v, visible), textX, y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
    }

    private void setAxisPaint(int color, float widthDp) {
        mAxisPaint.setColor(color);
        mAxisPaint.setStrokeWidth(widthDp * mDensity);
    }

    /** Pixel of the value x, y on the y axis of the given range, zoom included. */
    private float[] toPixel(float x, float y, float[] yRange) {
        float[] p = {
                mContent.left + (x - mXRange[0]) / (mXRange[1] - mXRange[0]) * mContent.width(),
                mContent.bottom - (y - yRange[0]) / (yRange[1] - yRange[0]) * mContent.height()};
        mViewPortHandler.getMatrixTouch().mapPoints(p);
        return p;
    }

    private static float valueAt(float offset, float size, float[] range) {
        return range[0] + offset / size * (range[1] - range[0]);
    }

    /** The axis' set minimum and maximum, or else those of the data. */
    private float[] range(AxisBase axis, boolean x) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                float v = x ? e.getX() : e.getY();
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        if (axis.getAxisMinimum() != null) {
            min = axis.getAxisMinimum();
        }
        if (axis.getAxisMaximum() != null) {
            max = axis.getAxisMaximum();
        }
        if (min > max) {
            min = 0;
            max = 1;
        } else if (min == max) {
            max = min + 1;
        }
        return new float[]{min, max};
    }

    /** Round values in the visible range, at least the axis' granularity apart. */
    private static float[] labelValues(AxisBase axis, float[] visible) {
        float step = Math.max(step(visible), axis.getGranularity());
        double first = Math.ceil(visible[0] / step) * step;
        int count = (int) Math.floor((visible[1] - first) / step + 1e-3) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    /** 1, 2 or 5 times a power of ten, giving about LABEL_COUNT labels. */
    private static float step(float[] visible) {
        double raw = (visible[1] - visible[0]) / LABEL_COUNT;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        return (float) ((r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * magnitude);
    }

    private static String label(AxisBase axis, float value, float[] visible) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value);
        }
        int digits = (int) Math.max(0, -Math.floor(Math.log10(step(visible))));
        return Utils.formatNumber(value, digits, true);
    }

    private float labelWidth(AxisBase axis, float[] range) {
        return Math.max(mTextPaint.measureText(label(axis, range[0], range)),
                mTextPaint.measureText(label(axis, range[1], range)));
    }

    /** Zoomed out no further than the whole chart, which stays over the drawing area. */
    private void keepZoomInside() {
        float[] v = new float[9];
        mViewPortHandler.getMatrixTouch().getValues(v);
        float sx = Math.max(1f, v[Matrix.MSCALE_X]);
        float sy = Math.max(1f, v[Matrix.MSCALE_Y]);
        v[Matrix.MSCALE_X] = sx;
        v[Matrix.MSCALE_Y] = sy;
        v[Matrix.MTRANS_X] = Math.max(mContent.right * (1 - sx), Math.min(mContent.left * (1 - sx), v[Matrix.MTRANS_X]));
        v[Matrix.MTRANS_Y] = Math.max(mContent.bottom * (1 - sy), Math.min(mContent.top * (1 - sy), v[Matrix.MTRANS_Y]));
        mViewPortHandler.getMatrixTouch().setValues(v);
    }
}
