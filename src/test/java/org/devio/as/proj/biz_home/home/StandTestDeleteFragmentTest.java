package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.Screens;
import com.telbenex.otadownload.activitys.ShareActivity;
import com.telbenex.otadownload.bean.NewBatteryBean;
import com.telbenex.otadownload.bean.StandTestBean;
import com.telbenex.otadownload.db.NewBatteryRepository;
import com.telbenex.otadownload.tester.Tester;
import com.telbenex.otadownload.view.ChargeDialog;

import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.ui.title.HiNavigationBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The standard test from MainActivity's default tab: the tab's background scan connects the
 * tester; Test asks for the selected battery's figures and stores and lists the tester's result
 * under that battery; the 4603 reply's result codes and a bad CRC.
 */
@RunWith(RobolectricTestRunner.class)
public class StandTestDeleteFragmentTest {

    private Tester tester;
    private MainActivity main;
    private StandTestDeleteFragment page;
    private RecyclerView list;

    @Before
    public void setUp() throws ReflectiveOperationException {
        StandTests.reset();
        StandTests.grantAll();
        tester = Tester.attach();
        main = StandTests.start().get();
        page = StandTests.page(main);
        list = page.requireView().findViewById(R.id.stand_recycleview);
        Screens.idle(20, 1000);
        // Two saved batteries (the database empties itself when it is made, at the start).
        NewBatteryRepository profiles = new NewBatteryRepository(RuntimeEnvironment.getApplication());
        profiles.insert(new NewBatteryBean(0, "Car A", "0", "EN", "600", 0, 1));
        Screens.idle(1, 10);
        profiles.insert(new NewBatteryBean(0, "Car B", "2", "DIN", "500", 0, 0));
    }

    /** Picks a battery as a user does, with the title's list (newest first: B, A). */
    private void select(int item) {
        ((HiNavigationBar) page.requireView().findViewById(R.id.nav_bar_stand)).getTitle().performClick();
        Screens.idle(5, 100);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        Screens.idle(3, 100);
    }

    /** Taps Test: on the newest row, or on the empty page. */
    private void test() {
        View rows = list.getChildCount() > 0 ? list.getChildAt(0) : page.requireView();
        rows.findViewById(R.id.btn_stand_test).performClick();
        Screens.idle(10, 300);
    }

    private String shown(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private String title() {
        return ((HiNavigationBar) page.requireView().findViewById(R.id.nav_bar_stand)).getTitle().getText().toString();
    }

    @Test
    public void testsTheSelectedBatteryAndKeepsItsRows() {
        select(1);
        assertEquals("Flooded/EN/600  ", title());
        test();
        assertTrue(tester.commands.contains("0601000100025802"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("640A", shown(0, R.id.textview_cca));
        assertEquals("12.62v", shown(0, R.id.textview_voltage));
        // a later notification of the tester does not store the result a second time
        tester.reply("4f00", "");
        Screens.idle(5, 100);
        assertEquals(1, list.getAdapter().getItemCount());
        int a = page.getBatteryid();

        select(0);
        assertEquals(View.GONE, list.getVisibility());
        test();
        assertTrue(tester.commands.contains("060100000203f401"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("DIN", shown(0, R.id.tv_temp_cca));

        select(1);
        assertEquals(a, page.getBatteryid());
        assertEquals("EN", shown(0, R.id.tv_temp_cca));
        // no answer to the test: the time-out's row; the tester's answer to the 0301 query that
        // follows the time-out's 0203 is read
        tester.on("0601", (t, cmd, data) -> { });
        test();
        Screens.idle(5, 1000);
        assertEquals(main.getString(R.string.str_request_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("--", shown(0, R.id.textview_voltage));
        for (int i = 0; i < 100 && !page.getChaxunmap().containsKey("devname"); i++) {
            Screens.idle(1, 100);
        }
        assertEquals("54455354455200000000", page.getChaxunmap().get("devname"));

        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        Screens.idle(3, 100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2, page.getTotalList().size());

        list.getChildAt(0).findViewById(R.id.iv_share).performClick();
        Screens.idle(1, 10);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(a, ((StandTestBean) share.getSerializableExtra("standtestbean")).getBatteryid());
    }

    @Test
    public void resultCodesAndBadCrc() {
        select(1);
        // 253 (voltage too high): stored, shown without figures, and said.
        tester.volts = 16;
        test();
        assertEquals(1, page.getTotalList().size());
        assertEquals("--", shown(0, R.id.textview_cca));
        assertEquals(main.getString(R.string.voltage_high_str), ((ChargeDialog) ShadowDialog.getLatestDialog()).getMessage());
        // 255 (too flat to test): stored and said.
        tester.volts = 10.5;
        test();
        assertEquals(2, page.getTotalList().size());
        assertEquals("255", page.getTotalList().get(0).getBatterytips());
        assertEquals(main.getString(R.string.str_stand_1), ((ChargeDialog) ShadowDialog.getLatestDialog()).getMessage());
        // 254 (not stable): nothing stored.
        tester.on("0603", (t, cmd, data) -> t.answer(cmd, "ee04800226016464" + "01" + "fe"));
        test();
        assertEquals(2, page.getTotalList().size());
        assertEquals(main.getString(R.string.battery_voltage_nostable), ((ChargeDialog) ShadowDialog.getLatestDialog()).getMessage());
        // A bad CRC: nothing stored; the firmware-update prompt and the settings tab's red dot.
        tester.on("0603", (t, cmd, data) -> {
            byte[] frame = Tester.frame("4603", "ee04800226016464" + "01" + "00");
            frame[frame.length - 3] ^= 1;
            t.send(frame);
        });
        test();
        assertEquals(2, page.getTotalList().size());
        assertEquals(main.getString(R.string.ble_gujian_needgengxin), page.getDialog().getMessageTv().getText().toString());
        assertEquals(View.VISIBLE, main.getActivityLogic().getHongdian().getVisibility());
        assertTrue(DataStoreUtils.INSTANCE.getSyncData("hongdian", false));
    }
}
