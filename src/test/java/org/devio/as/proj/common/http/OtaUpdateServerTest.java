/*
 * Drives an update check through SettingsTab, with its tester reporting mcuver and its server
 * offering firmware bytes under a version. The same version yields the ble_is_new toast and hides
 * hongdian. A newer version shows a dialog ending in that version. Bytes swapped after the
 * announcement fail the download, send neither 0302 nor f002, and leave hongdian visible.
 */
package org.devio.as.proj.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telbenex.otadownload.R;

import org.devio.as.proj.biz_home.home.SetingFragment;
import org.devio.as.proj.biz_home.home.SettingsTab;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The update's ways of stopping: a download that is not the file the server announced, nothing
 * newer on the server, asked by the user or on connecting.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaUpdateServerTest {

    @Test
    public void aDownloadNotMatchingItsMd5OrNothingNewerStopsTheUpdate() throws Exception {
        SettingsTab tab = new SettingsTab();
        tab.tester.mcuver = "1.0.1";
        tab.server.loadFirmware(new byte[]{1, 2, 3}, "1.0.1");
        SetingFragment fragment = tab.open();
        // connecting finds nothing newer than the tester's
        assertTrue(tab.idleUntil(() -> fragment.getString(R.string.ble_is_new).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.GONE, tab.main.getActivityLogic().getHongdian().getVisibility());
        tab.server.loadFirmware(new byte[]{4, 5, 6, 7}, "1.0.2");
        tab.tap(R.id.relative_otaupdate);
        assertTrue(tab.idleUntil(() -> tab.dialogText().endsWith("1.0.2"), 10000));
        // The bytes change after 1.0.2 was announced, so the download no longer matches what was
        // announced.
        tab.server.loadFirmware(new byte[]{9, 9}, "1.0.2");
        fragment.getDialog().positiveBn.performClick();
        assertTrue(tab.idleUntil(() -> tab.dialogText().equals(fragment.getString(R.string.ble_gujian_downloadfail)), 10000));
        // A condition that never holds just idles 2 s, giving any late command time to appear.
        tab.idleUntil(() -> false, 2000);
        assertTrue(tab.tester.commands.stream().noneMatch(c -> c.startsWith("0302") || c.startsWith("f002")));
        assertEquals(View.VISIBLE, tab.main.getActivityLogic().getHongdian().getVisibility());

        // Once the tester reports 1.0.2, a tap finds nothing newer and the hongdian view is hidden
        // again.
        tab.tester.mcuver = "1.0.2";
        ShadowToast.reset();
        tab.tap(R.id.relative_otaupdate);
        assertTrue(tab.idleUntil(() -> fragment.getString(R.string.ble_is_new).equals(ShadowToast.getTextOfLatestToast()), 10000));
        tab.idleUntil(() -> false, 200);
        assertEquals(View.GONE, tab.main.getActivityLogic().getHongdian().getVisibility());
        tab.close();
    }
}
