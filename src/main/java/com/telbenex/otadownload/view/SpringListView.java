/*
 * List view that always allows overscroll and caps how far it goes past either end at 100 dp. The
 * constructor adds a blank, unselectable 10 dp header as row 0, so each list position is one more
 * than the adapter position.
 */
package com.telbenex.otadownload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that springs past its ends when pulled. Row 0 is a blank, unclickable header, so the
 * adapter's item i is at list position i + 1.
 */
public class SpringListView extends ListView {
    private final int maxOverScroll;

    public SpringListView(Context context) {
        this(context, null);
    }

    public SpringListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted from dp to pixels; for example, at density 2.0 the cap is 200 px.
        maxOverScroll = (int) (100 * getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        View header = new View(context);
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (10 * getResources().getDisplayMetrics().density)));
        addHeaderView(header, null, false);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced; the horizontal limit passed in is kept.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScroll, isTouchEvent);
    }
}
