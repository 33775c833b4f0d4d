package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of ad area 5: NativeManager.getArea gives 5 for a click on it. */
public interface S5View {
}
