package ad.base.agent;

import android.support.util.ktEE;

import java.util.HashMap;

public class KeyValueStore {
    public HashMap<String, String> values = null;

    static {
        ktEE.classes3Init0(892);
    }

    native public String O0OOoO();

    native public String O0O0Oo0(String key);

    native public boolean OOO0OOO0(String key);

    native public String OOoooO0();
}
