/*
 * Sets a view's pressed state directly; a null view throws NullPointerException.
 */
package common.view.state;

import android.view.View;

public final class ViewPressState {

    private ViewPressState() {
    }

    /** Shows a view pressed or released. */
    public static void setPressed(View view, boolean pressed) {
        view.setPressed(pressed);
    }
}
