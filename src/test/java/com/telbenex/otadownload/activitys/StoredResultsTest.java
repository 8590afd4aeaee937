package com.telbenex.otadownload.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.Screens;
import com.telbenex.otadownload.bean.QuickTestBean;
import com.telbenex.otadownload.db.QuickTestRepository;
import com.telbenex.otadownload.server.AppServer;
import com.telbenex.otadownload.tester.Tester;
import com.telbenex.otadownload.view.CommonDialog;

import org.devio.as.proj.biz_home.home.StandTests;
import org.devio.as.proj.common.http.ApiFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored results of the selected battery after standard tests from MainActivity's default tab:
 * the battery report (from settings) and deleting them.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredResultsTest {

    private Tester tester;
    private AppServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tester = Tester.attach();
        // the settings tab asks the update server once the tester is connected
        server = AppServer.start();
        ApiFactory.baseUrl = server.url();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Screens.idle(20, 1000); // the tab's background scan connects the tester
        // the battery, made in the list that the standard tab's add icon opens
        Screens.click(main.findViewById(R.id.nav_bar_title2));
        Activity batteries = Screens.next(main);
        Screens.click(batteries.findViewById(R.id.btn_newbattery));
        View form = batteries.getWindow().getDecorView();
        StandTests.fill(form, "Van", R.string.chenei_str1, R.string.quick_liselect, "CCA");
        ((TextView) form.findViewById(R.id.edit_shuzi)).setText("500");
        Screens.click(form.findViewById(R.id.btn_quick_create));
        Screens.idle(5, 100);
        StandTests.back(controller, batteries);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void standardTest() {
        Screens.click(main.findViewById(R.id.btn_stand_test));
        Screens.idle(10, 300);
    }

    private RecyclerView standList() {
        return main.findViewById(R.id.stand_recycleview);
    }

    @Test
    public void reportShowsTheLaterStandardTestAndSharesIt() {
        standardTest();
        tester.cca = 700;
        standardTest();

        Screens.click(((ViewGroup) main.findViewById(R.id.tab_bottom_layout)).getChildAt(6));
        Screens.click(main.findViewById(R.id.relative_sharereport));
        ShareReportActivity report = Screens.next(main);
        Screens.idle(5, 100);
        assertEquals("Van", ((TextView) report.findViewById(R.id.edit_battery_name)).getText().toString());
        assertEquals(main.getString(R.string.quick_liselect) + "/CCA",
                ((TextView) report.findViewById(R.id.edit_battery_stand)).getText().toString());
        assertEquals(main.getString(R.string.quick_liselect), ((TextView) report.findViewById(R.id.tv_status1)).getText().toString());
        assertEquals("700A", ((TextView) report.findViewById(R.id.tv_status3)).getText().toString());
        assertEquals("500A", ((TextView) report.findViewById(R.id.tv_status2)).getText().toString());
        assertEquals(View.VISIBLE, report.findViewById(R.id.batteryview1).getVisibility());

        // As on a device: a DCIM folder and an app that takes shared pictures.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Share";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), gallery);
        Screens.click(report.findViewById(R.id.nav_bar_right_title));
        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
    }

    @Test
    public void deletingStandardTestsKeepsTheQuickTests() {
        standardTest();
        assertTrue(standList().getAdapter().getItemCount() > 0);
        List<List<QuickTestBean>> quick = new ArrayList<>();
        QuickTestRepository repository = new QuickTestRepository(RuntimeEnvironment.getApplication());
        repository.getAllQuickTestBean().observeForever(quick::add);
        repository.insert(new QuickTestBean(0, 1, "0", "CCA", "500", "2024-01-01 10:00:00", "80", "1", "640", "12.62", "4.50", "90"));
        Screens.idle(3, 100);
        int quickTests = quick.get(quick.size() - 1).size();
        assertTrue(quickTests > 0);

        Screens.click(((ViewGroup) main.findViewById(R.id.tab_bottom_layout)).getChildAt(6));
        Screens.click(main.findViewById(R.id.relative_delete));
        DeleteDataActivity delete = Screens.next(main);
        ListView list = delete.findViewById(R.id.spring_listview);
        list.performItemClick(null, 1, 1); // row 0 is the list's header
        Screens.idle(1, 100);
        Screens.click(((CommonDialog) ShadowDialog.getLatestDialog()).getPositiveBn());
        assertEquals(main.getString(R.string.str_message_2), ShadowToast.getTextOfLatestToast());
        Screens.idle(5, 300);

        assertEquals(0, standList().getAdapter().getItemCount());
        assertEquals(quickTests, quick.get(quick.size() - 1).size());
    }
}
