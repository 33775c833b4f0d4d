/*
 * Tests z, reached through z.u() in every test, by calling it with numeric ids. Without a feed
 * bridge, ids 2 and 3 return the instance itself and the app Context, other ids return null, and
 * values() holds 5 under key 10000. Once an f is set, ids 7 and 10 are expected to go to the
 * Caller that f hands out. Id 9 registers an EventListener that the relay held in u.last then
 * calls.
 */
package com.bytedance.sdk.openadsdk.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adbridge.api.proto.values.builder.ValueSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class zTest {
    /**
     * Calls that read no arguments get the shared EMPTY set.
     */
    private static final ValueSet NONE = ValueSetBuilder.EMPTY;

    /** Values by index, as the SDK hands them over. */
    private static ValueSet args(Object... values) {
        return new ValueSet() {
            @Override
            public int intValue(int key) {
                // Keys index into the array, and the cast means only an Integer can be read here.
                return (Integer) values[key];
            }

            @Override
            public long longValue(int key) {
                return (Long) values[key];
            }

            @Override
            public <T> T objectValue(int key, Class<T> clazz) {
                return clazz.cast(values[key]);
            }
        };
    }

    @After
    public void dropFeedBridge() {
        // z.u() is reached by every test, so a feed bridge set in one test is cleared to keep it
        // from leaking into the next.
        z.u().u((f) null);
    }

    @Test
    public void callAnswersByIdWithoutAFeedBridge() {
        z bridge = z.u();
        Context app = RuntimeEnvironment.getApplication();
        // The Context must be stored before id 3 is called for the answer to be this Application.
        TTAppContextHolder.setContext(app);
        assertSame(bridge, bridge.call(2, NONE, z.class));
        assertSame(app, bridge.call(3, NONE, Context.class));
        assertNull(bridge.call(6, NONE, Object.class));
        assertNull(bridge.call(10, args(1), Object.class));
        assertNull(bridge.call(11, NONE, Object.class));
        // The value 5 under key 10000 comes from values(), not from call.
        assertEquals(5, bridge.values().intValue(10000));
    }

    @Test
    public void feedCallsGoThroughTheFeedBridge() {
        List<Integer> asked = new ArrayList<>();
        Caller caller = new Caller() {
            @Override
            public <T> T call(int id, ValueSet values, Class<T> clazz) {
                return clazz.cast("feed " + id);
            }
        };
        z bridge = z.u();
        // The anonymous f records every type it is asked for and returns the same Caller each
        // time.
        bridge.u(new f() {
            @Override
            public Caller u(int type) {
                asked.add(type);
                return caller;
            }
        });
        assertEquals("feed 7", bridge.call(7, NONE, String.class));
        // Id 10 returns the Caller itself rather than a call result, and its int argument 3 is the
        // type asked for.
        assertSame(caller, bridge.call(10, args(3), Caller.class));
        // Id 7 is expected to ask for type 4 and id 10 for type 3, in that call order.
        assertEquals(Arrays.asList(4, 3), asked);
    }

    @Test
    public void registeredEventListenerHearsTheAppStateRelay() {
        List<Integer> events = new ArrayList<>();
        EventListener listener = (event, values) -> {
            events.add(event);
            return null;
        };
        assertNull(z.u().call(9, args(listener), Object.class));
        // u.last is read after the id 9 call, so it must be the relay that call created. Its u and
        // f methods are expected to send events 0 and 1 to the listener, in that order.
        u.last.u();
        u.last.f();
        assertEquals(Arrays.asList(0, 1), events);
    }
}
