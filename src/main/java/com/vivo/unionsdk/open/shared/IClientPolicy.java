/*
 * Factory for clients: it makes a degrade client from a Context alone, or a full client from a
 * name, the tracked activities keyed in a SparseArray, and an origin code.
 */
package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Makes the clients: the full client and the degrade client used when the game-center link fails.
 * Implementations have a public no-argument constructor (a plugin's policy is loaded by name).
 */
public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int origin);
}
