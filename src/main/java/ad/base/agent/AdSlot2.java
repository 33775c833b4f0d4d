package ad.base.agent;

import android.support.util.ktEE;

public class AdSlot2 {
    public String text = "";
    public AdSlot owner = null;
    public AdSlotListener listener = null;
    public int index = -1;
    public boolean visible = false;

    static {
        ktEE.classes3Init0(306);
    }

    native public void O0O0Oo0();

    native public void O0OOOo0(AdSlot owner);

    native public void o0O0ooO0(AdSlot owner);

    native public void OOoO0o0(AdItem info);

    native public AdSlot OOoooO0();

    native public int OOO0OOO0();

    native public String O0OOoO();

    native public void oO0o0O(AdItem info);

    native public void OOO0o();

    native public void OOOOo0o();

    native public void OOo0oO0();

    native public void o0OooOO();

    native public void o0oo0o0();

    native public void oO0O0OO(AdSlot owner);

    // -------- 内部类 --------
    public interface AdSlotListener {

        void onRefresh();

        void onClose();

        void onLoaded();

        void onShow();

        void onDismiss();

        void onVisibilityChanged(boolean visible);

        void onAttached(AdItem info);

        void onDetached(AdItem info);
    }
}
