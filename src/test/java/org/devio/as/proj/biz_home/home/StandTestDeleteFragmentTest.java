package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.tester.Tester;

import org.devio.hi.library.util.DataStoreUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The standard test from MainActivity's default tab: the tab's background scan connects the
 * tester, and Test stores and lists the tester's result for the selected battery.
 */
@RunWith(RobolectricTestRunner.class)
public class StandTestDeleteFragmentTest {

    private static void idle(int steps, long millis) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
            Thread.sleep(30); // Room writes on its executor
        }
    }

    @Test
    public void testStoresAndListsTheResult() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        Tester tester = Tester.attach();
        DataStoreUtils.INSTANCE.putSyncData("first_start", false);
        DataStoreUtils.INSTANCE.putSyncData("select_batteryid", 5);
        DataStoreUtils.INSTANCE.putSyncData("select_batterytitle", "0/CCA/500");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandTestDeleteFragment fragment = (StandTestDeleteFragment) main.getActivityLogic().getFragmentTabView().getCurrentFragment();
        idle(20, 1000);
        assertTrue(fragment.getDeviceParams() != null);

        fragment.requireView().findViewById(R.id.btn_stand_test).performClick();
        idle(10, 300);
        assertTrue(tester.commands.contains("060100000000f401"));
        RecyclerView list = fragment.requireView().findViewById(R.id.stand_recycleview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("640A", ((TextView) list.getChildAt(0).findViewById(R.id.textview_cca)).getText().toString());
        assertEquals("12.62v", ((TextView) list.getChildAt(0).findViewById(R.id.textview_voltage)).getText().toString());
    }
}
