package org.devio.hi.library.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screens rely on the bus to hand a connection made earlier to a page opened later, and to
 * reach pages that are not started (hidden tabs), until the page removes its observers or dies.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDataNoLifeCyleBusTest {

    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private static void post(LiveDataNoLifeCyleBus.Channel<String> channel, String value) {
        channel.postValue(value);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deliversLatestValueAndIgnoresLifecycleStateUntilRemoved() {
        LiveDataNoLifeCyleBus.Channel<String> channel = LiveDataNoLifeCyleBus.get().with("bus_test", String.class);
        post(channel, "connected");

        Owner stopped = new Owner();
        stopped.registry.setCurrentState(Lifecycle.State.CREATED);
        List<String> got = new ArrayList<>();
        channel.observe(stopped, got::add);
        post(channel, "2");
        assertEquals(Arrays.asList("connected", "2"), got);

        channel.removeObservers(stopped);
        post(channel, "3");
        assertEquals(2, got.size());

        Owner destroyed = new Owner();
        destroyed.registry.setCurrentState(Lifecycle.State.STARTED);
        channel.observe(destroyed, got::add);
        destroyed.registry.setCurrentState(Lifecycle.State.DESTROYED);
        post(channel, "4");
        assertEquals(Arrays.asList("connected", "2", "3"), got);
        assertFalse(channel.hasObservers());
    }
}
