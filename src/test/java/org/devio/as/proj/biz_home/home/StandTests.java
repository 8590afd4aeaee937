package org.devio.as.proj.biz_home.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomDatabase;

import com.telbenex.otadownload.MainActivity;
import com.telbenex.otadownload.R;
import com.telbenex.otadownload.Screens;

import org.devio.hi.library.util.DataStoreUtils;
import org.devio.hi.library.util.LiveDataBus;
import org.devio.hi.library.util.LiveDataNoLifeCyleBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * What the standard-test and connection tests share: a fresh start of MainActivity (the statics a
 * previous test left in the sandbox undone), idling with Room's executors, the next screen a tap
 * opens, and a pick in the app's list pickers.
 */
public final class StandTests {

    private StandTests() {
    }

    /** Undoes what an earlier test left in the sandbox: the database, the buses, the page's flags and stored keys. */
    static void reset() throws ReflectiveOperationException {
        Field db = Class.forName("com.telbenex.otadownload.db.BatteryRoomDatabase").getDeclaredField("INSTANCE");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((RoomDatabase) db.get(null)).close();
            db.set(null, null);
        }
        // The view models' factory keeps the first test's application, and with it its database.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        for (String flag : new String[]{"isshow", "isNotifyBleChange"}) {
            Field f = StandTestDeleteFragment.class.getDeclaredField(flag);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        StandTestDeleteFragment.Companion.setFlag3(true);
        StandTestDeleteFragment.Companion.setMConnectFailName(new String[300]);
        // The buses are objects: their channels still hold the earlier test's page and last values.
        for (Class<?> bus : new Class<?>[]{LiveDataNoLifeCyleBus.class, LiveDataBus.class}) {
            Field channels = bus.getDeclaredField("channels");
            channels.setAccessible(true);
            ((Map<?, ?>) channels.get(null)).clear();
        }
        DataStoreUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        DataStoreUtils.INSTANCE.putSyncData("first_start", false);
        DataStoreUtils.INSTANCE.putSyncData("select_batteryid", -1);
        DataStoreUtils.INSTANCE.putSyncData("select_batterytitle", RuntimeEnvironment.getApplication().getString(R.string.stand_select_battery));
        for (String key : new String[]{"isopenble", "update1", "hongdian", "changelanuage"}) {
            DataStoreUtils.INSTANCE.putSyncData(key, false);
        }
        DataStoreUtils.INSTANCE.putSyncData("lastAutoMac", "B1:00");
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Back on MainActivity from a screen it opened. */
    public static void back(ActivityController<MainActivity> main, Activity from) {
        from.finish();
        main.pause().stop().restart().start().resume();
        Screens.idle(3, 100);
    }

    static StandTestDeleteFragment page(MainActivity main) {
        return (StandTestDeleteFragment) main.getActivityLogic().getFragmentTabView().getCurrentFragment();
    }

    /** The screen the last tap in main started, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Activity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            Screens.idle(3, 100);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills a battery's form: in or out of vehicle, type and standard through their pickers. */
    public static void fill(View form, String name, int inOut, int type, String standard) {
        ((TextView) form.findViewById(R.id.edit_battery_name)).setText(name);
        form.findViewById(R.id.edit_chenei).performClick();
        pick(form.getContext().getString(inOut));
        form.findViewById(R.id.edit_battery_type).performClick();
        pick(form.getContext().getString(type));
        form.findViewById(R.id.edit_battery_stand).performClick();
        pick(standard);
    }

    /** Taps the entry with this text in the list picker shown last. */
    static void pick(String text) {
        Screens.idle(1, 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tvEnjoy)).getText().toString())) {
                row.performClick();
                Screens.idle(2, 50);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }
}
