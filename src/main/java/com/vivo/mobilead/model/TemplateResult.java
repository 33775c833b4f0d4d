/*
 * Holds the result of rendering a template: the container view and the VafContext it was built
 * with. Both are set once in the constructor and returned by the getters until release() clears
 * them, after which both getters return null.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A rendered template: its container view and the template context; release() releases it. */
public class TemplateResult {
    private View container;
    private VafContext vafContext;

    public TemplateResult(View container, VafContext vafContext) {
        this.container = container;
        this.vafContext = vafContext;
    }

    /** Releases the template: the container and context are no longer given. */
    public void release() {
        container = null;
        vafContext = null;
    }

    /** The container view (an IContainer when the template rendered). */
    public View getContainer() {
        return container;
    }

    public VafContext getVafContext() {
        return vafContext;
    }
}
