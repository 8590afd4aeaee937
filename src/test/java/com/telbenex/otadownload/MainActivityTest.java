package com.telbenex.otadownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsShowAndSwitch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tab_bottom_layout);
        assertEquals(7, tabs.getChildCount());
        assertNotNull(activity.getActivityLogic().getFragmentTabView().getCurrentFragment());
        tabs.getChildAt(2).performClick();
        assertEquals(2, activity.getActivityLogic().getFragmentTabView().getCurrentItem());
        activity.getActivityLogic().setSelect();
        assertEquals(6, activity.getActivityLogic().getFragmentTabView().getCurrentItem());
    }
}
