/*
 * Resolves resource ids by name and type through getIdentifier against the context's own package;
 * each typed method only fixes the type string.
 */
package app.floatwindow;

import android.content.Context;

import app.sdk.AppSdk;

/**
 * Looks the app's resources up by name (0 when there is none of that name).
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 for an unknown name, so callers must check for 0 before using
        // the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    /** A drawable of the given package, looked up through the app's resources. */
    public static int getDrawableId(String packageName, String name) {
        // Unlike the other lookups, this one searches the given package while using the AppSdk
        // context's resources, so AppSdk must already hold a context.
        return AppSdk.getInstance().getContext().getResources().getIdentifier(name, "drawable", packageName);
    }
}
