package ad.base.agent;

import android.support.util.ktEE;

public class AdItem {
    public String name;
    public String type;
    public String source;
    public String label;
    public String slotId;
    public String url;
    public String title;
    public int index;

    static {
        ktEE.classes3Init0(672);
    }

    /**
     * Sets only the four descriptive fields. slotId, url and title stay null and index stays 0
     * until update is called.
     */
    public AdItem(String name, String type, String source, String label) {
        this.name = name;
        this.type = type;
        this.source = source;
        this.label = label;
    }

    public native String getName();
    public native String getType();
    public native void update(String slotId, String url, String title, int index);
}
