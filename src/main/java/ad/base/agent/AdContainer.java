package ad.base.agent;

import android.app.Activity;
import android.view.View;

/**
 * cornerType is a free-form string; nothing here limits its values.
 */
public interface AdContainer {
    Activity getActivity();
    void addADView(View adView, String cornerType);
}
