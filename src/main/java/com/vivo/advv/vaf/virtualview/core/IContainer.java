/*
 * Lets code go from a hosting Android view to the template view tree it displays.
 */
package com.vivo.advv.vaf.virtualview.core;

/** An Android view that shows a template: gives its root template view. */
public interface IContainer {
    ViewBase getVirtualView();
}
