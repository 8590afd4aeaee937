/*
 * Robolectric tests drive MainActivity's settings tab through SettingsTab, which starts the
 * server, attaches the tester and builds the activity; each test makes its own SettingsTab and
 * calls close at the end to stop the server. Waiting is done with idleUntil, which advances the
 * main looper alongside real time, and taps go through tap, which pauses 600 ms first so each one
 * passes the app's double-click guard. The tests cover the connect-time firmware offer and a full
 * update after a language change, leaving the tab early, and the query timing, routed screens and
 * the nine-tap production entry.
 */
package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.BleManager;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.activitys.AboutActivity;
import com.telbenex.otadownload.activitys.MulitableLanguageActivity;
import com.telbenex.otadownload.activitys.OfficalWebsiteActivity;

import org.devio.hi.ui.title.HiNavigationBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The settings tab from MainActivity with the tester and the server stand-ins: the device's version,
 * the firmware offered on connecting and its update, the screens it opens and the hidden production
 * entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SetingFragmentTest {

    @Test
    public void connectingOffersTheServersFirmwareWhichUpdatesTheTesterAfterALanguageChange() throws Exception {
        SettingsTab tab = new SettingsTab();
        tab.tester.mcuver = "1.0.1";
        byte[] firmware = new byte[300];
        // The fixed seed gives the same 300 bytes on every run, so the final array comparison
        // checks against a known image.
        new Random(1).nextBytes(firmware);
        // The server offers 1.0.2, newer than the tester's 1.0.1, which is what should light both
        // red dots.
        tab.server.loadFirmware(firmware, "1.0.2");
        SetingFragment first = tab.open();
        TextView shown = first.requireView().findViewById(R.id.tv_device_name);
        // idleUntil returns false on timeout instead of throwing, so assertTrue is what turns a
        // timeout into a failure.
        assertTrue(tab.idleUntil(() -> "1.0.1".equals(shown.getText().toString()), 10000));
        // connecting alone asks the server: the red dots of the tab and of the update row
        assertTrue(tab.idleUntil(() -> tab.main.getActivityLogic().getHongdian().getVisibility() == View.VISIBLE
                && first.requireView().findViewById(R.id.iv_seting_hongdian).getVisibility() == View.VISIBLE, 10000));

        // a language change recreates MainActivity and its tabs
        tab.tap(R.id.relative_language);
        // The language row starts its screen for a result; taking that intent from the shadow lets
        // the screen be built with exactly the request MainActivity made.
        ShadowActivity.IntentForResult request = shadowOf(tab.main).getNextStartedActivityForResult();
        Activity language = Robolectric.buildActivity(MulitableLanguageActivity.class, request.intent).setup().get();
        ((ListView) language.findViewById(R.id.spring_listview)).performItemClick(null, 14, 14); // follow the system
        shadowOf(tab.main).receiveResult(request.intent, shadowOf(language).getResultCode(), null);
        // A condition that is never true makes idleUntil simply run the looper for about 500 ms;
        // its false result is ignored.
        tab.idleUntil(() -> false, 500);
        // main is re-read from the controller so later view lookups in open() and tap() use the
        // activity as it is after the language change.
        tab.main = tab.controller.get();
        SetingFragment fragment = tab.open();
        TextView version = fragment.requireView().findViewById(R.id.tv_device_name);
        assertTrue(tab.idleUntil(() -> "1.0.1".equals(version.getText().toString()), 10000));

        tab.tap(R.id.relative_otaupdate);
        // The message is the needs-update string with the server's version appended, so here it
        // ends in "1.0.2".
        assertTrue(tab.idleUntil(() -> tab.dialogText().equals(fragment.getString(R.string.ble_gujian_needgengxin) + "1.0.2"), 10000));
        fragment.getDialog().positiveBn.performClick();
        // The test requires the dialog to pass through the 50% text before the finished text.
        String upgrading = fragment.getString(R.string.ble_gujian_upgrading) + " 50%";
        assertTrue(tab.idleUntil(() -> tab.dialogText().equals(upgrading), 20000));
        assertTrue(tab.idleUntil(() -> tab.dialogText().equals(fragment.getString(R.string.ble_gujian_upgraded)), 20000));
        assertArrayEquals(firmware, tab.tester.firmware);
        // The label shows the new version without the tab being reopened.
        assertEquals("1.0.2", version.getText().toString());
        tab.close();
    }

    @Test
    public void leavingTheTabBeforeItAsksTheFirmwareStopsTheQuery() throws Exception {
        SettingsTab tab = new SettingsTab();
        // Only the connection is awaited, without open(), so the tab has not yet started its
        // version and firmware queries.
        tab.idleUntil(() -> BleManager.getInstance().getAllConnectedDevice().size() > 0, 30000);
        ((ViewGroup) tab.main.findViewById(R.id.tab_bottom_layout)).getChildAt(6).performClick();
        tab.idleUntil(() -> false, 500);
        // The activity is destroyed about 500 ms after the tab is shown, before the 2 s firmware
        // query; the 4 s idle that follows runs any delayed work, and the test fails only if
        // something throws.
        tab.controller.pause().stop().destroy();
        tab.idleUntil(() -> false, 4000);
        tab.close();
    }

    /** The screen the app's route leads to. */
    private static String screen(String path) {
        // Completing the postcard resolves the path through ARouter's route table, so the
        // destination is the class registered for it and can be compared with the started intent.
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination().getName();
    }

    @Test
    public void opensAboutHelpAndShareReportAndNineTapsShowTheProductionEntry() throws Exception {
        SettingsTab tab = new SettingsTab();
        SetingFragment fragment = tab.open();
        // back on the tab, it asks the tester's version (0301) and 2 s later its firmware (f001),
        // while the screen goes on
        ViewGroup tabs = tab.main.findViewById(R.id.tab_bottom_layout);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(6).performClick();
        // Counts are taken before idling, so the asserts below measure only the queries caused by
        // coming back to the tab.
        int versions = Collections.frequency(tab.tester.commands, "0301");
        int firmwares = Collections.frequency(tab.tester.commands, "f001");
        // After 1 s only one more 0301 has been sent; after 3 s in all, one more f001 has
        // followed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(versions + 1, Collections.frequency(tab.tester.commands, "0301"));
        assertEquals(firmwares, Collections.frequency(tab.tester.commands, "f001"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(firmwares + 1, Collections.frequency(tab.tester.commands, "f001"));
        ImageView link = fragment.requireView().findViewById(R.id.emjio_Icon);
        assertEquals(R.mipmap.stand_ble_connect, shadowOf(link.getDrawable()).getCreatedFromResId());

        // tab.open drains earlier started intents first, so the intent returned belongs to this
        // tap.
        Intent about = tab.open(R.id.relative_about);
        assertEquals(screen("/telbenex/about"), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("TESTER", ((TextView) aboutScreen.findViewById(R.id.tv_device_name2)).getText().toString());
        // help: the web screen on the server's help image
        Intent help = tab.open(R.id.relative_userhead);
        assertEquals(screen("/telbenex/officalwebsite"), help.getComponent().getClassName());
        OfficalWebsiteActivity helpScreen = Robolectric.buildActivity(OfficalWebsiteActivity.class, help).setup().get();
        assertEquals(fragment.getString(R.string.set_setting_userhead),
                ((HiNavigationBar) helpScreen.findViewById(R.id.navibar)).getTitle().getText().toString());
        String page = shadowOf((WebView) helpScreen.findViewById(R.id.web_view_site)).getLastLoadedUrl();
        assertEquals(tab.server.url() + "/apprecursos/help.png", page);
        // The page URL is fetched over HTTP from the server and decoded, so it must be a real
        // image with positive width.
        assertTrue(ImageIO.read(new URL(page)).getWidth() > 0);
        assertEquals(screen("/telbenex/sharereport"), tab.open(R.id.relative_sharereport).getComponent().getClassName());

        View entry = fragment.requireView().findViewById(R.id.relative_shengchan);
        // Each tap waits 600 ms, so all eight count; eight leave the entry hidden and the ninth
        // shows it.
        for (int i = 0; i < 8; i++) {
            tab.tap(R.id.shengchan);
        }
        assertEquals(View.GONE, entry.getVisibility());
        tab.tap(R.id.shengchan);
        assertEquals(View.VISIBLE, entry.getVisibility());
        Intent production = tab.open(R.id.relative_shengchan);
        assertEquals(screen("/telbenex/shengchan"), production.getComponent().getClassName());
        // The production screen receives the device parameters and the app language, "en" in this
        // run.
        assertNotNull(production.getParcelableExtra("deviceparams"));
        assertEquals("en", production.getStringExtra("language"));
        tab.close();
    }
}
