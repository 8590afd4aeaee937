package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.otadownload.R;

import org.devio.as.proj.common.http.ApiFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        SetingFragment fragment = tab.open();
        TextView version = fragment.requireView().findViewById(R.id.tv_device_name);
        assertTrue(tab.idleUntil(() -> "1.0.1".equals(version.getText().toString()), 10000));

        byte[] firmware = new byte[300];
        new Random(1).nextBytes(firmware);
        tab.server.loadFirmware(firmware, "1.0.2");
        tab.tap(R.id.relative_otaupdate);
        assertTrue(tab.idleUntil(() -> tab.dialogText().equals(fragment.getString(R.string.ble_gujian_needgengxin) + "1.0.2"), 10000));
        tab.idleUntil(() -> false, 200);
        assertEquals(View.VISIBLE, tab.main.getActivityLogic().getHongdian().getVisibility());

        fragment.getDialog().positiveBn.performClick();
        String upgrading = fragment.getString(R.string.ble_gujian_upgrading) + " 50%";
        assertTrue(tab.idleUntil(() -> tab.dialogText().equals(upgrading), 20000));
        assertTrue(tab.idleUntil(() -> tab.dialogText().equals(fragment.getString(R.string.ble_gujian_upgraded)), 20000));
        assertArrayEquals(firmware, tab.tester.firmware);
        assertEquals("1.0.2", version.getText().toString());
        tab.close();
    }

    /** The screen the app's route leads to. */
    private static String screen(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination().getName();
    }

    @Test
    public void opensAboutHelpAndShareReportAndNineTapsShowTheProductionEntry() throws Exception {
        SettingsTab tab = new SettingsTab();
        SetingFragment fragment = tab.open();
        ImageView link = fragment.requireView().findViewById(R.id.emjio_Icon);
        assertEquals(R.mipmap.stand_ble_connect, shadowOf(link.getDrawable()).getCreatedFromResId());

        Intent about = tab.open(R.id.relative_about);
        assertEquals(screen("/telbenex/about"), about.getComponent().getClassName());
        assertNotNull(about.getSerializableExtra("deviceparams"));
        Intent help = tab.open(R.id.relative_userhead);
        assertEquals(screen("/telbenex/officalwebsite"), help.getComponent().getClassName());
        assertEquals(fragment.getString(R.string.set_setting_userhead), help.getStringExtra("navtitile"));
        assertEquals(ApiFactory.baseUrl + "/apprecursos/help.png", help.getStringExtra("filepath"));
        assertEquals(screen("/telbenex/sharereport"), tab.open(R.id.relative_sharereport).getComponent().getClassName());

        View entry = fragment.requireView().findViewById(R.id.relative_shengchan);
        for (int i = 0; i < 8; i++) {
            tab.tap(R.id.shengchan);
        }
        assertEquals(View.GONE, entry.getVisibility());
        tab.tap(R.id.shengchan);
        assertEquals(View.VISIBLE, entry.getVisibility());
        Intent production = tab.open(R.id.relative_shengchan);
        assertEquals(screen("/telbenex/shengchan"), production.getComponent().getClassName());
        assertNotNull(production.getParcelableExtra("deviceparams"));
        assertEquals("en", production.getStringExtra("language"));
        tab.close();
    }
}
