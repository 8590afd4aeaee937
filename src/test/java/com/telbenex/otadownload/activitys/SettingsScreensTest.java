package com.telbenex.otadownload.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.data.BleDevice;
import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.Screens;
import com.telbenex.otadownload.ble.BleConnetDeviceParams;
import com.telbenex.otadownload.tester.Tester;

import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.ui.title.HiNavigationBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens that settings opens with extras (about, help), reached by their routes as
 * SetingFragment calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void aboutAndHelpShowWhatTheyArePassed() {
        Tester.attach();
        DataStoreUtils.INSTANCE.putSyncData("first_start", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BleDevice device = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Tester.MAC), -58);

        ARouter.getInstance().build("/telbenex/about").withSerializable("deviceparams", new BleConnetDeviceParams(device))
                .navigation(main, 1000);
        AboutActivity about = Screens.next(main);
        assertEquals("TESTER", ((TextView) about.findViewById(R.id.tv_device_name2)).getText().toString());

        // A page of this machine, not the host that the app names.
        ARouter.getInstance().build("/telbenex/officalwebsite").withString("navtitile", "Help")
                .withString("filepath", "file:///android_asset/help.png").navigation(main);
        OfficalWebsiteActivity help = Screens.next(main);
        assertEquals("Help", ((HiNavigationBar) help.findViewById(R.id.navibar)).getTitle().getText().toString());
        assertEquals("file:///android_asset/help.png", shadowOf((WebView) help.findViewById(R.id.web_view_site)).getLastLoadedUrl());
    }
}
