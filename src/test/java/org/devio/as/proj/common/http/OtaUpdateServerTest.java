package org.devio.as.proj.common.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.telbenex.otadownload.R;
import com.telbenex.otadownload.SDcardUtils;
import com.telbenex.otadownload.api.Data;
import com.telbenex.otadownload.server.AppServer;

import org.devio.as.proj.biz_home.home.SetingFragment;
import org.devio.as.proj.biz_home.home.SettingsTab;
import org.devio.as.proj.biz_login.api.OtaVersionApi;
import org.devio.hi.library.restful.HiCallback;
import org.devio.hi.library.restful.HiResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The update check's sign as SetingFragment.dodulietable makes it, and the update's ways of
 * stopping: a download that is not the file the server announced, nothing newer on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaUpdateServerTest {

    private static HiResponse<Data> check(String sign, String timestamp) {
        AtomicReference<HiResponse<Data>> reply = new AtomicReference<>();
        ApiFactory.create2(OtaVersionApi.class)
                .request(timestamp, sign, "1.1.1", "android", "id", "BT100", "1.0.0", "1.0.0", "1.0.0")
                .enqueue(new HiCallback<Data>() {
                    @Override
                    public void onSuccess(HiResponse<Data> response) {
                        reply.set(response);
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        return reply.get();
    }

    @Test
    public void appSignGetsNewestFirmwareAndWrongSignIsRefused() throws Exception {
        AppServer server = AppServer.start();
        ApiFactory.baseUrl = server.url();
        server.loadFirmware(new byte[]{1, 2, 3}, "1.0.1");
        server.loadFirmware(new byte[]{4, 5, 6, 7}, "1.0.2");
        String timestamp = "" + System.currentTimeMillis();
        String key = AppServer.SIGN_KEY;
        HiResponse<Data> reply = check(SDcardUtils.getMd5Value(key + timestamp + key).toLowerCase(), timestamp);
        assertEquals(100, reply.code);
        assertEquals("1.0.2", reply.data.getNewver());
        assertEquals(SDcardUtils.getMd5Value("\u0004\u0005\u0006\u0007"), reply.data.getMd5());

        assertNotEquals(100, check(SDcardUtils.getMd5Value("1"), "" + System.currentTimeMillis()).code);
        server.stop();
    }

    @Test
    public void aDownloadNotMatchingItsMd5OrNothingNewerStopsTheUpdate() throws Exception {
        SettingsTab tab = new SettingsTab();
        tab.tester.mcuver = "1.0.1";
        SetingFragment fragment = tab.open();
        tab.server.loadFirmware(new byte[]{4, 5, 6, 7}, "1.0.2");
        tab.tap(R.id.relative_otaupdate);
        assertTrue(tab.idleUntil(() -> tab.dialogText().endsWith("1.0.2"), 10000));
        tab.server.loadFirmware(new byte[]{9, 9}, "1.0.2");
        fragment.getDialog().positiveBn.performClick();
        assertTrue(tab.idleUntil(() -> tab.dialogText().equals(fragment.getString(R.string.ble_gujian_downloadfail)), 10000));
        tab.idleUntil(() -> false, 2000);
        assertTrue(tab.tester.commands.stream().noneMatch(c -> c.startsWith("0302") || c.startsWith("f002")));
        assertEquals(View.VISIBLE, tab.main.getActivityLogic().getHongdian().getVisibility());

        tab.tester.mcuver = "1.0.2";
        tab.tap(R.id.relative_otaupdate);
        assertTrue(tab.idleUntil(() -> fragment.getString(R.string.ble_is_new).equals(ShadowToast.getTextOfLatestToast()), 10000));
        tab.idleUntil(() -> false, 200);
        assertEquals(View.GONE, tab.main.getActivityLogic().getHongdian().getVisibility());
        tab.close();
    }
}
