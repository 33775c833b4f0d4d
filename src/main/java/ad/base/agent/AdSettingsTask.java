package ad.base.agent;

import android.support.util.ktEE;

import app.download.task.Task;

public class AdSettingsTask extends Task {
    public final String key;

    static {
        ktEE.classes3Init0(230);
    }

    public AdSettingsTask(AdSettings settings, String key) {
        this.key = key;
    }

    @Override
    public native void O0OOoO();
}
