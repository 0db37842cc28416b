/*
 * Shows and hides one Bar per Activity, kept in a static map keyed by the activity's hashCode.
 * show() creates or reuses that Bar and posts a task to run one second later. That task centers
 * the Bar as a 100×100 view on the window's decor view, starts it, and makes the window
 * unfocusable and untouchable. hide() cancels the pending task, detaches and stops the Bar, drops
 * it from the map and clears those window flags, so a hide() within the first second means the bar
 * never appears.
 */
package com.dorbebex.common.view;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：加载进程
 * 
 */
public class ProgressBar {

	private static Handler handler;

	private static Map<Integer, Bar> bars = new HashMap<Integer, Bar>();

	public static void show(final Activity activity) {

		// The Handler is created once, from the main looper of the first activity passed in, and
		// is reused for every later call.
		if (handler == null) {
			handler = new Handler(activity.getMainLooper());
		}

		final int hash = activity.hashCode();

		Bar bar = bars.get(hash);

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Bar bar = bars.get(hash);
				FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(100, 100);
				flp.gravity = Gravity.CENTER;
				bar.setLayoutParams(flp);
				ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
				if (bar.getParent() == null) {
					root.addView(bar);
				}
				bar.start();
				bar.setVisibility(View.VISIBLE);
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		};

		if (bar == null) {
			bar = new Bar(activity);
			bars.put(hash, bar);
		}

		// The pending runnable is kept in the tag so that hide() can cancel it; an earlier pending
		// one is cancelled here, so that hide() is never left with one it cannot reach.
		handler.removeCallbacks((Runnable) bar.getTag());
		bar.setTag(runnable);

		handler.postDelayed(runnable, 1000);
	}

	public static void hide(final Activity activity) {

		int hash = activity.hashCode();

		Bar bar = bars.get(hash);

		if (bar == null) {
			return;
		}

		Runnable runnable = (Runnable) bar.getTag();

		if (handler != null) {
			handler.removeCallbacks(runnable);
		}

		ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		if (bar.getParent() == root) {
			root.removeView(bar);
		}
		bar.setVisibility(View.GONE);
		bars.remove(hash);
		bar.stop();

		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}
}
