/*
 * Robolectric tests pin down how DoMoSwitcher settles when a touch ends. Its progress snaps to 0
 * (unchecked) or 20 (checked), whether the release comes from a real tap or from calling the seek
 * listener directly.
 */
package com.evrarel.eframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoMoSwitcherTest {
	private final DoMoSwitcher switcher = new DoMoSwitcher(Robolectric.buildActivity(Activity.class).setup().get(), null);

	@Test
	public void releasedItSnapsToTheNearerEnd() {
		// The switch is measured and laid out directly at 200 by 32 px, so taps at x 150 and x 40
		// land in its right and left parts.
		switcher.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(32, View.MeasureSpec.EXACTLY));
		switcher.layout(0, 0, 200, 32);
		tap(150);
		assertEquals(20, switcher.getProgress());
		assertTrue(switcher.checked);
		tap(40);
		assertEquals(0, switcher.getProgress());
		assertFalse(switcher.checked);
	}

	@Test
	public void theMiddleCountsAsOff() {
		// Calling the listener the shadow recorded runs the snap without any touch.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(switcher).getOnSeekBarChangeListener();
		switcher.setProgress(10);
		listener.onStopTrackingTouch(switcher);
		assertEquals(0, switcher.getProgress());
		// 10 of 20 is exactly half and goes to 0; 11 is past half and goes to 20.
		switcher.setProgress(11);
		listener.onStopTrackingTouch(switcher);
		assertEquals(20, switcher.getProgress());
	}

	private void tap(float x) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Both events share one time and y 16, half the 32 px height, so the pair is a tap at
			// x with no drag.
			MotionEvent event = MotionEvent.obtain(now, now, action, x, 16, 0);
			switcher.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
