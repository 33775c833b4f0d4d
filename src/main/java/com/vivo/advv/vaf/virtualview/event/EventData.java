/*
 * Carries one tap as public fields that whoever raises the event fills directly; rawX/rawY and x/y
 * hold two coordinate pairs for the same hit.
 */
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** A tap on a template view: the view, its container, the native view and where the tap hit. */
public class EventData {
    public ViewBase mVB;
    public IContainer mContainer;
    public View mView;
    public int rawX;
    public int rawY;
    public int x;
    public int y;
}
