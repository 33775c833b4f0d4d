package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of ad area 7: NativeManager.getArea gives 7 for a click on it. */
public interface S7View {
}
