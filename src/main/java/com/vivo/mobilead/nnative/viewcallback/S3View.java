package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of ad area 3: NativeManager.getArea gives 3 for a click on it. */
public interface S3View {
}
