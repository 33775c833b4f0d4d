package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of ad area 2: NativeManager.getArea gives 2 for a click on it. */
public interface S2View {
}
