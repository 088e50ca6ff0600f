// Stand-in for androidx.core's ColorUtils (AAR-only): colour arithmetic the app calls.
package androidx.core.graphics;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
