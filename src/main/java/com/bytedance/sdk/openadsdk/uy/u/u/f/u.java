/*
 * Adapts a TTFeedAd.VideoAdListener to the Bridge protocol. call maps each event id from 161101 to
 * 161107 onto one listener method and reads that event's arguments by position from the ValueSet.
 * Events that carry a video ad pass it as a Bridge at index 0, which is wrapped in a new oe before
 * delivery. After the switch, the same id, arguments and class go to the empty hook u for
 * subclasses, and call itself always returns null.
 */
package com.bytedance.sdk.openadsdk.uy.u.u.f;

import app.adbridge.api.proto.values.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.m.u.u.oe;

public class u implements Bridge {
    private final TTFeedAd.VideoAdListener f;
    private ValueSet u;

    public u(TTFeedAd.VideoAdListener adListener) {
        this.f = adListener;
        this.u = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int id, ValueSet args, Class<T> clazz) {
        // Without a listener, neither the switch nor the hook u runs.
        if (this.f == null) {
            return null;
        }
        switch (id) {
            case 161101: {
                // A fresh oe wrapper is built for every event, so the listener gets a new object
                // each time.
                final oe videoAd = new oe(args.objectValue(0, Bridge.class));
                this.f.onVideoLoad(videoAd);
                break;
            }
            case 161102: {
                // For the error event, index 0 holds the error code and index 1 the extra code.
                final int errorCode = args.intValue(0);
                final int extraCode = args.intValue(1);
                this.f.onVideoError(errorCode, extraCode);
                break;
            }
            case 161103: {
                final oe videoAd2 = new oe(args.objectValue(0, Bridge.class));
                this.f.onVideoAdPaused(videoAd2);
                break;
            }
            case 161104: {
                final oe videoAd3 = new oe(args.objectValue(0, Bridge.class));
                this.f.onVideoAdStartPlay(videoAd3);
                break;
            }
            case 161105: {
                final oe videoAd4 = new oe(args.objectValue(0, Bridge.class));
                this.f.onVideoAdContinuePlay(videoAd4);
                break;
            }
            case 161106: {
                // The progress event reads two longs: the current position at index 0 and the
                // total duration at index 1.
                final long current = args.longValue(0);
                final long duration = args.longValue(1);
                this.f.onProgressUpdate(current, duration);
                break;
            }
            case 161107: {
                final oe videoAd5 = new oe(args.objectValue(0, Bridge.class));
                this.f.onVideoAdComplete(videoAd5);
                break;
            }
        }
        // Unknown ids also reach this hook, so a subclass can see every event, not just the seven
        // handled above.
        this.u(id, args, clazz);
        return null;
    }

    @Override
    public ValueSet values() {
        return this.u;
    }

    @SuppressWarnings("rawtypes")
    public void u(int type, ValueSet values, Class clazz) {
    }
}
