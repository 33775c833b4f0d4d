/*
 * A start-up step with one method, run with a Context.
 */
package com.vivo.unionsdk.startup;

import android.content.Context;

/**
 * A start-up module named in the config; implementations need a public no-argument constructor.
 */
public interface StartupTask {
    void run(Context context);
}
