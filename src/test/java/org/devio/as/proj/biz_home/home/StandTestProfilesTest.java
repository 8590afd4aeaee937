/*
 * Covers battery profiles on the standard tab, using two routes to the same form. A tap on the
 * tab's title icon opens the battery list screen as its own activity, and a long press shows the
 * panel inside the page itself. Both tests fill the form through StandTests.fill and pick, then
 * tap Create. They check the result in the form's shake animation, the latest toast, the list
 * adapter and the keys DataStoreUtils stores for the selected battery. setUp must reset the
 * sandbox's statics before the activity starts, then idle until the background connection is made.
 */
package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.Screens;
import com.telbenex.otadownload.tester.Tester;

import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.ui.title.HiNavigationBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Battery profiles from the standard tab: the battery list screen (the tab's add icon) creates,
 * lists, selects and deletes them; the tab's own panel (a long press on that icon) creates and
 * refuses what the code refuses, and its battery stays selected when another is made.
 */
@RunWith(RobolectricTestRunner.class)
public class StandTestProfilesTest {

    /**
     * Kept as the controller, not just the activity, so StandTests.back can run MainActivity
     * through pause to resume after a child screen finishes.
     */
    private ActivityController<MainActivity> main;
    /**
     * The tab fragment current when the activity starts; the panel test reads its views and its
     * selected battery id.
     */
    private StandTestDeleteFragment page;

    @Before
    public void setUp() throws ReflectiveOperationException {
        StandTests.reset();
        StandTests.grantAll();
        // The tester is attached before MainActivity starts, so the tab's scan on startup finds
        // it.
        Tester.attach();
        main = StandTests.start();
        page = StandTests.page(main.get());
        Screens.idle(20, 1000); // the tab's background scan connects the tester
    }

    /**
     * Sets the field directly, skipping any picker, so input filters on the field still apply (the
     * 2500 that becomes 2000 below).
     */
    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Taps Create (the shake of a refused field is checked before it runs out). */
    private static void create(View form) {
        // performClick runs validation synchronously, so the callers can assert the refused
        // field's animation and toast right after.
        form.findViewById(R.id.btn_quick_create).performClick();
    }

    /**
     * Measures and lays the list out at a fixed 1080x1920 so RecyclerView has child views. It
     * indexes children, not adapter positions, and returns the title's grandparent, the row that
     * takes the click.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return (View) list.getChildAt(position).findViewById(R.id.tv_title).getParent().getParent();
    }

    @Test
    public void createsListsSelectsAndDeletes() {
        // The plain click opens the battery list screen.
        page.requireView().findViewById(R.id.nav_bar_title2).performClick();
        Activity screen = StandTests.opened(main.get());
        View form = screen.getWindow().getDecorView();
        // The new-battery form appears in the same window, so the decor view serves for every form
        // lookup.
        screen.findViewById(R.id.btn_newbattery).performClick();

        // JIS: the standard opens the JIS table, whose model gives the rating.
        StandTests.fill(form, "", R.string.chenei_str1, R.string.quick_dianchiselect_putong, "JIS");
        // Choosing JIS as the standard brings up a second picker of models; picking 26A17 fills
        // the rating with 185.
        StandTests.pick("26A17");
        assertEquals("185", text(form, R.id.edit_shuzi));
        create(form);
        // Created with an empty name, so the name field shakes and nothing is saved.
        assertNotNull(form.findViewById(R.id.edit_battery_name).getAnimation());
        assertEquals(screen.getString(R.string.feikong_name), ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_battery_name, "Car");
        create(form);
        // Lets Room's write and the list's reload finish before the next form.
        Screens.idle(5, 100);

        // Motorcycle: the standard comes from the motorcycle table with its rating, not typed.
        screen.findViewById(R.id.btn_newbattery).performClick();
        StandTests.fill(form, "Bike", R.string.chewai_str1, R.string.quick_dianchiselect_motuoche, "YTX9-BS");
        assertEquals("279", text(form, R.id.edit_shuzi));
        assertFalse(form.findViewById(R.id.edit_shuzi).isEnabled());
        create(form);
        Screens.idle(5, 100);

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Creating the second battery did not change the selection: the title key still holds the
        // first one's. Row 0 is the newer battery, so tapping it selects the motorcycle one.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("0/JIS/185", DataStoreUtils.INSTANCE.getSyncData("select_batterytitle", ""));
        row(list, 0).performClick();
        assertEquals("5/YTX9-BS/279", DataStoreUtils.INSTANCE.getSyncData("select_batterytitle", ""));

        // Deleting the selected profile selects the one left.
        ArrayList<View> menu = new ArrayList<>();
        // Lays the list out again so child 0 exists before its delete entry is searched for by
        // text.
        row(list, 0);
        list.getChildAt(0).findViewsWithText(menu, screen.getString(R.string.newbattery_delete_str), View.FIND_VIEWS_WITH_TEXT);
        ((View) menu.get(0).getParent()).performClick();
        Screens.idle(5, 100);
        assertEquals(1, list.getAdapter().getItemCount());
        // With the selected battery deleted, the remaining JIS one becomes selected again, along
        // with its select_cheneiwai value of 1.
        assertEquals("0/JIS/185", DataStoreUtils.INSTANCE.getSyncData("select_batterytitle", ""));
        assertEquals(1, (int) DataStoreUtils.INSTANCE.getSyncData("select_cheneiwai", -1));

        StandTests.back(main, screen);
        // The navigation bar shows type/standard/model with two trailing spaces, so the model
        // 26A17 appears here rather than the rating 185.
        assertEquals(page.getString(R.string.quick_dianchiselect_putong) + "/JIS/26A17  ",
                ((HiNavigationBar) page.requireView().findViewById(R.id.nav_bar_stand)).getTitle().getText().toString());
    }

    @Test
    public void panelRefusesAnEmptyNameAndARatingOutOfBoundsAndItsBatteryStaysSelected() {
        // A long press opens the creation panel inside the page instead of starting a new screen.
        page.requireView().findViewById(R.id.nav_bar_title2).performLongClick();
        View form = page.requireView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.rlMenu).getVisibility());
        assertEquals(page.getString(R.string.stand_test_createnewbattery), text(form, R.id.tv_miaoshu));

        // A name of one space is refused like an empty one, and the rating 8 is too low.
        StandTests.fill(form, " ", R.string.chewai_str1, R.string.quick_dianchiselect_putong, "CCA");
        type(form, R.id.edit_shuzi, "8");
        create(form);
        assertNotNull(form.findViewById(R.id.edit_battery_name).getAnimation());
        assertEquals(page.getString(R.string.feikong_name), ShadowToast.getTextOfLatestToast());

        type(form, R.id.edit_battery_name, "Car");
        create(form);
        // With the name fixed, the low rating is refused next: its field shakes, and the panel
        // stays open.
        assertNotNull(form.findViewById(R.id.edit_shuzi).getAnimation());
        assertEquals(page.getString(R.string.feikong_xiaoyu400), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.rlMenu).getVisibility());

        type(form, R.id.edit_shuzi, "2500");
        // The field caps what is typed: 2500 is held as 2000 before Create is tapped.
        assertEquals("2000", text(form, R.id.edit_shuzi));
        create(form);
        Screens.idle(5, 100);
        assertEquals(View.GONE, form.findViewById(R.id.rlMenu).getVisibility());
        assertEquals(page.getString(R.string.quick_dianchiselect_putong) + "/CCA/2000  ",
                ((HiNavigationBar) form.findViewById(R.id.nav_bar_stand)).getTitle().getText().toString());
        // The panel's battery is stored as the selection and the page holds the same id.
        int id = DataStoreUtils.INSTANCE.getSyncData("select_batteryid", -1);
        assertTrue(id > 0);
        assertEquals(page.getBatteryid(), id);

        // a battery made later in the battery list leaves the panel's one selected, and tested
        page.requireView().findViewById(R.id.nav_bar_title2).performClick();
        Activity screen = StandTests.opened(main.get());
        screen.findViewById(R.id.btn_newbattery).performClick();
        View list = screen.getWindow().getDecorView();
        StandTests.fill(list, "Car C", R.string.chenei_str1, R.string.quick_dianchiselect_agmpb, "DIN");
        type(list, R.id.edit_shuzi, "450");
        create(list);
        Screens.idle(5, 100);
        StandTests.back(main, screen);
        // The battery made in the list with rating 450 does not take the selection: id, name and
        // title are still the panel's.
        assertEquals(id, (int) DataStoreUtils.INSTANCE.getSyncData("select_batteryid", -1));
        assertEquals("Car", DataStoreUtils.INSTANCE.getSyncData("select_batteryname", ""));
        assertEquals("0/CCA/2000", DataStoreUtils.INSTANCE.getSyncData("select_batterytitle", ""));
        // Running the stand test adds one result, and that result belongs to the panel's battery.
        Screens.click(page.requireView().findViewById(R.id.btn_stand_test));
        Screens.idle(10, 300);
        assertEquals(1, page.getTotalList().size());
        assertEquals(id, page.getTotalList().get(0).getBatteryid());
    }
}
