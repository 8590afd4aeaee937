/*
 * Tests the standard tab's own background connection, without going through the home tab's link.
 * StandTests.reset clears shared state before each test, StandTests.start builds MainActivity, and
 * Screens.idle advances time. The device parameters are read from the "bleconnetseivce" channel,
 * and the page's connection state is read from the resource its title icon was made from. The
 * cases cover a connect followed by a drop and a reconnect, Bluetooth off, no tester, and missing
 * permissions with GPS off.
 */
package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.Screens;
import com.telbenex.otadownload.ble.BleConnetDeviceParams;
import com.telbenex.otadownload.tester.Tester;

import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.library.util.LiveDataNoLifeCyleBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The connection job: the standard tab's background scan (its counter, scan rule and connect
 * callback) finds the tester and connects, or says why it cannot.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        StandTests.reset();
    }

    private static BleConnetDeviceParams posted() {
        // Null means that no device parameters are posted, which is how these tests tell that
        // nothing is connected.
        return LiveDataNoLifeCyleBus.get().with("bleconnetseivce", BleConnetDeviceParams.class).getValue();
    }

    private static int icon(StandTestDeleteFragment page) {
        // The resource id the drawable was created from tells which icon the title shows:
        // bluetoothnew_unconnect or bluetoothconnect.
        return shadowOf(((ImageView) page.requireView().findViewById(R.id.nav_bar_title)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void backgroundScanConnectsTheTester() {
        StandTests.grantAll();
        // A battery id and title are stored before start, so the page begins with a battery
        // already chosen.
        DataStoreUtils.INSTANCE.putSyncData("select_batteryid", 5);
        DataStoreUtils.INSTANCE.putSyncData("select_batterytitle", "0/CCA/500");
        Tester tester = Tester.attach();
        MainActivity main = StandTests.start().get();
        StandTestDeleteFragment page = StandTests.page(main);
        assertEquals(R.mipmap.bluetoothnew_unconnect, icon(page));
        // Gives the background scan time to find the tester and connect to it.
        Screens.idle(20, 1000);

        BleConnetDeviceParams params = posted();
        assertEquals(Tester.MAC, params.getmDevice().getMac());
        // The service, notify and write UUIDs that were posted are the tester's own, so later
        // writes and notifications go to its characteristics.
        assertEquals(Tester.SERVICE.toString(), params.getmServiceUuid());
        assertEquals(Tester.NOTIFY.toString(), params.getmNotifyUUID());
        assertEquals(Tester.WRITE.toString(), params.getmWriteUUID());
        assertEquals(R.mipmap.bluetoothconnect, icon(page));
        assertEquals(main.getString(R.string.connected), ShadowToast.getTextOfLatestToast());
        // Notify goes on with the first Test: the tester's answers come back.
        page.requireView().findViewById(R.id.btn_stand_test).performClick();
        Screens.idle(5, 300);
        // "0603" appearing in the tester's commands shows that the Test command reached it over
        // the connection.
        assertTrue(tester.commands.contains("0603"));

        // The tester goes away: the page says so, and the counter finds it again.
        tester.drop();
        Screens.idle(1, 10);
        // After the drop the channel holds null and the icon is back to unconnect; the ten further
        // steps let the counter find the tester again.
        assertNull(posted());
        assertEquals(R.mipmap.bluetoothnew_unconnect, icon(page));
        assertEquals(main.getString(R.string.disconnected), ShadowToast.getTextOfLatestToast());
        Screens.idle(10, 1000);
        assertEquals(R.mipmap.bluetoothconnect, icon(page));
    }

    @Test
    public void bluetoothOffIsAskedForAndSaid() {
        StandTests.grantAll();
        Tester.attach();
        ((ShadowBluetoothAdapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter())).setEnabled(false);
        MainActivity main = StandTests.start().get();
        StandTestDeleteFragment page = StandTests.page(main);
        Screens.idle(10, 1000);
        // With the adapter off, the page asks the system to enable Bluetooth and posts nothing.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(posted());

        // The connection icon opens the scan screen, which refuses.
        page.requireView().findViewById(R.id.nav_bar_title).performClick();
        StandTests.opened(main);
        assertEquals(main.getString(R.string.ble_is_noopen), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTesterTheScanTimesOut() {
        StandTests.grantAll();
        ((ShadowBluetoothAdapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter())).setEnabled(true);
        MainActivity main = StandTests.start().get();
        Screens.idle(30, 1000);
        assertEquals(main.getString(R.string.have_nodevice), ShadowToast.getTextOfLatestToast());
        assertNull(posted());
    }

    @Test
    public void asksForBluetoothPermissionsAndGps() {
        // Only fine location is granted, so the Bluetooth scan and connect permissions are missing
        // and have to be requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Tester.attach();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turning the GPS provider off makes the page show its GPS dialog.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = StandTests.start().get();
        Screens.idle(2, 100);

        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.BLUETOOTH_SCAN));
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.gpsNotifyMsg), shadowOf(gps).getMessage().toString());
        // The positive button leads to the location settings screen.
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(1, 10);
        List<String> started = new ArrayList<>();
        // Drains all the started intents, since the settings intent need not be the latest one.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(i.getAction());
        }
        assertTrue(started.contains(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        Screens.idle(10, 1000);
        // With the Bluetooth permissions still missing, nothing gets connected even after more
        // time.
        assertNull(posted());
    }
}
