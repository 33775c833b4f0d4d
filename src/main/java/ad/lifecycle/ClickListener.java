package ad.lifecycle;

import ad.base.agent.AdController;
import ad.base.agent.AdSlot;

import android.support.util.ktEE;

/**
 * Ad event listener of the task controller; the handling is native.
 */
public class ClickListener implements AdController.AdEventListener {

    public final TaskController task;

    static {
        ktEE.classes3Init0(412);
    }

    public ClickListener(TaskController task) {
        this.task = task;
    }

    @Override
    public native void onClicked(AdSlot slot);

    @Override
    public native void onNativeLoaded(AdSlot slot);

    @Override
    public native void onOpenResult(AdSlot slot, ad.base.agent.AdResult result,
            ad.base.agent.AdItem item);

    @Override
    public native void onStatusChanged(AdSlot slot, int status);
}
