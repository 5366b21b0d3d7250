package com.calderel.meeting.tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling on a LoopView into its inertial scroll.
 */
final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final LoopView loopView;

	FlingGestureListener(LoopView loopView) {
		this.loopView = loopView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		loopView.startSmoothScroll(velocityY);
		return true;
	}
}
