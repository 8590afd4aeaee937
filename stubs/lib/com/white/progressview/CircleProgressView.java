/*
 * Stand-in for the progressview library's CircleProgressView (not served by Maven), written from
 * this app's calls: a ring that fills clockwise from the top with the progress (0-100) and shows
 * the number followed by the end text in its middle.
 */
package com.white.progressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private int progress;
    private int normalBarColor = 0xFFDDDDDD;
    private int reachBarColor = 0xFF4CAF50;
    private String mEndText = "%";
    private ValueAnimator animator;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    /**
     * This stub only passes attrs on to View and reads none of the library's XML attributes for
     * colours, bar width or text. Those settings take effect only through the setters below.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
    }

    public void setProgress(int progress) {
        if (animator != null) animator.cancel();
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Runs the progress from start to end over duration milliseconds.
     */
    public void setProgressInTime(int start, int end, long duration) {
        setProgress(start);
        animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = Math.max(0, Math.min(100, (Integer) animation.getAnimatedValue()));
                invalidate();
            }
        });
        animator.start();
    }

    public void setNormalBarColor(int color) {
        normalBarColor = color;
        invalidate();
    }

    public void setReachBarColor(int color) {
        reachBarColor = color;
        invalidate();
    }

    public void setmEndText(String endText) {
        mEndText = endText == null ? "" : endText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = barPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        barPaint.setColor(normalBarColor);
        canvas.drawArc(oval, 0, 360, false, barPaint);
        barPaint.setColor(reachBarColor);
        canvas.drawArc(oval, -90, progress * 360f / 100, false, barPaint);
        textPaint.setTextSize(size / 5);
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + mEndText, oval.centerX(), y, textPaint);
    }
}
