/*
 * Checks ProgressBar's delayed show and its hide on an Activity's decor view. show waits one
 * second on the main looper, then adds a Bar and marks the window not focusable and not touchable.
 * hide removes the Bar, clears those flags and cancels any show still pending.
 */
package com.dorbebex.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarTest {

    private static final int FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

    /**
     * Scans only the decor's direct children for a Bar, and null means none is shown.
     */
    private Bar findBar() {
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof Bar) {
                return (Bar) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showsTheBarAfterOneSecondAndHideRemovesIt() {
        ProgressBar.show(activity);
        // At 999 ms nothing is shown yet, and the next millisecond crosses the one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(findBar());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The Bar measures 100 by 100 and is centred in the decor.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findBar().getLayoutParams();
        assertEquals(100, params.width);
        assertEquals(100, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        // The mask keeps only the two flags and ignores any others the window may carry.
        assertEquals(FLAGS, activity.getWindow().getAttributes().flags & FLAGS);

        ProgressBar.hide(activity);
        assertNull(findBar());
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAGS);
    }

    @Test
    public void hideWithinTheSecondCancelsEveryPendingShow() {
        ProgressBar.show(activity);
        ProgressBar.show(activity);
        // Two pending shows are followed by one hide, and after two seconds no Bar appears, so a
        // single hide cancels both.
        ProgressBar.hide(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(findBar());
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAGS);
    }
}
