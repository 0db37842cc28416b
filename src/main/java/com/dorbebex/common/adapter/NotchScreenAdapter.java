/*
 * Reports whether the display has a notch and how large it is, and switches the window's
 * notch-area display on or off. On API 28 and above, getNotchScreenSize reads the size from the
 * platform DisplayCutout when window insets are applied. Below that, getNotchSize first calls
 * openNotchFeature and then asks each vendor probe in turn: Huawei, Xiaomi, Oppo, Vivo, then
 * Meizu. The first vendor that reports a notch supplies the size. Most probes use reflection,
 * system properties or resource lookups, and they catch and log any failure, so on other devices
 * the code returns false or a NotchScreenInfo on which success(true) was never called.
 */
package com.dorbebex.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.dorbebex.common.callback.Callback;
import com.dorbebex.common.entity.NotchScreenInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 刘海屏幕适配
 */
public class NotchScreenAdapter {

    /**
     * 是否有刘海屏幕
     *
     */
    @SuppressWarnings("unused")
    private static boolean hasNotchInScreen(Context context) {
        // The checks stop at the first vendor that reports true, and Meizu is not asked here.
        if (hasNotchScreenHuaWei(context) ||
                hasNotchScreenXiaoMi() ||
                hasNotchScreenOppo(context) ||
                hasNotchScreenVivo(context)) {
            return true;
        }

        return false;
    }

    /**
     * 判断小米是否有刘海屏幕
     */
    private static boolean hasNotchScreenXiaoMi() {
        // The value stays "0" if reflection fails, and becomes "unknown" if the property is
        // absent, so only an exact "1" counts as a notch.
        String value = "0";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored.
            value = (String) getMethod.invoke(clz, "ro.miui.notch", "unknown");
        } catch (Exception e) {
            Log.d("NotchScreenAdapter", "hasNotchScreenXiaoMi:" + e.getMessage());
        }
        if ("1".equals(value))
            return true;

        return false;
    }

    /**
     * 判断魅族是否有刘海屏幕
     */
    private static boolean hasNotchScreenMeiZu() {
        boolean isFringeDevice = false;
        try {
            Class clz = Class.forName("flyme.config.FlymeFeature");
            Field field = clz.getDeclaredField("IS_FRINGE_DEVICE");
            // This reads a static field, hence the null receiver. A missing class or field, or a
            // null Boolean, throws and leaves the result false.
            isFringeDevice = (Boolean) field.get(null);
        } catch (Exception e) {
            Log.d("NotchScreenAdapter", "hasNotchScreenMeiZu:" + e.getMessage());
        }
        return isFringeDevice;
    }

    /**
     * 判断华为是否有刘海屏幕
     */
    private static boolean hasNotchScreenHuaWei(Context context) {

        try {
            ClassLoader cl = context.getClassLoader();
            // On non-Huawei devices this class is absent, and the ClassNotFoundException is caught
            // below, giving false.
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            Log.d("NotchScreenAdapter", "hasNotchScreenHuaWei:" + e.getMessage());
        }

        return false;
    }

    /**
     * 判断oppo刘海屏
     */
    private static boolean hasNotchScreenOppo(Context context) {
        // This is a plain PackageManager feature query, so unlike the other probes it needs no
        // reflection or exception handling.
        return context.getPackageManager().
                hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断vivo刘海屏
     */
    private static boolean hasNotchScreenVivo(Context context) {

        // This is the feature flag value passed to FtFeature.isFeatureSupport.
        int VIVO_NOTCH = 0x00000020;

        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (Exception e) {
            Log.d("NotchScreenAdapter", "hasNotchScreenVivo:" + e.getMessage());
        }

        return false;
    }

    /**
     * 获得魅族的刘海屏幕的尺寸，高和宽
     */
    private static NotchScreenInfo getNotchSizeMeiZu(Context context) {
        // getIdentifier returns 0 when the resource is missing, so that dimension stays 0.
        // success(true) is still set, so a result can succeed with a 0x0 size.
        int resourceId = context.getResources()
                .getIdentifier("fringe_height", "dimen", "android");

        int height = 0;
        if (resourceId > 0) {
            height = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }

        resourceId = context.getResources()
                .getIdentifier("fringe_width", "dimen", "android");
        int width = 0;
        if (resourceId > 0) {
            width = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }

        NotchScreenInfo notchScreenInfo = new NotchScreenInfo();
        notchScreenInfo.success(true);
        notchScreenInfo.setNotchHeight(height);
        notchScreenInfo.setNotchWidth(width);

        return notchScreenInfo;
    }

    /**
     * 获得华为的刘海屏幕的尺寸，高和宽
     */
    private static NotchScreenInfo getNotchSizeHuaWei(Context context) {
        NotchScreenInfo notchScreenInfo = new NotchScreenInfo();

        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");

            // Width comes from element 0 and height from element 1 of the returned array.
            int[] resource = (int[]) get.invoke(HwNotchSizeUtil);

            notchScreenInfo.success(true);
            notchScreenInfo.setNotchWidth(resource[0]);
            notchScreenInfo.setNotchHeight(resource[1]);
        } catch (Exception e) {
            Log.d("NotchScreenAdapter", "getNotchSizeHuaWei:" + e.getMessage());
        }

        return notchScreenInfo;
    }

    /**
     * 获得小米的刘海屏幕的尺寸，高和宽
     */
    private static NotchScreenInfo getNotchSizeXiaoMi(Context context) {
        NotchScreenInfo notchScreenInfo = new NotchScreenInfo();

        int resourceIdWidth = context.getResources().getIdentifier("notch_width", "dimen", "android");
        int resourceIdHeight = context.getResources().getIdentifier("notch_height", "dimen", "android");

        // Both resources must resolve. Otherwise the info comes back without success being set.
        if (resourceIdWidth > 0 && resourceIdHeight > 0) {
            int notchWidth = context.getResources().getDimensionPixelSize(resourceIdWidth);
            int notchHeight = context.getResources().getDimensionPixelSize(resourceIdHeight);
            notchScreenInfo.success(true);
            notchScreenInfo.setNotchWidth(notchWidth);
            notchScreenInfo.setNotchHeight(notchHeight);
        }

        return notchScreenInfo;
    }

    /**
     * 获得oppo的刘海屏幕的尺寸，高和宽
     */
    private static NotchScreenInfo getNotchSizeOppo(Context context) {
        NotchScreenInfo notchScreenInfo = new NotchScreenInfo();

        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method hideMethod = cls.getMethod("get", String.class);
            // This uses the one-argument get on a static method, hence the null receiver. The
            // value is read as two corner points, top-left then bottom-right.
            String value = (String) hideMethod.invoke(null, "ro.oppo.screen.heteromorphism");

            if (value != null) {
                // Example: "[100,0]:[980,80]" loses its brackets, splits into "100,0" and
                // "980,80", and gives width 980-100=880 and height 80-0=80. A non-numeric part
                // throws NumberFormatException, which is caught.
                value = value.replace("[", "").replace("]", "");
                String[] temp = value.split(":");

                // Any value that does not split into exactly two parts leaves the info without
                // success.
                if (temp.length == 2) {
                    String[] leftTopCoordinate = temp[0].split(",");
                    String[] rightBottomCoordinate = temp[1].split(",");

                    int notchWidth = Integer.parseInt(rightBottomCoordinate[0]) - Integer.parseInt(leftTopCoordinate[0]);
                    int notchHeight = Integer.parseInt(rightBottomCoordinate[1]) - Integer.parseInt(leftTopCoordinate[1]);

                    notchScreenInfo.success(true);
                    notchScreenInfo.setNotchWidth(notchWidth);
                    notchScreenInfo.setNotchHeight(notchHeight);
                }
            }
        } catch (Exception e) {
            Log.d("NotchScreenAdapter", "getNotchSizeOppo:" + e.getMessage());
        }

        return notchScreenInfo;
    }

    /**
     * 获得vivo的刘海屏幕的尺寸，高和宽
     */
    private static NotchScreenInfo getNotchSizeVivo(Context context) {
        NotchScreenInfo notchScreenInfo = new NotchScreenInfo();

        // Fixed sizes are scaled by display density and rounded. At density 3.0, width = 300.5,
        // stored as 300, and height = 3.0*54/2+0.5 = 81.5, stored as 81.
        int notchWidth_px = 100;
        int notchHeight_px = 27 * 2;
        int notchWidth = (int) (context.getResources().getDisplayMetrics().density * notchWidth_px + 0.5);
        int notchHeight = (int) (context.getResources().getDisplayMetrics().density * notchHeight_px / 2 + 0.5);

        // No device query is made, so this result is always marked successful with the
        // density-scaled fixed size.
        notchScreenInfo.success(true);
        notchScreenInfo.setNotchWidth(notchWidth);
        notchScreenInfo.setNotchHeight(notchHeight);

        return notchScreenInfo;
    }

    /**
     * 获得刘海屏手机特定信息，高和宽
     */
    private static NotchScreenInfo getNotchSize(Activity activity) {
        // This applies the vendor notch window flags as a side effect, so a size query also
        // changes the window's state.
        openNotchFeature(activity);
        // Order decides the vendor: the first probe that returns true picks the size reader, and
        // later vendors are never consulted.
        if (hasNotchScreenHuaWei(activity)) {
            return getNotchSizeHuaWei(activity);
        } else if (hasNotchScreenXiaoMi()) {
            return getNotchSizeXiaoMi(activity);
        } else if (hasNotchScreenOppo(activity)) {
            return getNotchSizeOppo(activity);
        } else if (hasNotchScreenVivo(activity)) {
            return getNotchSizeVivo(activity);
        } else if (hasNotchScreenMeiZu()) {
            return getNotchSizeMeiZu(activity);
        }

        // When no vendor matches, the result is a fresh info on which success(true) was never
        // called.
        return new NotchScreenInfo();

    }

    /**
     * 设置魅族刘海屏显示
     */
    private static boolean setNotchFeatureMeiZu(Activity activity, boolean isClose) {
        // Unlike the Huawei and Xiaomi setters, this one checks that the device has a notch first,
        // because changing the UI visibility bit would not fail on other devices.
        if (!hasNotchScreenMeiZu()) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (isClose) {
            // The current visibility is read first so that only this one bit changes. isClose
            // clears it, and otherwise it is set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~0x00000080);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x00000080);
        }
        return true;
    }

    /**
     * 设置小米刘海屏显示
     */
    private static boolean setNotchFeatureXiaoMi(Activity activity, boolean isClose) {
        try {
            // The three bits are combined into one mask for Window's addExtraFlags or
            // clearExtraFlags. Where Window lacks these methods, getMethod throws and the setter
            // returns false.
            int code = 0x00000100 | 0x00000400 | 0x00000200;
            Method method;
            if (isClose) {
                method = Window.class.getMethod("clearExtraFlags", Integer.TYPE);
            } else {
                method = Window.class.getMethod("addExtraFlags", Integer.TYPE);
            }

            method.invoke(activity.getWindow(), code);

            return true;

        } catch (Exception e) {
            Log.d("NotchScreenAdapter", "setNotchFeatureXiaoMi:" + e.getMessage());
        }

        return false;
    }

    /**
     * 设置华为刘海屏显示
     */
    private static boolean setNotchFeatureHuaWei(Activity activity, boolean isClose) {
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            int FLAG_NOTCH_SUPPORT = 0x00010000;

            Class<?> LayoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = LayoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            // The window's current LayoutParams object is wrapped in a LayoutParamsEx so that the
            // Huawei flag can be added to it or cleared from it.
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method;
            if (isClose) {
                method = LayoutParamsExCls.getMethod("clearHwFlags", Integer.TYPE);
            } else {
                method = LayoutParamsExCls.getMethod("addHwFlags", Integer.TYPE);
            }

            // isClose chooses clearHwFlags, and otherwise addHwFlags is used, with the single
            // FLAG_NOTCH_SUPPORT bit.
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);

            return true;
        } catch (Exception e) {
            Log.d("NotchScreenAdapter", "setNotchFeatureHuaWei:" + e.getMessage());
        }

        return false;
    }

    /**
     * 禁用刘海屏
     *
     */
    @SuppressWarnings("unused")
    public static void closeNotchFeature(Activity activity) {
        // The chain stops at the first setter that returns true, as in openNotchFeature.
        if (!setNotchFeatureHuaWei(activity, true))
            if (!setNotchFeatureXiaoMi(activity, true))
                setNotchFeatureMeiZu(activity, true);
    }

    /**
     * 开启刘海屏
     *
     */
    public static void openNotchFeature(Activity activity) {
        // Each setter returns true only once it has applied its change, so at most one vendor's
        // flags are set. The outcome is not reported to the caller.
        if (!setNotchFeatureHuaWei(activity, false))
            if (!setNotchFeatureXiaoMi(activity, false))
                setNotchFeatureMeiZu(activity, false);
    }

    /**
     * 获取刘海屏的信息，高和宽
     */
    @SuppressLint("NewApi")
    public static void getNotchScreenSize(final Activity activity, final Callback<NotchScreenInfo> callBack) {

        //如果是28以及以上则由系统提供
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The size arrives asynchronously: the callback runs when insets are dispatched to the
            // root view, not before this method returns, and it can run again on later inset
            // passes.
            View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();

            contentView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    NotchScreenInfo notchScreenInfo = new NotchScreenInfo();
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects != null && rects.size() != 0) {

                            // With several cutout rectangles, each one overwrites the last, so the
                            // size of the final rectangle is what gets reported.
                            for (Rect rect : rects) {
                                notchScreenInfo.success(true);
                                notchScreenInfo.setNotchWidth(rect.right - rect.left);
                                notchScreenInfo.setNotchHeight(rect.bottom - rect.top);
                            }
                        }

                    }

                    // The callback is invoked even when there is no cutout, in which case it
                    // receives an info with success never set.
                    callBack.onFinish(notchScreenInfo);

                    return insets;
                }
            });

            // This replaces the decor view's whole system UI visibility with these two flags
            // instead of adding them to the existing ones.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Short-edges mode lets the window lay out into the cutout. The listener is registered
            // before this attribute change, so the inset pass it triggers is observed.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);

        } else {
            // Below API 28 the callback runs synchronously, before this method returns.
            callBack.onFinish(getNotchSize(activity));
        }
    }
}
