/*
 * An interface of seven void methods that take a Context, an Application (with or without a base
 * Context), an Activity, or nothing.
 */
package sdk.core.bridge.common.api.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The app-lifecycle service (implemented by sdk.core.module.AppServiceImpl). */
public interface AppService {
    void O0O0Oo0(Context context);

    void o0OooOO();

    void oO0O0OO(Application application);

    void OOOOo0o(Application app, Context base);

    void OOO0OOO0(Activity activity);

    void OOoO0o0(Activity activity);

    void oO0o0O(Activity activity);
}
