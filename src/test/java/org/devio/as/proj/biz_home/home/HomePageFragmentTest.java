/*
 * Opens the home tab of MainActivity and checks where each of its links leads, along with the
 * communication test. setUp builds the activity, clicks tab 0 and asserts that a HomePageFragment
 * is current. open() clicks a view and returns the screen it started, through Screens.next. The
 * first test walks through every link in turn and checks a few details of each screen. The second
 * connects a Tester through the scan screen, then checks the bytes that were written and the
 * dialog that follows.
 */
package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.Screens;
import com.telbenex.otadownload.activitys.ChexiActivity;
import com.telbenex.otadownload.activitys.DuolieTableActivity;
import com.telbenex.otadownload.activitys.MulitableLanguageActivity;
import com.telbenex.otadownload.activitys.PdfViewActivity;
import com.telbenex.otadownload.ble.ScanActivity;
import com.telbenex.otadownload.tester.Tester;
import com.telbenex.otadownload.zhenduan.DiagnosisMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * The home tab (tab 0 of MainActivity): its links and the communication test.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(((ViewGroup) main.findViewById(R.id.tab_bottom_layout)).getChildAt(0));
        // The current fragment is checked here, so a wrong tab fails at this point and not at some
        // later findViewById.
        assertTrue(main.getActivityLogic().getFragmentTabView().getCurrentFragment() instanceof HomePageFragment);
    }

    private Activity open(int id) {
        Screens.click(main.findViewById(id));
        return Screens.next(main);
    }

    @Test
    public void linksOpenTheirScreens() {
        assertTrue(open(R.id.tv_lianjie) instanceof ScanActivity);
        assertTrue(open(R.id.iv_diagnostictool) instanceof DiagnosisMenuActivity);
        ChexiActivity chexi = (ChexiActivity) open(R.id.linear_chexi);
        assertTrue(chexi.findViewById(R.id.viewpagertab).isShown());
        // The ChexiActivity pager shows its tab strip but has no pages.
        assertEquals(0, ((ViewPager) chexi.findViewById(R.id.viewpager)).getAdapter().getCount());
        Activity table = open(R.id.linear_duolie_table);
        assertTrue(table instanceof DuolieTableActivity);
        // Waits for the table's data, so its loading dialog has been closed before the grid is
        // read.
        Screens.idle(3, 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog is closed
        // the grid: 16 rows of 6 cells, the header first
        ViewGroup grid = table.findViewById(R.id.contentView);
        // 16 rows of 6 cells: the header and 15 data rows. Cell 1 of the header and cell 5 of the
        // last row are checked as text.
        assertEquals(16, grid.getChildCount());
        ViewGroup header = (ViewGroup) grid.getChildAt(0);
        assertEquals(6, header.getChildCount());
        assertEquals("标题0", ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals("数据4", ((TextView) ((ViewGroup) grid.getChildAt(15)).getChildAt(5)).getText().toString());
        assertTrue(open(R.id.linear_pdf) instanceof PdfViewActivity);
        Screens.click(main.findViewById(R.id.linear_language));
        // The language screen is started for a result with HomePageFragment's request code, so its
        // answer comes back to this tab.
        ShadowActivity.IntentForResult language = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MulitableLanguageActivity.class.getName(), language.intent.getComponent().getClassName());
        assertEquals(HomePageFragment.Companion.getCHANGE_LANGUAGE_REQUEST_CODE(), language.requestCode);
    }

    @Test
    public void communicationTestSendsItsTextAndShowsItsDialog() throws ReflectiveOperationException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        Tester tester = Tester.attach();
        Screens.click(main.findViewById(R.id.tv_lianjie));
        Screens.next(main); // the scan screen connects the tester
        Screens.click(main.findViewById(R.id.iv_tongxing));
        // the command goes out as its text, not read as hex
        Field gatt = Tester.class.getDeclaredField("gatt");
        gatt.setAccessible(true);
        // The expected bytes are the 6 ASCII characters of "ATRVER".
        assertArrayEquals("ATRVER".getBytes(StandardCharsets.US_ASCII),
                ((ShadowBluetoothGatt) Shadow.extract(gatt.get(tester))).getLatestWrittenBytes());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("蓝牙通讯", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The positive button closes the dialog and shows a toast.
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("xxxx", ShadowToast.getTextOfLatestToast());
    }
}
