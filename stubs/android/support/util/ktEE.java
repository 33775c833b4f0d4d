// Stand-in for the class packer's runtime (outside code). The packed classes call classes3Init0 from their
// static blocks to load their hidden method bodies; this stand-in loads nothing, so those classes load and
// their methods stay native.
package android.support.util;

public final class ktEE {
    private ktEE() {
    }

    public static void classes3Init0(int index) {
    }
}
