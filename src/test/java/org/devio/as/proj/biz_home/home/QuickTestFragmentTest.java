/*
 * Drives the quick test on MainActivity's tab 2. setUp resets statics that outlive a test,
 * observes every stored QuickTestBean into stored, attaches a Tester, connects it through the scan
 * screen and opens the tab. Row 0 of quick_recycleview is the input row, with type, standard,
 * rating and the Test button; the stored results follow from row 1, newest first. The helpers pick
 * options in the "enjoy" dialog, press Test, scroll to rows and swipe, and they run the main
 * looper in 100 ms steps so the 5 s time-out is never reached by chance. await polls while Room's
 * background threads write and query. The tests cover a result that is stored and shared, input
 * that is refused, and replies that carry no result.
 */
package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.Screens;
import com.telbenex.otadownload.activitys.ShareActivity;
import com.telbenex.otadownload.bean.QuickTestBean;
import com.telbenex.otadownload.ble.BleConnetDeviceParams;
import com.telbenex.otadownload.db.QuickTestRepository;
import com.telbenex.otadownload.tester.Tester;
import com.telbenex.otadownload.view.GlobalDialogManager;

import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.library.util.LiveDataNoLifeCyleBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The quick test from MainActivity's third tab, on the tester stand-in connected through the scan
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickTestFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Tester tester;
    private RecyclerView list;
    /**
     * The observer replaces the whole list on each change, so its size always mirrors the table.
     */
    private List<QuickTestBean> stored = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Statics of earlier tests: the database and storage roots of another application, the last
        // device, the loading dialog's shown flag.
        forgetFileRoots();
        Field db = Class.forName("com.telbenex.otadownload.db.BatteryRoomDatabase").getDeclaredField("INSTANCE");
        db.setAccessible(true);
        db.set(null, null);
        LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams.class).setValue(null);
        GlobalDialogManager.getInstance().dismiss();
        // observeForever needs no lifecycle owner, so stored follows the table for the whole test.
        new QuickTestRepository(app).getAllQuickTestBean().observeForever(rows -> stored = rows);

        tester = Tester.attach();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // connected on the scan screen, from the home tab's connect link
        ViewGroup tabs = main.findViewById(R.id.tab_bottom_layout);
        Screens.click(tabs.getChildAt(0));
        Screens.click(main.findViewById(R.id.tv_lianjie));
        Screens.next(main);
        // Tab 2 is opened only after connecting, so the fragment starts with a device already on
        // the channel.
        tabs.getChildAt(2).performClick();
        idle();
        list = main.findViewById(R.id.quick_recycleview);
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the activity ends its screen before the next test runs.
        controller.pause().stop().destroy();
        forgetFileRoots();
    }

    private static void forgetFileRoots() throws Exception {
        // FileProvider keeps the path roots for each authority in the static sCache. Clearing it
        // makes the roots be read again for the current application's directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void testStoresAndShowsRowsThatCanBeDeletedAndShared() throws Exception {
        choose(main.getString(R.string.quick_liselect), "CCA", "500");
        // 12.62 V, 640 CCA: 3.00 / 6.40 = 4.69 mΩ, charge (12.62 - 11.8) / 0.9 = 91 %, health 100 %
        test();
        // The command carries the chosen settings; the rating 500 is 0x01f4, sent low byte first
        // as "f401".
        assertTrue(tester.commands.contains("0601" + "00000400f401"));
        // Two adapter items: the input row and one result.
        await(() -> stored.size() == 1 && list.getAdapter().getItemCount() == 2);
        View row = row(1);
        assertEquals("12.62v", text(row, R.id.textview_voltage));
        assertEquals("640", text(row, R.id.textview_cca));
        assertEquals("CCA", text(row, R.id.tv_temp_cca));
        assertEquals("4.69m\u03A9", text(row, R.id.textview_resistance));
        assertEquals("91%", text(row, R.id.textview_electricity));
        assertEquals(main.getString(R.string.stand_test_battery_status_1), text(row, R.id.tv_stand_status));
        // a later notification of the tester does not store the result a second time
        tester.reply("4f00", "");
        Screens.idle(5, 100);
        assertEquals(1, stored.size());

        tester.volts = 12.3;
        test();
        // The newer 12.30 V result now takes row 1.
        await(() -> stored.size() == 2 && list.getAdapter().getItemCount() == 3);
        assertEquals("12.30v", text(row(1), R.id.textview_voltage));

        // swipe the older row open and tap the uncovered delete label
        View older = row(2);
        swipe(older);
        // After the swipe, the row's content layer has moved left by the delete label's width,
        // which uncovers the label; the tolerance is 0.1 px.
        assertEquals(-older.findViewById(R.id.tv_delete).getWidth(), older.findViewById(R.id.menu_item).getTranslationX(), 0.1f);
        older.findViewById(R.id.tv_delete).performClick();
        await(() -> stored.size() == 1 && list.getAdapter().getItemCount() == 2);
        // The older 12.62 V result is gone, and the remaining stored row is the 12.30 V one.
        assertEquals("12.30", stored.get(0).getBatteryvoltage());

        row(1).findViewById(R.id.iv_share).performClick();
        idle();
        // The share tap only records the intent, so ShareActivity is built here with it.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareActivity shown = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertNotNull(((ImageView) shown.findViewById(R.id.iv_share_show)).getDrawable());
        String value = text(shown.getWindow().getDecorView(), R.id.tv_value);
        // The text is passed as the message; it starts with the share label, followed by the
        // chosen type, standard and rating.
        assertTrue(value, value.startsWith(main.getString(R.string.stand_share_1) + ":Lithium/CCA/500\n"));
        assertTrue(value, value.contains("CCA:640\n") && value.contains(":12.30V\n"));
        shown.findViewById(R.id.btn_share_text).performClick();
        Intent chooser = shadowOf(shown).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text share is the bracketed quick-test title, a line break, and then the same value
        // text.
        assertEquals("[" + main.getString(R.string.if_fast_test) + "]\n" + value, send.getStringExtra(Intent.EXTRA_TEXT));

        // the picture goes out through the file provider, as on a device with DCIM and a share target
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        ComponentName target = new ComponentName("share.target", "share.target.Send");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND, "image/*");
        images.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, images);
        // a file left under the image's name (the counter was reset) is replaced, not shared
        File image = new File(Environment.getExternalStorageDirectory(),
                "DCIM/images_biz" + DataStoreUtils.INSTANCE.getSyncData("imagename", 1) + ".jpg");
        Files.write(image.toPath(), "an older image".getBytes());
        shown.findViewById(R.id.btn_share_picture).performClick();
        // The file now holds new bytes: its first four bytes, read as a big-endian int, must equal
        // the given value, so the older content was overwritten.
        assertEquals(0x89504e47, ByteBuffer.wrap(Files.readAllBytes(image.toPath())).getInt());
        send = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a URI of the app's file provider.
        assertEquals("com.telbenex.otadownload.fileprovider", picture.getAuthority());
    }

    @Test
    public void incompleteInputIsRefusedAndNothingIsSent() {
        String[] toasts = {main.getString(R.string.quick_test_toast1), main.getString(R.string.quick_test_toast2),
                main.getString(R.string.quick_test_toast3), main.getString(R.string.feikong_xiaoyu400)};
        // Each press reports the first field still missing: nothing chosen, then no standard, then
        // no rating. A rating of 5 is refused with the feikong_xiaoyu400 toast.
        test();
        assertEquals(toasts[0], ShadowToast.getTextOfLatestToast());
        choose(main.getString(R.string.quick_dianchiselect_gel), null, null);
        test();
        assertEquals(toasts[1], ShadowToast.getTextOfLatestToast());
        choose(null, "CCA", "");
        test();
        assertEquals(toasts[2], ShadowToast.getTextOfLatestToast());
        choose(null, null, "5");
        test();
        assertEquals(toasts[3], ShadowToast.getTextOfLatestToast());
        // no time-out follows either
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(toasts[3], ShadowToast.getTextOfLatestToast());
        // Neither a 0601 nor a 0203 command was sent; the command list is the failure message.
        assertFalse(tester.commands.toString(), tester.commands.stream().anyMatch(c -> c.startsWith("0601") || c.startsWith("0203")));
    }

    @Test
    public void repliesWithoutAResultStoreNothing() {
        choose(main.getString(R.string.quick_dianchiselect_putong), "CCA", "500");
        // noBattery makes the tester answer without a battery, which gives the stand_test_xian_no
        // toast; after 7 s more that toast has still not been replaced by a time-out toast.
        tester.noBattery = true;
        test();
        assertEquals(main.getString(R.string.stand_test_xian_no), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(main.getString(R.string.stand_test_xian_no), ShadowToast.getTextOfLatestToast());

        // status 255: the abnormal-result dialog, whose Retest sends the test again
        tester.noBattery = false;
        tester.volts = 10.5;
        test();
        QuickTestFragment fragment = (QuickTestFragment) main.getActivityLogic().getFragmentTabView().getCurrentFragment();
        // 10.5 V is answered with status 255, which opens the fragment's abnormal-result dialog.
        assertTrue(fragment.getDialog().isShowing());
        fragment.getDialog().getNegtiveBn().performClick();
        idle();
        // Three 0601 commands: the no-battery test, the 10.5 V test, and the Retest pressed in its
        // dialog.
        assertEquals(3, tester.commands.stream().filter(c -> c.startsWith("0601")).count());

        // a result whose CRC does not match
        tester.volts = 12.62;
        tester.on("0602", (t, cmd, data) -> {
            byte[] frame = Tester.frame("4602", "ee04800275015b6401");
            // Flipping one bit three bytes from the frame's end makes its CRC fail, so the app
            // shows the connection-failed toast and stores nothing.
            frame[frame.length - 3] ^= 1;
            t.send(frame);
        });
        test();
        assertEquals(main.getString(R.string.stand_test_connect_fal), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(stored.isEmpty());

        // no reply at all, after five results: the time-out's placeholder row on top
        tester.on("0602", (t, cmd, data) -> t.answer(cmd, "ee04800275015b6401"));
        for (int i = 0; i < 5; i++) {
            test();
        }
        tester.silent = true;
        test();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(main.getString(R.string.str_request_timeout), ShadowToast.getTextOfLatestToast());
        await(() -> stored.size() == 6);
        // The time-out stores a placeholder with status "-1", shown on top with "--" as its
        // voltage.
        assertEquals("-1", stored.get(0).getBatterystatus());
        assertEquals("--", text(row(1), R.id.textview_voltage));
        // the results below it show their status icons, whichever row view draws them
        for (int i = 2; i <= 6; i++) {
            assertEquals(View.VISIBLE, row(i).findViewById(R.id.iv_stand_status).getVisibility());
        }

        // a test under way when the screen is made anew (a language change) times out no more on
        // the screen that is gone
        tester.silent = true;
        test();
        // recreate destroys the screen while its test is still waiting; the test passes if the 7 s
        // that follow run with no exception.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    /** Picks the battery type and the standard in their dialogs and types the rating; null skips one. */
    private void choose(String type, String stand, String rating) {
        // A null argument leaves that field as it was, so later calls can build on earlier
        // choices.
        if (type != null) pick(R.id.edit_battery_type, type);
        if (stand != null) pick(R.id.edit_battery_stand, stand);
        if (rating != null) ((EditText) row(0).findViewById(R.id.edit_shuzi)).setText(rating);
    }

    private void pick(int field, String label) {
        row(0).findViewById(field).performClick();
        idle();
        // The options dialog is a platform DialogFragment tagged "enjoy" in the activity's
        // framework fragment manager.
        RecyclerView options = ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("enjoy"))
                .getDialog().findViewById(R.id.rv);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            // Each option is scrolled to and idled before it is read, so its holder is bound; a
            // label that is never found fails with the label named.
            options.scrollToPosition(i);
            idle();
            View option = options.findViewHolderForAdapterPosition(i).itemView;
            if (label.equals(text(option, R.id.tvEnjoy))) {
                option.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    private void test() {
        row(0).findViewById(R.id.btn_quick_test).performClick();
        idle();
    }

    private View row(int position) {
        // Scrolling and idling before the lookup binds the holder; a position that is not laid out
        // would have no holder.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void swipe(View row) {
        // The touch is at the row's vertical centre, 10 px in from the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // Down, then moves 40 and 200 px to the left, then up at the last point, all with the same
        // time stamp.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 40},
                {MotionEvent.ACTION_MOVE, x - 200}, {MotionEvent.ACTION_UP, x - 200}}) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Runs the main looper, and the frames it draws, without reaching the 5 s time-out. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for Room's write and query threads. */
    private static void await(BooleanSupplier done) {
        // Up to 40 tries 25 ms apart, about one second, each followed by a main-looper run so that
        // LiveData values posted from Room's threads are delivered; a final idle comes before the
        // check.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle();
        assertTrue(done.getAsBoolean());
    }
}
