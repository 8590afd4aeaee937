package org.devio.as.proj.biz_home.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;

import com.clj.fastble.BleManager;
import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.server.AppServer;
import com.telbenex.otadownload.tester.Tester;

import org.devio.as.proj.common.http.ApiFactory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * MainActivity with the tester stand-in connected (by the standard tab's background scan) and the
 * server stand-in running; open() then shows the settings tab.
 */
public class SettingsTab {
    public final AppServer server;
    public final Tester tester;
    public final ActivityController<MainActivity> controller;
    public MainActivity main;
    public SetingFragment fragment;

    public SettingsTab() throws Exception {
        server = AppServer.start();
        ApiFactory.baseUrl = server.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        tester = Tester.attach();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** Opens the settings tab once the tester is connected; the tab then asks the tester's version. */
    public SetingFragment open() throws InterruptedException {
        idleUntil(() -> BleManager.getInstance().getAllConnectedDevice().size() > 0, 30000);
        ((ViewGroup) main.findViewById(R.id.tab_bottom_layout)).getChildAt(6).performClick();
        fragment = (SetingFragment) main.getActivityLogic().getFragmentTabView().getCurrentFragment();
        idleUntil(() -> fragment.getDeviceParams() != null && tester.commands.contains("f001"), 10000);
        return fragment;
    }

    /** Taps a view of the settings tab, past the app's double-click guard (500 ms). */
    public void tap(int id) throws InterruptedException {
        idleUntil(() -> false, 600);
        fragment.requireView().findViewById(id).performClick();
    }

    /** Taps a view of the settings tab and gives the screen it starts. */
    public Intent open(int id) throws InterruptedException {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens started before
        }
        tap(id);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The update dialog's message, "" while there is none. */
    public String dialogText() {
        return fragment.getDialog() == null ? "" : fragment.getDialog().messageTv.getText().toString();
    }

    /**
     * Runs the main looper with its clock keeping up with the real one (the app mixes both, as in
     * its sleeps and delayed messages), until done or timeoutMillis of real time.
     */
    public boolean idleUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long start = System.nanoTime();
        long clock = 0;
        while (!done.getAsBoolean()) {
            long now = (System.nanoTime() - start) / 1000000;
            if (now > timeoutMillis) {
                return false;
            }
            ShadowLooper.idleMainLooper(Math.max(now - clock, 10), TimeUnit.MILLISECONDS);
            clock = Math.max(now, clock + 10);
            Thread.sleep(10);
        }
        return true;
    }

    public void close() {
        server.stop();
    }
}
