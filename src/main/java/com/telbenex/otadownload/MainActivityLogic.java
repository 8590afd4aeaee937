package com.telbenex.otadownload;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telbenex.otadownload.common.HiFragmentTabView;

import org.devio.as.proj.biz_home.home.HomePageFragment;
import org.devio.as.proj.biz_home.home.QuickTestFragment;
import org.devio.as.proj.biz_home.home.SetingFragment;
import org.devio.as.proj.biz_home.home.StandTestDeleteFragment;
import org.devio.as.proj.biz_home.home.ChargeTestFragment;
import org.devio.as.proj.biz_home.home.WaveformTestDeleteFragment;
import org.devio.as.proj.biz_home.home.StartTestDeleteFragment;
import org.devio.hi.library.util.DataStoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's bottom tabs: each tab has a title, an icon for each state and the fragment it
 * shows; the settings tab carries the red dot (hongdian) of a pending firmware update.
 */
public class MainActivityLogic {

    private static final int[] TITLES = {R.string.home, R.string.if_standard_test, R.string.if_fast_test,
            R.string.if_start_test, R.string.if_charging, R.string.nav_wave_test, R.string.if_system_setting};
    private static final int[] ICONS = {R.mipmap.home_unselected, R.mipmap.nav_standard_unselect,
            R.mipmap.nav_quick_unselect, R.mipmap.nav_start_unselect, R.mipmap.nav_charge_unselect,
            R.mipmap.nav_wave_unselected, R.mipmap.nav_seting_unselect};
    private static final int[] SELECTED_ICONS = {R.mipmap.home_selected, R.mipmap.nav_standard_select,
            R.mipmap.nav_qucik_select, R.mipmap.nav_start_select, R.mipmap.nav_charge_select,
            R.mipmap.nav_wave_selected, R.mipmap.nav_seting_select};
    /** The standard test tab shows first: its fragment scans for the tester in the background. */
    private static final int DEFAULT_TAB = 1;
    private static final int SETTING_TAB = 6;

    private final MainActivity activity;
    private final HiFragmentTabView fragmentTabView;
    private final List<View> tabs = new ArrayList<>();
    private final ImageView hongdian;

    public MainActivityLogic(MainActivity activity) {
        this.activity = activity;
        List<Class<? extends Fragment>> fragments = new ArrayList<>();
        // each tab's fragment is joined here as soon as it compiles (the build's list of left-out files)
        fragments.add(HomePageFragment.class);
        fragments.add(StandTestDeleteFragment.class);
        fragments.add(QuickTestFragment.class);
        fragments.add(StartTestDeleteFragment.class);
        fragments.add(ChargeTestFragment.class);
        fragments.add(WaveformTestDeleteFragment.class);
        fragments.add(SetingFragment.class);
        fragmentTabView = activity.findViewById(R.id.fragment_tab_view);
        fragmentTabView.setFragments(activity.getSupportFragmentManager(), fragments);

        LinearLayout tabBottomLayout = activity.findViewById(R.id.tab_bottom_layout);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < TITLES.length; i++) {
            View tab = inflater.inflate(org.devio.hi.ui.R.layout.hi_tab_bottom, tabBottomLayout, false);
            ((TextView) tab.findViewById(org.devio.hi.ui.R.id.tv_name)).setText(TITLES[i]);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            tabBottomLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        hongdian = tabs.get(SETTING_TAB).findViewById(org.devio.hi.ui.R.id.iv_hongdian);
        hongdian.setVisibility(DataStoreUtils.INSTANCE.getSyncData(ConstAct.HONGDIAN, false) ? View.VISIBLE : View.GONE);
        select(DEFAULT_TAB);
    }

    private void select(int index) {
        fragmentTabView.setCurrentItem(index);
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            boolean selected = i == index;
            ((ImageView) tab.findViewById(org.devio.hi.ui.R.id.iv_image)).setImageResource(selected ? SELECTED_ICONS[i] : ICONS[i]);
            ((TextView) tab.findViewById(org.devio.hi.ui.R.id.tv_name)).setTextColor(ContextCompat.getColor(activity,
                    selected ? R.color.tabBottomTintColor : R.color.tabBottomDefaultColor));
        }
    }

    /**
     * Selects the settings tab, where a firmware update is made.
     */
    public void setSelect() {
        select(SETTING_TAB);
    }

    public ImageView getHongdian() {
        return hongdian;
    }

    public HiFragmentTabView getFragmentTabView() {
        return fragmentTabView;
    }
}
