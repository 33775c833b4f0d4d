/*
 * Chooses between two clients. createDegradeClient returns a new UnionSdkImpl on each call.
 * createClient first passes the Activities it is given to LoginStateNotifier and then returns a
 * new VivoSdkClient.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.client.UnionSdkImpl;
import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.unionsdk.login.state.LoginStateNotifier;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * The built-in client policy: the full client talks to the game-center app (VivoSdkClient), the degrade
 * client works through web pages (UnionSdkImpl).
 */
public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new UnionSdkImpl();
    }

    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int origin) {
        // the game's Activities seen before the client was loaded are handed on to the login-state tracker
        LoginStateNotifier.getInstance().init(context, activities);
        // A new VivoSdkClient is built on every call, whatever the name and origin arguments are.
        return new VivoSdkClient();
    }
}
