package com.telbenex.otadownload.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Picking a language on the home tab's language screen: MainActivity comes back in it.
 */
@RunWith(RobolectricTestRunner.class)
public class MulitableLanguageActivityTest {

    private ActivityController<MainActivity> controller;

    /** Picks list row [position] from the home tab and hands the result back, as the system does. */
    private void pick(int position) {
        MainActivity main = controller.get();
        Screens.click(((ViewGroup) main.findViewById(R.id.tab_bottom_layout)).getChildAt(0));
        Screens.click(main.findViewById(R.id.linear_language));
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        Activity language = Screens.next(main);
        ((ListView) language.findViewById(R.id.spring_listview)).performItemClick(null, position, position);
        shadowOf(main).receiveResult(request.intent, shadowOf(language).getResultCode(), null);
        Screens.idle(3, 100);
    }

    private String homeTab() {
        ViewGroup tabs = controller.get().findViewById(R.id.tab_bottom_layout);
        return ((TextView) tabs.getChildAt(0).findViewById(org.devio.hi.ui.R.id.tv_name)).getText().toString();
    }

    @Test
    public void chineseThenFollowSystem() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Home", homeTab());

        pick(1); // 简体中文, row 0 being the list's header
        assertEquals("首页", homeTab());

        pick(14); // follow the system
        assertEquals("Home", homeTab());
    }
}
