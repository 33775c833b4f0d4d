/*
 * An AppService implementation marked @ServiceImpl. Every override is native and takes a Context,
 * an Application, an Application with a base Context, or an Activity. The static block runs before
 * any of them.
 */
package sdk.core.module;

import sdk.core.bridge.common.api.app.AppService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.ktEE;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AppServiceImpl implements AppService {
    static {
        ktEE.classes3Init0(712);
    }

    @Override
    public native void O0O0Oo0(Context context);

    @Override
    public native void o0OooOO();

    @Override
    public native void oO0O0OO(Application application);
    @Override
    public native void OOOOo0o(Application app, Context base);
    @Override
    public native void OOO0OOO0(Activity activity);
    @Override
    public native void OOoO0o0(Activity activity);
    @Override
    public native void oO0o0O(Activity activity);
}
