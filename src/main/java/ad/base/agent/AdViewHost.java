package ad.base.agent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdViewHost extends AdContainer {
    @Override
    void addADView(View adView, String viewTag);

    ViewGroup getParent();

    @Override
    Activity getActivity();
}
