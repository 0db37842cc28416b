/*
 * Draws a spinning arc as a loading indicator. An endless, linear 1000 ms ValueAnimator runs from
 * 0 to 360, and its evaluator turns each value into startAngle and sweepAngle and calls
 * invalidate, so onDraw draws the arc from those two fields. Cycles alternate between growing the
 * arc and shrinking it while its start moves twice as fast. start() resets both angles before
 * starting the animator; stop() cancels it.
 */
package com.dorbebex.common.view;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 功能：type->加载
 */
class Bar extends View {

	private Paint paint;
	private RectF rectF;
	private ValueAnimator valueAnimator;
	private int startAngle, sweepAngle;
	private int duration = 1000;
	private int width = 10;

	public Bar(Context context) {
		super(context);
		paint = new Paint();
		paint.setStrokeWidth(width);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
		rectF = new RectF();
		valueAnimator = ValueAnimator.ofInt(0, 360);
		valueAnimator.setRepeatMode(ValueAnimator.RESTART);
		valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setDuration(duration);
		valueAnimator.setEvaluator(new IntEvaluator() {

			boolean flag;
			float last = 1;

			@Override
			public Integer evaluate(float fraction, Integer startValue, Integer endValue) {

				int value = super.evaluate(fraction, startValue, endValue);

				// A fraction below the last one marks the start of a cycle (a repeat seldom starts
				// at exactly 0), so the phase alternates. The first cycle after construction flips
				// flag to true and grows the arc.
				if (fraction < last) {
					flag = !flag;//反向
				}
				last = fraction;

				if (flag) {
					startAngle = value;
					sweepAngle = value;
				} else {
					sweepAngle = 360 - value;
					// Example: in the shrinking phase, value 90 draws 270 degrees starting at 180,
					// and value 270 draws 90 degrees starting at 180 (540 mod 360).
					startAngle = (value * 2) % 360;
				}
				invalidate();
				return value;
			}
		});
		setBackgroundColor(Color.TRANSPARENT);
	}

	public void start() {
		startAngle = 0;
		sweepAngle = 0;
		valueAnimator.start();
	}

	public void stop() {
		valueAnimator.cancel();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// The 6 px inset on each side keeps the 10 px stroke inside the view, since half of it
		// lies outside the path.
		rectF.set(6, 6, width - 6, height - 6);
		canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
		super.onDraw(canvas);
	}
}
