package com.vivo.sdkplugin.mask;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginInfo extends AdReportInfo {
    public boolean enabled = false;
    private String label;

    public static PluginInfo fromMap(Map<String, String> info) {
        if (info == null || info.size() <= 0) {
            LOG.e(XorDecoder.decode(new byte[]{}, 102), XorDecoder.decode(new byte[]{}, 238));
            return null;
        }
        PluginInfo pluginInfo = new PluginInfo();
        String enableValue = info.get(StringDecoder.decryptString(new byte[]{}, 67));
        if (!TextUtils.isEmpty(enableValue)) {
            pluginInfo.setEnabled(String.valueOf(1).equals(enableValue));
        }
        String label = info.get(StringDecoder.decryptString(new byte[]{}, 196));
        if (!TextUtils.isEmpty(label)) {
            pluginInfo.setLabel(label);
        }
        AdReportInfo.fillFromMap(info, pluginInfo);
        return pluginInfo;
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(requestId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> toMap() {
        Map<String, String> values = new HashMap<String, String>();
        values.put(XorDecoder.decode(new byte[]{}, 224), String.valueOf(enabled ? 1 : 0));
        if (!TextUtils.isEmpty(label)) {
            values.put(StringDecoder.decryptString(new byte[]{}, 234), label);
        }
        addToMap(values);
        return values;
    }

    public String getDisplayName() {
        return !TextUtils.isEmpty(requestId) ? requestId : adId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        if (LOG.DEBUG) {
            return StringDecoder.decryptString(new byte[]{}, 95)
                    + adId + StringDecoder.decryptString(new byte[]{}, 186)
                    + requestId + StringDecoder.decryptString(new byte[]{}, 123)
                    + slotId + StringDecoder.decryptString(new byte[]{}, 9)
                    + enabled + XorDecoder.decode(new byte[]{}, 209)
                    + deviceId + StringDecoder.decryptString(new byte[]{}, 12);
        }
        return super.toString();
    }

}
