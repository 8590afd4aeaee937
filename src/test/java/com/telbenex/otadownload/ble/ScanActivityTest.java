/*
 * Drives the scan screen under Robolectric. Each test grants the Bluetooth and location
 * permissions, builds MainActivity, taps the home tab and then its connect link, and checks the
 * screen that this starts. With a Tester attached, the list shows one connected row and the
 * device's parameters are posted on the "bleconnetseivce" channel. With the adapter disabled, a
 * toast refuses the scan and nothing connects. With no tester, the loading image stays up until 15
 * seconds of main-looper time have passed, and then the no-device toast is shown.
 */
package com.telbenex.otadownload.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.clj.fastble.BleManager;
import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.Screens;
import com.telbenex.otadownload.tester.Tester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The connection job: the scan screen, reached from MainActivity's home tab, with the tester
 * stand-in attached or not.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        // The permissions are granted before the activity is built, so the app's permission checks
        // pass and the scan can start at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A channel of LiveDataNoLifeCyleBus, looked up by name. */
    @SuppressWarnings("unchecked")
    private static MutableLiveData<Object> bus(String key) {
        try {
            // The bus is reached by reflection: the static get() returns the bus instance, and
            // with(key, type) returns the channel for that key. Any lookup failure becomes an
            // AssertionError in the catch below.
            Class<?> type = Class.forName("org.devio.hi.library.util.LiveDataNoLifeCyleBus");
            Object bus = type.getMethod("get").invoke(null);
            return (MutableLiveData<Object>) type.getMethod("with", String.class, Class.class).invoke(bus, key, BleConnetDeviceParams.class);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The scan screen, from the home tab's connect link. */
    private Activity openScan() {
        // Child 0 of the bottom tab layout is the home tab, and it must be shown before its
        // connect link can be found.
        Screens.click(((ViewGroup) main.findViewById(R.id.tab_bottom_layout)).getChildAt(0));
        Screens.click(main.findViewById(R.id.tv_lianjie));
        return Screens.next(main);
    }

    @Test
    public void findsTheTesterAndConnects() {
        Tester.attach();
        // The channel is emptied first, so the value read at the end can only have come from this
        // scan.
        bus("bleconnetseivce").setValue(null);
        Activity scan = openScan();

        ListView list = scan.findViewById(R.id.list_device);
        // There is exactly one row, for the one tester the scan can see.
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Tester.MAC, ((TextView) row.findViewById(R.id.txt_mac)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_connected).getVisibility());
        // The loading image is gone once the device has been found and connected.
        assertEquals(View.GONE, scan.findViewById(R.id.img_loading).getVisibility());

        // The screens get the device on the bus.
        BleConnetDeviceParams params = (BleConnetDeviceParams) bus("bleconnetseivce").getValue();
        assertEquals(Tester.MAC, params.getmDevice().getMac());
    }

    @Test
    public void bluetoothOffIsRefused() {
        Tester.attach();
        ((ShadowBluetoothAdapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter())).setEnabled(false);
        openScan();
        assertEquals(main.getString(R.string.ble_is_noopen), ShadowToast.getTextOfLatestToast());
        // An empty connected list shows that the refusal stopped the work before any connection
        // was made.
        assertTrue(BleManager.getInstance().getAllConnectedDevice().isEmpty());
    }

    @Test
    public void withoutTesterTheScanTimesOut() {
        ((ShadowBluetoothAdapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter())).setEnabled(true);
        Activity scan = openScan();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.img_loading).getVisibility());
        // The loading image is still visible before this line; 15 seconds of looper time carry the
        // scan past its time-out.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.GONE, scan.findViewById(R.id.img_loading).getVisibility());
        assertEquals(main.getString(R.string.have_nodevice), ShadowToast.getTextOfLatestToast());
    }
}
