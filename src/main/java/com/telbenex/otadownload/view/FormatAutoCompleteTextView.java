/*
 * Text input with suggestions that inserts a separator every splitUnit characters and can show a
 * clear icon. After each edit a TextWatcher strips separators through getContentText, regroups the
 * text with format and writes the result back. The watcher, focus changes and the constructor all
 * refresh the right drawable. onTouchEvent treats an ACTION_UP in the right padding as a tap on
 * that icon: it empties the field if set to, then calls the listener.
 */
package com.telbenex.otadownload.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.maning.library.MClearEditText;
import com.telbenex.otadownload.R;

/**
 * AutoCompleteTextView that groups what is typed: with splitUnit n and splitCharacter c it shows
 * c after every n characters (n = 0 leaves the text as typed). With showClearIcon a right icon is
 * shown while the field has focus and text; a tap on it works as in MClearEditText.
 */
public class FormatAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private final boolean showClearIcon;
    private final String splitCharacter;
    private final int splitUnit;
    private Drawable clearDrawable;
    /**
     * Defaults to true, so without a call to setOnClearClickListener a tap on the icon empties the
     * field.
     */
    private boolean clearOnClick = true;
    private MClearEditText.OnClearClickListener onClearClickListener;
    /**
     * Set while afterTextChanged replaces the text, so the nested callback caused by that replace
     * skips formatting.
     */
    private boolean formatting;

    public FormatAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public FormatAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public FormatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormatAutoCompleteTextView);
        showClearIcon = a.getBoolean(R.styleable.FormatAutoCompleteTextView_showClearIcon, true);
        String split = a.getString(R.styleable.FormatAutoCompleteTextView_splitCharacter);
        // A missing attribute becomes the empty string, which turns grouping off and makes
        // getContentText return the text unchanged.
        splitCharacter = split == null ? "" : split;
        splitUnit = a.getInt(R.styleable.FormatAutoCompleteTextView_splitUnit, 0);
        a.recycle();

        // Index 2 is the right drawable from the layout; without one, the library's clear icon is
        // used. Bounds are set because setCompoundDrawables draws a drawable only within its own
        // bounds.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, com.maning.library.R.drawable.mn_mclearedittext_clear_icon);
        }
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting && splitUnit > 0 && !splitCharacter.isEmpty()) {
                    String formatted = format(getContentText());
                    // With unit 4 and "-", typing a fifth digit turns "12345" into "1234-5".
                    // Already grouped text is not replaced.
                    if (!formatted.equals(s.toString())) {
                        formatting = true;
                        s.replace(0, s.length(), formatted);
                        formatting = false;
                    }
                }
                updateIcon();
            }
        });
        updateIcon();
    }

    /**
     * The text without the split characters.
     */
    public String getContentText() {
        String text = getText() == null ? "" : getText().toString();
        return splitCharacter.isEmpty() ? text : text.replace(splitCharacter, "");
    }

    /**
     * Shows text grouped like typed text, with the cursor at its end, without opening the
     * suggestions.
     */
    public void setContentText(String text) {
        // false stops filtering, so no dropdown opens. The watcher still groups the text, so
        // setSelection uses the grouped length.
        setText(text, false);
        setSelection(getText().length());
    }

    private String format(String raw) {
        if (splitUnit <= 0 || splitCharacter.isEmpty()) return raw;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            // A separator goes before each nonzero multiple of splitUnit, never first or last:
            // "abcdef" with unit 2 and ":" gives "ab:cd:ef".
            if (i > 0 && i % splitUnit == 0) sb.append(splitCharacter);
            sb.append(raw.charAt(i));
        }
        return sb.toString();
    }

    /**
     * @param clear whether a tap on the icon empties the field before the listener runs
     */
    public void setOnClearClickListener(boolean clear, MClearEditText.OnClearClickListener listener) {
        this.clearOnClick = clear;
        this.onClearClickListener = listener;
    }

    private boolean iconShown() {
        return showClearIcon && hasFocus() && !TextUtils.isEmpty(getText());
    }

    private void updateIcon() {
        setCompoundDrawables(null, null, iconShown() ? clearDrawable : null, null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the whole right padding, which includes the drawable. While the icon is
        // hidden, touches get the normal handling.
        if (isEnabled() && iconShown() && event.getX() >= getWidth() - getTotalPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (clearOnClick) setText("");
                if (onClearClickListener != null) onClearClickListener.onClick();
            }
            // Down and move events in that area are consumed too; only ACTION_UP acts.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
