/*
 * Tests the callback bridges u and f by calling them with numeric ids and ValueSets built from
 * plain arrays. The assertions show how each id's arguments are read and which listener method is
 * expected to receive them. AD serves as the ad object in the arguments, and the listener checks
 * that each ad it receives wraps AD. A final test passes no listener at all and expects calls to
 * return null without throwing.
 */
package com.bytedance.sdk.openadsdk.uy.u.u.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.m.u.u.oe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.adbridge.api.proto.values.builder.ValueSetBuilder;

/** The two feed-video bridges: u relays video events, f relays the reward countdown. */
public class uTest {

    /**
     * Each key is an index into the varargs array. intValue and longValue unbox directly, so
     * reading a Long with intValue throws ClassCastException, and a key past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    private static ValueSet args(Object... values) {
        return new ValueSet() {
            @Override
            public int intValue(int key) {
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

    /**
     * It answers every call with null and its values with the shared EMPTY set. Only its identity
     * matters, through the assertSame in the listener.
     */
    private static final Bridge AD = new Bridge() {
        @Override
        public <T> T call(int id, ValueSet args, Class<T> clazz) {
            return null;
        }

        @Override
        public ValueSet values() {
            return ValueSetBuilder.EMPTY;
        }
    };

    @Test
    public void videoEventsReachTheListenerById() {
        List<String> log = new ArrayList<>();
        TTFeedAd.VideoAdListener listener = new TTFeedAd.VideoAdListener() {
            private void ad(String what, TTFeedAd ad) {
                // The listener receives an oe built around the AD passed in. The cast fails if the
                // ad handed over is any other TTFeedAd.
                assertSame(AD, ((oe) ad).bridge);
                log.add(what);
            }

            @Override
            public void onVideoLoad(TTFeedAd ad) {
                ad("load", ad);
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                log.add("error " + errorCode + "/" + extraCode);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                ad("start", ad);
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                ad("pause", ad);
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                ad("continue", ad);
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                log.add("progress " + current + "/" + duration);
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                ad("complete", ad);
            }
        };
        u bridge = new u(listener);
        // Eight ids, from 161101 to 161108, produce the seven log entries expected below, so one
        // id in this span reaches no callback. Every call must still return null.
        for (int id = 161101; id <= 161108; id++) {
            // 161102 carries two int codes and 161106 carries two long times, as their callbacks
            // need. Every other id carries the ad object at index 0.
            ValueSet values = id == 161102 ? args(3, 4) : id == 161106 ? args(5L, 9L) : args(AD);
            assertNull(bridge.call(id, values, Object.class));
        }
        assertEquals(Arrays.asList("load", "error 3/4", "pause", "start", "continue", "progress 5/9",
                "complete"), log);
        // The same EMPTY instance is expected, not just an equal empty set.
        assertSame(ValueSetBuilder.EMPTY, bridge.values());
    }

    @Test
    public void rewardCountdownReachesTheListener() {
        List<Integer> counts = new ArrayList<>();
        f bridge = new f(counts::add);
        // 163101 delivers its int to the listener. 163102 is also called with 8, and the list
        // shows it adds nothing.
        bridge.call(163101, args(7), Object.class);
        bridge.call(163102, args(8), Object.class);
        assertEquals(Arrays.asList(7), counts);
    }

    @Test
    public void withoutAListenerCallsAreIgnored() {
        // With a null listener, both bridges are expected to return null instead of throwing
        // NullPointerException.
        assertNull(new u(null).call(161102, args(1, 2), Object.class));
        assertNull(new f(null).call(163101, args(1), Object.class));
    }
}
