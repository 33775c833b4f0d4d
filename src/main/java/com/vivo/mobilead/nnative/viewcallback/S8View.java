package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of ad area 8: NativeManager.getArea gives 8 for a click on it. */
public interface S8View {
}
