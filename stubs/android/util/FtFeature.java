// Device stand-in for tests: the feature query that a Vivo device's system holds. It reports no
// feature until a test's own call sets FEATURES.
package android.util;

public class FtFeature {
    public static int FEATURES;

    public static boolean isFeatureSupport(int feature) {
        return (FEATURES & feature) != 0;
    }
}
