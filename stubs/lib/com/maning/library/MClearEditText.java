/*
 * Stand-in for the MClearEditText library (not served by Maven), written from this app's calls:
 * an EditText with a tappable right icon that clears it, with the attrs of com/maning/library/R.
 */
package com.maning.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * The right icon shows while the field has focus and text, or always with
 * mClearEditText_rightDrawableAlwaysShow, and never with mClearEditText_disableClear. A tap on it
 * empties the field and calls the listener; setOnClearClickListener(false, ...) leaves the text to
 * the listener.
 */
public class MClearEditText extends AppCompatEditText {

    public interface OnClearClickListener {
        void onClick();
    }

    private Drawable rightDrawable;
    private Drawable leftDrawable;
    private final int rightDrawableSize;
    private final boolean alwaysShow;
    private final boolean disableClear;
    private final boolean showBottomLine;
    private final Paint linePaint = new Paint();
    private boolean clearOnClick = true;
    private OnClearClickListener onClearClickListener;

    public MClearEditText(Context context) {
        this(context, null);
    }

    public MClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MClearEditText);
        alwaysShow = a.getBoolean(R.styleable.MClearEditText_mClearEditText_rightDrawableAlwaysShow, false);
        disableClear = a.getBoolean(R.styleable.MClearEditText_mClearEditText_disableClear, false);
        rightDrawableSize = a.getDimensionPixelSize(R.styleable.MClearEditText_mClearEditText_rightDrawableSize, 0);
        int leftDrawableSize = a.getDimensionPixelSize(R.styleable.MClearEditText_mClearEditText_leftDrawableSize, 0);
        showBottomLine = a.getBoolean(R.styleable.MClearEditText_mClearEditText_showBottomLine, false);
        linePaint.setColor(a.getColor(R.styleable.MClearEditText_mClearEditText_bottomLineColor, 0xFFCCCCCC));
        linePaint.setStrokeWidth(a.getDimensionPixelSize(R.styleable.MClearEditText_mClearEditText_bottomLineWidth, 1));
        a.recycle();

        Drawable[] relative = getCompoundDrawablesRelative();
        Drawable[] drawables = getCompoundDrawables();
        leftDrawable = sized(relative[0] != null ? relative[0] : drawables[0], leftDrawableSize);
        rightDrawable = relative[2] != null ? relative[2] : drawables[2];
        if (rightDrawable == null) {
            rightDrawable = ContextCompat.getDrawable(context, R.drawable.mn_mclearedittext_clear_icon);
        }
        rightDrawable = sized(rightDrawable, rightDrawableSize);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateIcon();
    }

    private static Drawable sized(Drawable d, int size) {
        if (d != null) {
            if (size > 0) d.setBounds(0, 0, size, size);
            else d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }

    public void setRightDrawable(Drawable drawable) {
        rightDrawable = sized(drawable, rightDrawableSize);
        updateIcon();
    }

    /**
     * @param clear whether a tap on the icon empties the field before the listener runs
     */
    public void setOnClearClickListener(boolean clear, OnClearClickListener listener) {
        this.clearOnClick = clear;
        this.onClearClickListener = listener;
    }

    private boolean iconShown() {
        return !disableClear && rightDrawable != null
                && (alwaysShow || (hasFocus() && getText() != null && getText().length() > 0));
    }

    private void updateIcon() {
        setCompoundDrawables(leftDrawable, null, iconShown() ? rightDrawable : null, null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && iconShown() && event.getX() >= getWidth() - getTotalPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (clearOnClick) setText("");
                if (onClearClickListener != null) onClearClickListener.onClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBottomLine) {
            float y = getHeight() - linePaint.getStrokeWidth() / 2 + getScrollY();
            canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
        }
    }
}
