package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of ad area 14: NativeManager.getArea gives 14 for a click on it. */
public interface S14View {
}
