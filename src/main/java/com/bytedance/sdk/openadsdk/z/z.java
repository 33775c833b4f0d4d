/*
 * A lazily created, process-wide Bridge that answers numbered requests. Request 2 returns the
 * singleton itself and 3 the app context. Requests 4 to 8 are relayed to the caller that the
 * registered f returns for key 4. Request 9 registers an EventListener, and 10 looks up a caller
 * by a type read from the arguments. The f must be installed through u(f) first; until then,
 * requests 4 to 8 and 10 return null.
 */
package com.bytedance.sdk.openadsdk.z;

import app.adbridge.api.proto.values.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

public final class z implements Bridge {

    private static volatile z u;

    /**
     * Double-checked locking: the volatile field ensures other threads see a fully built instance,
     * and the lock is only taken on first use.
     */
    public static z u() {
        if (u == null) {
            synchronized(z.class) {
                if (u == null) {
                    u = new z();
                }
            }
        }
        return u;
    }

    private u z;
    private f f;

    private z() {
        this.z = new u();
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> clazz) {
        switch (type) {
            case 2: {
                return (T) u();
            }
            case 3: {
                return (T) TTAppContextHolder.getContext();
            }
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                if (f != null) {
                    // Requests 4 to 8 share the one caller fetched with key 4 and pass their own
                    // type through unchanged.
                    Caller feedCaller = f.u(4);
                    return feedCaller == null ? null : feedCaller.call(type, args, clazz);
                }
                return null;
            }
            case 9: {
                // Anything at index 0 that is not an EventListener, including null, is ignored.
                final Object object = args.objectValue(0, Object.class);
                if (object instanceof EventListener) {
                    u((EventListener) object);
                }
                return null;
            }
            case 10: {
                if (f != null) {
                    int feedType = args.intValue(0);
                    return (T) f.u(feedType);
                }
                return null;
            }
        }

        return null;
    }

    @Override
    public ValueSet values() {
        ValueSetBuilder builder = ValueSetBuilder.create();
        // Advertises the int 5 under key 10000, and a new set is built on each call.
        builder.addInt(10000, 5);
        return builder.build();
    }

    public void u(f feedBridge) {
        this.f = feedBridge;
    }

    private void u(final EventListener listener) {
        // Wraps the listener in a u.u_2 whose two callbacks become events 0 and 1 with no payload,
        // then registers it with the u created in the constructor.
        this.z.u(new u.u_2() {
            @Override
            public void u() {
                listener.onEvent(0, null);
            }

            @Override
            public void f() {
                listener.onEvent(1, null);
            }
        });
    }
}
