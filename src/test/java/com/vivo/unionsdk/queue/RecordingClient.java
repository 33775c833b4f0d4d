/*
 * Builds an ISdkClient that logs every interface call. The method name goes to calls and the
 * argument array to args at the same index, and each call returns null.
 */
package com.vivo.unionsdk.queue;

import com.vivo.unionsdk.open.shared.ISdkClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Test client: an ISdkClient that records the names and arguments of the calls it gets. */
public class RecordingClient {
    public final List<String> calls = new ArrayList<>();
    public final List<Object[]> args = new ArrayList<>();
    public final ISdkClient client = (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(),
            new Class[]{ISdkClient.class}, (proxy, method, a) -> {
                // Object methods are answered from identity instead of being logged, so equals and
                // hashCode calls never show up in calls.
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == a[0] : System.identityHashCode(proxy);
                }
                calls.add(method.getName());
                args.add(a);
                return null;
            });
}
