package com.telbenex.otadownload;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * What the screen tests do as a user does: tap, wait, and go on to the screen the app started.
 */
public final class Screens {

    private Screens() {
    }

    /** Lets the main looper and the app's background work (Room, BLE writes) run. */
    public static void idle(int steps, long millis) {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A tap. The app drops a tap within 500 ms of the one before (Utils.isFastDoubleClick); the
     * test clock restarts with each test while that time stays, so it is cleared first.
     */
    public static void click(View view) {
        set("com.telbenex.otadownload.common.Utils", "lastClickTime", 0L);
        view.performClick();
        idle(3, 100);
    }

    /** The screen that [from] started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            T screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
            idle(3, 100);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(String type, String name, Object value) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
