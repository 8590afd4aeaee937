/*
 * Runs the diagnosis tab's functions end to end. setUp forgets the stored keys, grants
 * permissions, empties the device channel, attaches a Tester with a Vehicle installed, builds
 * MainActivity and opens tab 4. The helpers lay out RecyclerViews at a fixed size so rows can be
 * reached, start by hand the activity that a menu tap requests, and read the app's own fault-code
 * and text tables, so that expected strings follow the app's data. readout() brings a function's
 * ShengChanTestActivity up on a connected tester. The tests then check row texts, paging,
 * time-outs, car selection and empty replies, changing car or tester fields between taps to change
 * the next answer.
 */
package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.activitys.SelectCarActivity;
import com.telbenex.otadownload.activitys.ShengChanTestActivity;
import com.telbenex.otadownload.ble.BleConnetDeviceParams;
import com.telbenex.otadownload.ble.ScanActivity;
import com.telbenex.otadownload.tester.Tester;
import com.telbenex.otadownload.tester.Vehicle;
import com.telbenex.otadownload.view.GlobalDialogManager;

import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.library.util.LiveDataNoLifeCyleBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The OBD jobs from MainActivity's diagnosis tab: the menu, car selection and the readout, on the
 * tester stand-in with the vehicle stand-in on its plug.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTestFragmentTest {

    private MainActivity main;
    private Tester tester;
    private Vehicle car;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Each test starts as a new install: the stored keys of the test before are forgotten (the
        // DataStore, made once, outlives a test in this JVM).
        Object stored = field(Class.forName("org.devio.hi.library.util.DataStoreUtilsKt"), "dataStore$delegate").get(null);
        field(stored.getClass(), "INSTANCE").set(stored, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device channel is emptied before the activity is built, so no connection from an
        // earlier test is seen and the first menu tap opens the scan screen.
        LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams.class).setValue(null);
        tester = Tester.attach();
        // The Vehicle is installed on the tester before MainActivity starts, so every answer it
        // gives comes from the fields of car.
        car = Vehicle.install(tester);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bottom_layout)).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The list's row at position, laid out. */
    private static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        // An explicit measure and layout at exactly 1080 by 6000 pixels binds view holders for
        // every row that fits in that height. A position outside it has no holder, and reading
        // itemView would then throw a NullPointerException.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity readout, int position) {
        return ((TextView) row(readout, R.id.iv_recyview, position).findViewById(R.id.txt_name)).getText().toString();
    }

    private static int rows(Activity readout) {
        return ((RecyclerView) readout.findViewById(R.id.iv_recyview)).getAdapter().getItemCount();
    }

    /** Taps the menu's entry and starts the screen that it opens. */
    private Activity tap(int position) throws Exception {
        row(main, R.id.charge_recycleview, position).performClick();
        // The click only records the intent, so the activity it names is built and set up here
        // with that same intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // Lets the work the new screen posted during setup run before the screen is returned.
        ShadowLooper.idleMainLooper();
        return next;
    }

    /**
     * Connects as a user does (the first tap opens the scan screen), then opens the readout's
     * function; the first fault-code use selects the car first (FORD, the first brand).
     */
    private ShengChanTestActivity readout(int position) throws Exception {
        // On the first tap no device is on the channel, so this opens the scan screen, whose setup
        // connects the tester; that screen is closed at once.
        tap(position).finish();
        // Position 4 is the fault-code entry. When no car is stored, the next tap there opens car
        // selection, and tapping row 0 picks the first brand.
        if (position == 4) {
            row(tap(position), R.id.iv_recyview, 0).performClick();
        }
        ShengChanTestActivity readout = (ShengChanTestActivity) tap(position);
        // Waiting on an empty task submitted to the readout's pool, and then on two seconds of
        // main-looper time, gives the request and its reply time to reach the list.
        readout.getFixedThreadPool().submit(() -> { }).get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return readout;
    }

    /** Taps a row of the readout and waits for the answer. */
    private static void open(Activity readout, int position) {
        row(readout, R.id.iv_recyview, position).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The description of a code in the app's decrypted fault-code table. */
    private static String dtc(String code) {
        for (String line : ShengChanTestActivity.Companion.getXxDtcList()) {
            // Each line holds fields separated by a comma and a tab, and field 1 is a quoted text
            // that begins with the code and a space. For code "P0100" and a field "\"P0100
            // Text\"", the substring starts at index 7, which skips the quote, the code and the
            // space, and it drops the closing quote, giving "Text".
            String text = line.split(",\t")[1];
            if (text.startsWith("\"" + code + " ")) {
                return text.substring(code.length() + 2, text.length() - 1);
            }
        }
        // A code missing from the table fails the test, with the code as the message.
        throw new AssertionError(code);
    }

    /** The text of the app's text table line. */
    private static String table(int line) {
        String s = ShengChanTestActivity.Companion.getXxStringList().get(line);
        // Keeps what lies between the first and the last double quote of the table line.
        return s.substring(s.indexOf('"') + 1, s.lastIndexOf('"'));
    }

    @Test
    public void withoutDeviceTheScanScreenOpens() throws Exception {
        // While the channel is empty, the menu's first entry opens the scan screen rather than a
        // readout.
        assertTrue(tap(0) instanceof ScanActivity);
    }

    @Test
    public void readsVinAndProtocol() throws Exception {
        ShengChanTestActivity readout = readout(0);
        assertEquals(1, rows(readout));
        assertTrue(text(readout, 0).startsWith("VIN: " + car.vin));
        // shared as a picture of the list (saved in DCIM, to an app that takes pictures: a device has both)
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), mail);
        readout.findViewById(R.id.nav_bar_right_title).performClick();
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(readout).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/*", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        readout.finish();
        // Entry 1 is the protocol readout; the tester is already connected, so a single tap opens
        // it.
        readout = (ShengChanTestActivity) tap(1);
        assertEquals(main.getString(R.string.protocol_number) + ":ISO 15765-4 CAN (11 bit, 500 kbaud)", text(readout, 0));
        // a protocol that the library doesn't name shows as its number
        readout.finish();
        // The vehicle now reports protocol 0x0b, which the readout shows as the two hex digits
        // "0B".
        car.protocol = 0x0b;
        readout = (ShengChanTestActivity) tap(1);
        assertEquals(main.getString(R.string.protocol_number) + ":0B", text(readout, 0));
        // a car without a VIN (all zeros) says so
        readout.finish();
        car.vin = "";
        readout = (ShengChanTestActivity) tap(0);
        // This readout is opened through tap() alone, so extra looper time is given for its reply
        // to arrive.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.has_no_vinnumber), text(readout, 0));
    }

    @Test
    public void dtcListsTheCodesWithTheirTexts() throws Exception {
        ShengChanTestActivity readout = readout(4);
        // Three rows are shown before a unit is opened; opening row 0 replaces them with four rows
        // of that unit's answer.
        assertEquals(3, rows(readout));
        open(readout, 0);
        assertEquals(4, rows(readout));
        // The row's text is passed as the message, so a wrong prefix shows the whole row.
        assertTrue(text(readout, 0), text(readout, 0).startsWith("ECUID:ECM\n" + table(12) + "\n"));
        assertTrue(text(readout, 0).contains(dtc("P0100")));
        assertTrue(text(readout, 2).contains(dtc("P0420")) && text(readout, 2).contains(table(13)));
        // the maker's code, as the car selected is FORD
        assertTrue(text(readout, 3).contains(dtc("P1000")));
        // back to the ECUs, then the body unit's code that the table lacks
        readout.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        open(readout, 2);
        assertEquals(1, rows(readout));
        // A code that has no entry in the table is still listed by its code.
        assertTrue(text(readout, 0).contains("B1000"));
    }

    @Test
    public void dataStreamPagesForwardAndBack() throws Exception {
        ShengChanTestActivity readout = readout(2);
        open(readout, 0);
        // The paging bar is shown with a total of 2 pages: page 1 holds 10 rows, and page 2 holds
        // the 2 that are left.
        assertEquals(View.VISIBLE, readout.findViewById(R.id.constraint_pre_next).getVisibility());
        assertEquals("2", ((TextView) readout.findViewById(R.id.tv_totalpage)).getText().toString());
        assertEquals(10, rows(readout));
        assertEquals(table(5) + ": 760 rpm", text(readout, 5));
        readout.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("2", ((TextView) readout.findViewById(R.id.tv_currentpage)).getText().toString());
        assertEquals(2, rows(readout));
        assertEquals(table(11) + ": 14.10 V", text(readout, 1));
        // rpm is changed before going back, so 2500 on page 1 shows that the page is asked for
        // again and not shown from before.
        car.rpm = 2500;
        readout.findViewById(R.id.btn_pre).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(10, rows(readout));
        assertEquals(table(5) + ": 2500 rpm", text(readout, 5));
    }

    @Test
    public void silentTesterTimesOut() throws Exception {
        // A silent tester never replies. Five more seconds carry the request past its time-out,
        // which shows the time-out toast and leaves the list empty.
        tester.silent = true;
        ShengChanTestActivity readout = readout(0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.str_request_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(readout));
    }

    @Test
    public void firstDtcUseSelectsTheCar() throws Exception {
        // the standard tab, shown first, has run its first-start branch
        assertFalse(DataStoreUtils.INSTANCE.getSyncData("first_start", true));
        // The first tap opens the scan screen, which connects the tester. With no car stored, the
        // second tap opens car selection.
        tap(4).finish();
        SelectCarActivity select = (SelectCarActivity) tap(4);
        RecyclerView brands = select.findViewById(R.id.iv_recyview);
        // The last brand row opens a dialog where a name is typed.
        row(select, R.id.iv_recyview, brands.getAdapter().getItemCount() - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with the field still empty gives the feedback toast and leaves the dialog
        // open.
        dialog.findViewById(R.id.positive).performClick();
        assertEquals(select.getString(R.string.str_feedback_5), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_string)).setText("LADA");
        dialog.findViewById(R.id.positive).performClick();
        assertEquals("LADA", DataStoreUtils.INSTANCE.getSyncData("car_string", ""));
        // Saving the typed name stores it with brand id "30" and closes the selection screen.
        assertEquals("30", DataStoreUtils.INSTANCE.getSyncData("car_brand", ""));
        assertTrue(select.isFinishing());
        // Row 0 still takes clicks on the finishing screen; picking it overwrites both keys with
        // the first brand and id "1".
        row(select, R.id.iv_recyview, 0).performClick();
        assertEquals("FORD", DataStoreUtils.INSTANCE.getSyncData("car_string", ""));
        assertEquals("1", DataStoreUtils.INSTANCE.getSyncData("car_brand", ""));
        // later fault-code taps open the readout
        assertTrue(tap(4) instanceof ShengChanTestActivity);
    }

    @Test
    public void imReadinessShowsBothReplyForms() throws Exception {
        ShengChanTestActivity readout = readout(5);
        assertEquals(4, rows(readout));
        assertEquals("\n" + table(16) + "\n", text(readout, 0));
        open(readout, 0);
        assertEquals(1, rows(readout));
        // Row 0's reply is shown as the name, " : ", and a state; row 3's reply is shown as a
        // single table text. These are the two reply forms.
        assertEquals(table(16) + " : " + table(20), text(readout, 0));
        readout.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        open(readout, 3);
        assertEquals(1, rows(readout));
        assertEquals(table(19), text(readout, 0));
    }

    @Test
    public void emptyRepliesShowNoData() throws Exception {
        // Clearing the codes of every ECU, and the O2 data, makes both the fault-code and the O2
        // readouts answer empty.
        for (Vehicle.Ecu ecu : car.ecus) {
            ecu.dtcs.clear();
        }
        car.o2.clear();
        ShengChanTestActivity readout = readout(4);
        assertEquals(main.getString(R.string.has_no_dtc), text(readout, 0));
        readout.finish();
        // Entry 6 is the O2 readout.
        readout = (ShengChanTestActivity) tap(6);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.has_no_o2), text(readout, 0));

        // the tester's generic no-data reply closes the wait, and nothing is sent again
        readout.finish();
        // e005 is now answered with "0001" and empty data. asked counts the e005 commands sent so
        // far, so that afterwards exactly one more can be required.
        tester.on("e005", (t, cmd, data) -> t.reply("0001", ""));
        long asked = tester.commands.stream().filter(c -> c.startsWith("e005")).count();
        readout = (ShengChanTestActivity) tap(4);
        // Twelve seconds is long enough for any repeat request to have been sent.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        // The loading dialog is no longer added, so the generic reply closed the wait.
        assertFalse(GlobalDialogManager.getInstance().getmLoadingDialog().isAdded());
        assertEquals(asked + 1, tester.commands.stream().filter(c -> c.startsWith("e005")).count());
        assertEquals(0, rows(readout));
    }
}
