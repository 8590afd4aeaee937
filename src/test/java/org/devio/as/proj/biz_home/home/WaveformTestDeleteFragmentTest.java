/*
 * Checks the fault-code tab's search. After the tab is opened, the test blocks on an empty task
 * submitted to the tab's thread pool, then idles the looper so the list can be filled from
 * Companion.getListbean. The matches for "P03" are computed from those titles, and the list must
 * show exactly them, each title prefixed with dtc_find1. A query that matches nothing must hide
 * the list and show the no-data frame.
 */
package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.bean.MenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The fault-code lookup of MainActivity's fault-code tab: the decrypted list filtered by title.
 */
@RunWith(RobolectricTestRunner.class)
public class WaveformTestDeleteFragmentTest {

    @Test
    public void searchFiltersByTitleAndShowsNoData() throws Exception {
        // Child 5 of the bottom tab layout is the fault-code tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bottom_layout)).getChildAt(5).performClick();
        ShadowLooper.idleMainLooper();
        WaveformTestDeleteFragment tab = (WaveformTestDeleteFragment) main.getActivityLogic().getFragmentTabView().getCurrentFragment();
        // get() blocks until the empty task has run on the tab's pool, then the looper delivers
        // what the pool posted.
        tab.getFixedThreadPool().submit(() -> { }).get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = main.findViewById(R.id.charge_recycleview);
        List<MenuBean> decrypted = WaveformTestDeleteFragment.Companion.getListbean();
        assertTrue(decrypted.size() > 3);
        assertEquals(decrypted.size(), list.getAdapter().getItemCount());

        // the codes whose title holds "P03", as the app decrypted them
        List<String> found = decrypted.stream().map(MenuBean::getTxt_title).filter(t -> t.contains("P03")).collect(Collectors.toList());
        assertTrue(found.size() > 1 && found.size() < decrypted.size());
        // The lowercase query matches titles holding uppercase P03, so the search ignores case.
        tab.getSearch().setText("p03");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(found.size(), list.getAdapter().getItemCount());
        // A fixed 1080x2000 layout makes the view holders for the matched positions exist before
        // they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        for (int i = 0; i < found.size(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_name);
            assertEquals(main.getString(R.string.dtc_find1) + found.get(i), title.getText().toString());
        }

        // X9 matches no title: the list is hidden, and the no-data frame shows scan_empty_img_en.
        tab.getSearch().setText("X9");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_nodata).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(R.mipmap.scan_empty_img_en, shadowOf(tab.getIv_nodata().getDrawable()).getCreatedFromResId());
    }
}
