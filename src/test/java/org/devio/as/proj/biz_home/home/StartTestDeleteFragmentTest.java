/*
 * Exercises the start tab's cranking test on MainActivity, with Tester and Cranking answering the
 * app's commands. Every command the app sends is recorded in tester.commands, and each result
 * lands in the fragment adapter's row list. setUp clears the Room singleton and the view-model
 * factory and resets two companion flags, then waits for the standard tab's connection. Only then
 * does it switch to the start tab and wait for command 0203 and the single initial row. The tests
 * drive taps and touch events and wait with waitFor for results that arrive on the main looper.
 * They then compare the recorded commands, the stored row values, the chart, the dialog text and
 * the toasts.
 */
package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.activitys.ShareActivity;
import com.telbenex.otadownload.bean.StartTestBean;
import com.telbenex.otadownload.tester.Cranking;
import com.telbenex.otadownload.tester.Tester;
import com.telbenex.otadownload.view.ChargeDialog;

import org.devio.hi.library.util.DataStoreUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The start (cranking) test, from MainActivity's start tab with the tester stand-in attached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTestDeleteFragmentTest {

    /**
     * Records commands and lets a test change the replies (silent, volts, cca, updateNeeded) or
     * drop the connection.
     */
    private Tester tester;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private StartTestDeleteFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Clearing the database singleton makes this test's application build its own database
        // instead of reusing one from an earlier test.
        Class<?> db = Class.forName("com.telbenex.otadownload.db.BatteryRoomDatabase");
        Field instance = db.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        // the view models' factory keeps the first test's application
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        DataStoreUtils.INSTANCE.putSyncData("hongdian", false);
        DataStoreUtils.INSTANCE.putSyncData("update1", false);
        // The companion flags are statics, so they outlive the previous test's activity unless
        // reset before start.
        StartTestDeleteFragment.Companion.setClickTest(false);
        StartTestDeleteFragment.Companion.setReceive(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        tester = Tester.attach();
        // Installed before the activity starts so the first crank request is already answered.
        Cranking.install(tester);
        // visible() attaches the window so the views get laid out, which the touch-driven swipe
        // below relies on.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        // the standard tab, shown first, connects the tester in the background
        StandTestDeleteFragment stand = (StandTestDeleteFragment) main.getActivityLogic().getFragmentTabView().getCurrentFragment();
        // Switching tabs before the device params arrive would leave the start tab without a
        // connection.
        waitFor(() -> stand.getDeviceParams() != null);
        ((ViewGroup) main.findViewById(R.id.tab_bottom_layout)).getChildAt(3).performClick();
        fragment = (StartTestDeleteFragment) main.getActivityLogic().getFragmentTabView().getCurrentFragment();
        // The start tab opens with one row, shown with "--" values until a test is run.
        waitFor(() -> tester.commands.contains("0203") && rows().size() == 1);
    }

    @After
    public void tearDown() {
        // Disconnecting the BleManager singleton keeps this test's device from staying connected
        // into the next test.
        controller.destroy();
        BleManager.getInstance().disconnectAllDevice();
        // the bus's posted values must arrive: a value left posted keeps its later posts from arriving
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (and so the tester and Room's results) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 10000 ms by System.currentTimeMillis. Each pass runs 100 ms of
        // main-looper time, then sleeps 5 ms so background threads such as Room's can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private List<StartTestBean> rows() {
        // The adapter's own list, so reads see inserts and status changes as soon as the looper
        // delivers them.
        return fragment.getAdapter().mDatas;
    }

    private View row(int position) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Idles first so pending adapter changes are bound before the holder at this position is
        // looked up.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ChargeDialog dialog() {
        ChargeDialog dialog = fragment == null ? null : fragment.getDialog();
        // Returns null unless the dialog is showing, so waitFor(dialog() == null) means it was
        // dismissed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps Test, then OK on the start prompt, and lets the engine turn. */
    private void runTest() {
        row(0).findViewById(R.id.btn_start_test).performClick();
        // The test is not started by the tap alone: it waits for the start_message_1 prompt, and
        // its negative button is the one that confirms.
        waitFor(() -> dialog() != null && main.getString(R.string.start_message_1).equals(dialog().messageTv.getText().toString()));
        dialog().getNegtiveBn().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.start_message_2), dialog().messageTv.getText().toString());
    }

    @Test
    public void crankingTestStoresTheCurveAndEachTestAddsARow() {
        assertEquals("--", ((TextView) row(0).findViewById(R.id.tv_maxvolotagevalue)).getText().toString());
        // the 0301 reply read by CharListCheckJob
        waitFor(() -> fragment.getChaxunmap().containsKey("devname"));
        // The reply is held in chaxunmap as this hex string.
        assertEquals("54455354455200000000", fragment.getChaxunmap().get("devname"));
        // back on the tab from another, a tap while the message of its new 4203 reply is still due
        // starts the test once
        ViewGroup tabs = main.findViewById(R.id.tab_bottom_layout);
        // Switching to tab 2 and back makes the tab query 0301 again. sent is taken after that, so
        // the slice checked below holds only the test's commands.
        tabs.getChildAt(2).performClick();
        int asked = tester.commands.size();
        tabs.getChildAt(3).performClick();
        waitFor(() -> tester.commands.subList(asked, tester.commands.size()).contains("0301"));
        int sent = tester.commands.size();
        runTest();
        waitFor(() -> rows().size() == 1 && "1".equals(rows().get(0).getStartstatus()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a further second, exactly these four commands follow, each once, which shows the
        // tap started a single test.
        assertEquals(List.of("0204", "0701", "0703", "0100"), tester.commands.subList(sent, tester.commands.size()));

        // 12.62 V at rest; 600 A through 3/640 ohm at the start of the crank; 1 s of cranking
        StartTestBean bean = rows().get(0);
        // Worked: 600 A across 3/640 ohm drops 2.8125 V, and 12.62 − 2.8125 = 9.8075, stored as
        // 9.81. The 1 s crank is stored as 1000 ms, and 150 samples are kept pipe-separated in
        // batteryvalue.
        assertEquals("12.62", bean.getBatterymax());
        assertEquals("9.81", bean.getBatterymin());
        assertEquals("1000", bean.getStarttime());
        assertEquals("150", bean.getBatterycount());
        assertEquals("9.81", bean.getBatteryvalue().split("\\|")[10]);
        waitFor(() -> dialog() == null);

        View first = row(0);
        assertEquals("9.81", ((TextView) first.findViewById(R.id.tv_min_value)).getText().toString());
        assertEquals("1000", ((TextView) first.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals(main.getString(R.string.start_test_battery_status_1), ((TextView) first.findViewById(R.id.tv_stand_status)).getText().toString());
        // The chart redraws the same 150 samples; entry 10 equals value 10 of the stored string.
        List<Entry> drawn = ((LineChart) first.findViewById(R.id.lineChart)).getLineData().getDataSets().get(0).getEntries();
        assertEquals(150, drawn.size());
        assertEquals(9.81f, drawn.get(10).getY(), 0.001f);

        // With cca at 300 the minimum falls to 6.62 and the status is 0. The new row is at
        // position 0, ahead of the earlier one.
        tester.cca = 300;
        runTest();
        waitFor(() -> rows().size() == 2 && "0".equals(rows().get(0).getStartstatus()));
        assertEquals("6.62", rows().get(0).getBatterymin());
    }

    @Test
    public void aSilentTesterTimesOutIntoAnEmptyRow() {
        tester.silent = true;
        row(0).findViewById(R.id.btn_start_test).performClick();
        // Six seconds of looper time with no reply ends the request with the timeout toast.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.str_request_timeout), ShadowToast.getTextOfLatestToast());
        // A timed-out test still fills the row, with status -2.0 and a batteryvalue of 0.
        waitFor(() -> "-2.0".equals(rows().get(0).getStartstatus()));
        assertEquals("0", rows().get(0).getBatteryvalue());
    }

    @Test
    public void aTesterGoneBeforeTheDelayedStartIsNotWrittenTo() {
        // a tap while the tab's 0301 query is under way starts a second later; the tester leaves
        // in that second
        tester.on("0301", (t, cmd, data) -> { });
        ViewGroup tabs = main.findViewById(R.id.tab_bottom_layout);
        tabs.getChildAt(2).performClick();
        int asked = tester.commands.size();
        tabs.getChildAt(3).performClick();
        waitFor(() -> tester.commands.subList(asked, tester.commands.size()).contains("0301"));
        row(0).findViewById(R.id.btn_start_test).performClick();
        // The tester is dropped right after the tap, inside the one-second delay before the start.
        tester.drop();
        waitFor(() -> fragment.getDeviceParams() == null);
        // By waiting for the fragment to see the loss and then letting 2 s pass, the test covers
        // the delayed start. 0204, the first command of a real test above, was never sent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(tester.commands.contains("0204"));
    }

    @Test
    public void tooHighAVoltageIsRefusedAndAPendingUpdateBlocksTheTest() {
        // At 16 V the app shows voltage_high_str instead of the start prompt, and confirming it
        // sends no 0701.
        tester.volts = 16;
        row(0).findViewById(R.id.btn_start_test).performClick();
        waitFor(() -> dialog() != null);
        assertEquals(main.getString(R.string.voltage_high_str), dialog().messageTv.getText().toString());
        dialog().getNegtiveBn().performClick();
        assertFalse(tester.commands.contains("0701"));

        tester.updateNeeded = true;
        // Hiding and showing the tab makes it check the tester again, this time with an update
        // pending; the wait ends once the hongdian view shows.
        fragment.onHiddenChanged(true);
        fragment.onHiddenChanged(false);
        waitFor(() -> main.getActivityLogic().getHongdian().getVisibility() == View.VISIBLE);
        int sent = tester.commands.size();
        row(0).findViewById(R.id.btn_start_test).performClick();
        ShadowLooper.idleMainLooper();
        // The tap sends nothing more, and the dialog's negative button now reads
        // ble_gujian_gengxin.
        assertEquals(sent, tester.commands.size());
        assertEquals(main.getString(R.string.ble_gujian_gengxin), dialog().getNegtiveBn().getText().toString());
    }

    @Test
    public void aRowIsDeletedBySwipingAndShared() {
        runTest();
        waitFor(() -> "1".equals(rows().get(0).getStartstatus()));
        View first = row(0);
        first.findViewById(R.id.iv_share).performClick();
        ShadowLooper.idleMainLooper();
        // The share icon starts ShareActivity. It is built from that intent to check its title and
        // that the value text contains the 12.62v rest voltage.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.telbenex.otadownload.activitys.ShareActivity", share.getComponent().getClassName());
        ShareActivity shown = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals("[" + main.getString(R.string.if_start_test) + "]", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.tv_value)).getText().toString().contains("12.62v"));

        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Twenty pixels below the first row's top, in its middle, the swipe moves 300 px left over
        // 150 ms. Afterwards the row's menu_item sits at a negative translation, which exposes
        // tv_delete.
        float y = first.getY() + 20;
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 300, y, 0));
        assertTrue(first.findViewById(R.id.menu_item).getTranslationX() < 0);
        first.findViewById(R.id.tv_delete).performClick();
        // After deletion the list again has a single row, now with status -1.
        waitFor(() -> "-1".equals(rows().get(0).getStartstatus()));
        assertEquals(1, rows().size());
    }
}
