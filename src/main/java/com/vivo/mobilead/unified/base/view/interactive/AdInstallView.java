/*
 * Gives the ending card's install button its own type, taking all styling and click handling
 * unchanged from ActionButton.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import android.content.Context;

/** The install button of the ending card: an {@link ActionButton}. */
public class AdInstallView extends ActionButton {
    public AdInstallView(Context context) {
        super(context);
    }
}
