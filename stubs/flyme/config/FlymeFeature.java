// Device stand-in for tests: the feature flags that a Meizu device's system holds. It reports no
// notch until a test's own call sets IS_FRINGE_DEVICE.
package flyme.config;

public class FlymeFeature {
    public static boolean IS_FRINGE_DEVICE;
}
