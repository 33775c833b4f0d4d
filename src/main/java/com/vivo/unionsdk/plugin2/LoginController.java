/*
 * Drives one login initialization. start moves state from 1 to 2 and builds a task, picking the
 * plugin service client or the web task by the app type and the version code of a queried package.
 * The task reports back through onResult: on a nonzero state it drops the task and starts
 * PluginLoader, then records the state through setState. setState notifies UnionSdkManager and
 * reports the state.
 */
package com.vivo.unionsdk.plugin2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.check.Bootstrap;
import com.vivo.unionsdk.login.PluginLoader;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class LoginController implements LoginTask.ResultCallback {
    private Context context;
    private String appId;
    private int appType;
    private int state;
    private LoginTask task;
    private boolean useNativeTask = false;

    public LoginController(Context context, String appId, int appType) {
        this.state = 1;
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appType = appType;
    }

    public int getState() {
        return this.state;
    }

    public LoginTask getTask() {
        return this.task;
    }

    public void start() {
        // While state is 2, a repeated start only logs; once onResult has set any other state,
        // start can run again.
        if (this.state == 2) {
            LOG.w(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 99));
            return;
        }
        this.state = 2;
        startTask(true);
    }

    private void setState(int state) {
        this.state = state;
        // UnionSdkManager is notified before the report on every state change, including state 5
        // from startTask(false).
        UnionSdkManager.getInstance().onInitFinished(this.state);
        if ((state == 3 || state == WebLoginTask.STATE_NO_APP) && !Helpers.isVivoMobile()) {
            Toast.makeText(this.context, ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 17)), Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 74));
        data.put(XorDecoder.decode(new byte[]{}, 175), String.valueOf(this.state));
        PayReporter.reportWithPackage(data, this.context, this.appType, this.context.getPackageName(), null);
    }

    public void startTask(boolean isInit) {
        LOG.i(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 90) + isInit);
        if (isInit) {
            // Any earlier task is stopped before it is replaced, so it is not left running next to
            // the new one.
            if (this.task != null) {
                this.task.stop();
            }
            int appVersion = Helpers.getAppVersionCode(this.context, StringDecoder.decode(new byte[]{}, 141));
            // A negative code means the web task. For the native client, appType 0 needs at least
            // 9 and appType 2 at least 600, while other app types need only a non-negative code.
            // Example: appType 2 with version 550 gets the web task, and with 600 the native one.
            if (appVersion < 0) {
                this.useNativeTask = false;
            } else if ((this.appType == 0 && appVersion < 9) || (this.appType == 2 && appVersion < 600)) {
                this.useNativeTask = false;
            } else {
                this.useNativeTask = true;
            }
            // Overrides the rule above: when the host package equals the decoded name and the
            // version is below 600, the web task is used for every app type.
            if (this.context.getPackageName().equals(StringDecoder.decode(new byte[]{}, 130)) && appVersion < 600) {
                this.useNativeTask = false;
            }
            if (this.useNativeTask) {
                this.task = new PluginServiceClient(this.context, this.appId, this.appType, appVersion, this);
                Bootstrap.initIfNeeded(this.context);
            } else {
                this.task = new WebLoginTask(this.context, this.appId, this.appType, this);
                Bootstrap.initIfNeeded(this.context);
            }
            this.task.start();
            return;
        }
        setState(5);
    }

    @Override
    public void onResult(int state) {
        // On a nonzero state the task is discarded and PluginLoader takes over; PluginLoader.init
        // must already have run, since start reads its stored context.
        if (state != 0) {
            this.task = null;
            PluginLoader.getInstance().start();
        }
        setState(state);
    }
}
