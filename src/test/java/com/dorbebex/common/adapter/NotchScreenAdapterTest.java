/*
 * Drives NotchScreenAdapter under Robolectric and checks the NotchScreenInfo it passes to a
 * callback. On SDK 28 and up the size comes from window insets on each dispatch pass. Below 28 a
 * test sets a vendor signal (an Oppo feature and property, FtFeature bits or the Meizu fringe
 * flag) and expects the answer before getNotchScreenSize returns. The vendor switches and SDK_INT
 * are static, so tests change them and tearDown restores them. The last test checks that the notch
 * feature toggles one visibility bit only on Meizu.
 */
package com.dorbebex.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.FtFeature;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.dorbebex.common.callback.Callback;
import com.dorbebex.common.entity.NotchScreenInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import flyme.config.FlymeFeature;

@RunWith(RobolectricTestRunner.class)
public class NotchScreenAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds the latest result the callback saw, and each new answer overwrites it, so assertions
     * read it right after a call or an insets pass.
     */
    private NotchScreenInfo last;
    private final Callback<NotchScreenInfo> callback = new Callback<NotchScreenInfo>() {
        @Override
        public void onFinish(NotchScreenInfo result) {
            last = result;
        }
    };

    @After
    public void tearDown() {
        // The static vendor flags and SDK_INT outlive a test, so they go back to no feature and
        // SDK 35 here.
        FlymeFeature.IS_FRINGE_DEVICE = false;
        FtFeature.FEATURES = 0;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void sizeComesFromLastCutoutRectOnEveryInsetsPass() {
        NotchScreenAdapter.getNotchScreenSize(activity, callback);
        View root = activity.getWindow().getDecorView().getRootView();

        // The second bounding rect spans 10 to 110 across and 0 to 80 down, which gives the
        // expected 100 by 80; the first rect is 20 by 30.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0),
                new Rect(0, 0, 20, 30), new Rect(10, 0, 110, 80), null, null);
        root.dispatchApplyWindowInsets(new WindowInsets.Builder().setDisplayCutout(cutout).build());
        assertTrue(last.success());
        assertEquals(100, last.getNotchWidth());
        assertEquals(80, last.getNotchHeight());

        // A pass with no cutout yields a fresh, unmarked result, which shows the callback fires on
        // every pass.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
        assertFalse(last.success());
    }

    @Test
    public void below28TheVendorCheckAnswersBeforeReturning() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        shadowOf(activity.getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // The corners 10,0 and 110,80 give a width of 110 - 10 = 100 and a height of 80 - 0 = 80.
        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "[10,0:110,80]");

        NotchScreenAdapter.getNotchScreenSize(activity, callback);

        // This is checked straight after the call with no looper idling, so the answer must arrive
        // synchronously.
        assertNotNull(last);
        assertTrue(last.success());
        assertEquals(100, last.getNotchWidth());
        assertEquals(80, last.getNotchHeight());
    }

    @Test
    public void below28VivoIsWideAndMeizuIsMarked() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        // Setting bit 0x20 makes FtFeature report that feature as supported, and the expected size
        // is then 100 by 27.
        FtFeature.FEATURES = 0x20;
        NotchScreenAdapter.getNotchScreenSize(activity, callback);
        assertTrue(last.success());
        assertEquals(100, last.getNotchWidth());
        assertEquals(27, last.getNotchHeight());

        FtFeature.FEATURES = 0;
        // The Vivo bits are cleared first so that only the Meizu flag can mark the result.
        FlymeFeature.IS_FRINGE_DEVICE = true;
        NotchScreenAdapter.getNotchScreenSize(activity, callback);
        assertTrue(last.success());
    }

    @Test
    public void below28AStockDeviceOrABadOppoValueGivesAnUnmarkedResult() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        NotchScreenAdapter.getNotchScreenSize(activity, callback);
        assertFalse(last.success());

        shadowOf(activity.getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // A value with a single corner pair yields no size, so the result stays unmarked.
        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "[10,0]");
        NotchScreenAdapter.getNotchScreenSize(activity, callback);
        assertFalse(last.success());
    }

    @Test
    public void notchFeatureOpensAndClosesOnMeizuAndChangesNothingOnStock() {
        View decor = activity.getWindow().getDecorView();
        int before = decor.getSystemUiVisibility();
        NotchScreenAdapter.openNotchFeature(activity);
        // With the Meizu flag off, the visibility stays as it was.
        assertEquals(before, decor.getSystemUiVisibility());

        FlymeFeature.IS_FRINGE_DEVICE = true;
        NotchScreenAdapter.openNotchFeature(activity);
        // Opening sets bit 0x80 on the decor's visibility and closing clears it, and the other
        // bits keep their values.
        assertEquals(before | 0x80, decor.getSystemUiVisibility());
        NotchScreenAdapter.closeNotchFeature(activity);
        assertEquals(before & ~0x80, decor.getSystemUiVisibility());
    }
}
