/*
 * Stand-in for the WeSwipe library (not served by Maven), written from this app's calls: attaches
 * swipe-to-reveal to a RecyclerView whose swipeable rows' holders implement
 * WeSwipeHelper.SwipeLayoutTypeCallBack.
 */
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public class WeSwipe {
    private final WeSwipeHelper helper;

    private WeSwipe(RecyclerView recyclerView) {
        helper = new WeSwipeHelper(recyclerView);
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        return new WeSwipe(recyclerView);
    }

    /**
     * Slides the open row back at once.
     */
    void recoverAll() {
        helper.close();
    }

    void recover(RecyclerView.ViewHolder holder) {
        helper.reset(holder);
    }
}
