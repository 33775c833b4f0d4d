package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of ad area 9: NativeManager.getArea gives 9 for a click on it. */
public interface S9View {
}
