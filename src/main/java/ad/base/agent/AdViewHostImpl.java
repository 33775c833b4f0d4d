package ad.base.agent;

import android.app.Activity;
import android.support.util.ktEE;
import android.view.View;
import android.view.ViewGroup;

public class AdViewHostImpl implements AdViewHost {

    static {
        ktEE.classes3Init0(929);
    }

    public AdViewHostImpl(AdController controller) {
    }

    @Override
    public native void addADView(View view, String placement);

    @Override
    public native ViewGroup getParent();

    @Override
    public native Activity getActivity();
}
