package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.view.DownLoadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The settings tab from MainActivity with the tester and the server stand-ins: the device's version,
 * the firmware update, the screens it opens and the hidden production entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SetingFragmentTest {

    @Test
    public void showsTheVersionAndUpdatesTheTesterWithTheServersFirmware() throws Exception {
        SettingsTab tab = new SettingsTab();
        tab.tester.mcuver = "1.0.1";
        long t0 = System.nanoTime();
        tab.open();
        System.out.println("OPEN " + (System.nanoTime() - t0) / 1000000 + " " + android.os.SystemClock.uptimeMillis());
        System.out.println("CMDS " + tab.tester.commands + " " + tab.fragment.getDeviceParams());
        TextView version = tab.fragment.requireView().findViewById(R.id.tv_device_name);
        boolean ok = tab.idleUntil(() -> "1.0.1".equals(version.getText().toString()), 10000);
        System.out.println("CMDS " + tab.tester.commands + " [" + version.getText() + "] " + SetingFragment.Companion.getChaxunmap());
        assertTrue(ok);

        byte[] firmware = new byte[300];
        new Random(1).nextBytes(firmware);
        tab.server.loadFirmware(firmware, "1.0.2");
        tab.fragment.requireView().findViewById(R.id.relative_otaupdate).performClick();
        assertTrue(tab.idleUntil(() -> tab.fragment.getDialog() != null && tab.fragment.getDialog().isShowing()
                && tab.fragment.getDialog().messageTv.getText().toString().endsWith("1.0.2"), 20000));
        System.out.println("CHECK " + (System.nanoTime() - t0) / 1000000 + " " + android.os.SystemClock.uptimeMillis());
        DownLoadDialog dialog = tab.fragment.getDialog();
        dialog.positiveBn.performClick();
        List<String> shown = new ArrayList<>();
        tab.idleUntil(() -> {
            String text = tab.fragment.getDialog().messageTv.getText().toString();
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) {
                shown.add(text);
                System.out.println("DIALOG " + text + " " + tab.tester.commands.size() + " " + (System.nanoTime() - t0) / 1000000 + " " + android.os.SystemClock.uptimeMillis());
            }
            return "1.0.2".equals(version.getText().toString());
        }, 60000);
        System.out.println(tab.tester.commands);
        assertArrayEquals(firmware, tab.tester.firmware);
        assertEquals("1.0.2", version.getText().toString());
        tab.close();
    }
}
