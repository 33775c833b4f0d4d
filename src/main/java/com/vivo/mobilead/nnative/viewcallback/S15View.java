package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of ad area 15: NativeManager.getArea gives 15 for a click on it. */
public interface S15View {
}
