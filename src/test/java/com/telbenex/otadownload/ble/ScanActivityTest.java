package com.telbenex.otadownload.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.BleManager;
import com.clj.fastble.utils.HexUtil;
import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.fragment.SendDataUtils;
import com.telbenex.otadownload.fragment.WriteandNotifyCallBack;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The connection job: the scan screen, reached through its route from MainActivity, with the
 * tester stand-in attached or not.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A channel of LiveDataNoLifeCyleBus, looked up by name. */
    @SuppressWarnings("unchecked")
    private static MutableLiveData<Object> bus(String key) {
        try {
            Class<?> type = Class.forName("org.devio.hi.library.util.LiveDataNoLifeCyleBus");
            Object bus = type.getMethod("get").invoke(null);
            return (MutableLiveData<Object>) type.getMethod("with", String.class, Class.class).invoke(bus, key, BleConnetDeviceParams.class);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Activity openScan() {
        ARouter.getInstance().build("/telbenex/scanble").navigation(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity scan = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return scan;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void findsTheTesterConnectsAndCarriesRequests() {
        Tester tester = Tester.attach();
        bus("bleconnetseivce").setValue(null);
        Activity scan = openScan();

        ListView list = scan.findViewById(R.id.list_device);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Tester.MAC, ((TextView) row.findViewById(R.id.txt_mac)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_connected).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.img_loading).getVisibility());

        // The screens get the device on the bus and talk to the tester through the app's sender.
        BleConnetDeviceParams params = (BleConnetDeviceParams) bus("bleconnetseivce").getValue();
        assertEquals(Tester.MAC, params.getmDevice().getMac());
        List<String> received = new ArrayList<>();
        WriteandNotifyCallBack callBack = new WriteandNotifyCallBack() {
            public void writeSuccess(int current, int total, byte[] justWrite) { }
            public void writeFail() { }
            public void notifyFailure() { }
            public void notifySuccess() { }
            public void onCharacteristicChanged(byte[] data, BluetoothGattCharacteristic characteristic) {
                received.add(HexUtil.formatHexString(data, false));
            }
        };
        SendDataUtils.INSTANCE.isOpenNotify(params.getmCharacteristic(), params.getmDevice(), params.getmServiceUuid(), params.getmNotifyUUID(), true, callBack);
        tester.noBattery = true;
        SendDataUtils.INSTANCE.writeSendDataNew(params.getmDevice(), params.getmServiceUuid(), params.getmWriteUUID(), "0601", "00000000f401", callBack);
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals("4601" + "01", received.get(0).substring(8, 14));
    }

    @Test
    public void bluetoothOffIsRefused() {
        Tester.attach();
        ((ShadowBluetoothAdapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter())).setEnabled(false);
        openScan();
        assertEquals(main.getString(R.string.ble_is_noopen), ShadowToast.getTextOfLatestToast());
        assertTrue(BleManager.getInstance().getAllConnectedDevice().isEmpty());
    }

    @Test
    public void withoutTesterTheScanTimesOut() {
        ((ShadowBluetoothAdapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter())).setEnabled(true);
        Activity scan = openScan();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.img_loading).getVisibility());
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.GONE, scan.findViewById(R.id.img_loading).getVisibility());
        assertEquals(main.getString(R.string.have_nodevice), ShadowToast.getTextOfLatestToast());
    }
}
