package com.calderel.meeting.tools;

/**
 * The inertial scroll of a LoopView after a fling: each run (every 10 ms) moves the wheel by the
 * current speed and slows it down; when it is slow, the wheel settles on a row.
 */
final class SmoothScrollTask implements Runnable {
	private static final float MAX_VELOCITY = 2000f;
	private static final float MIN_VELOCITY = 20f;

	private final LoopView loopView;
	private float velocity;

	SmoothScrollTask(LoopView loopView, float velocityY) {
		this.loopView = loopView;
		this.velocity = Math.max(-MAX_VELOCITY, Math.min(MAX_VELOCITY, velocityY));
	}

	@Override
	public void run() {
		if (Math.abs(velocity) < MIN_VELOCITY) {
			loopView.stopScroll();
			loopView.handler.sendEmptyMessage(LoopHandler.WHAT_SETTLE);
			return;
		}
		// A fling up (negative velocity) moves the wheel forward, like dragging up does.
		loopView.scrollOffset -= (int) (velocity / 100f);
		if (!loopView.cyclic) {
			float itemHeight = loopView.lineSpacing * loopView.textHeight;
			float top = -loopView.initPosition * itemHeight;
			float bottom = (loopView.items.size() - 1 - loopView.initPosition) * itemHeight;
			if (loopView.scrollOffset <= top || loopView.scrollOffset >= bottom) {
				loopView.scrollOffset = (int) Math.max(top, Math.min(bottom, loopView.scrollOffset));
				velocity = 0;
			}
		}
		velocity *= 0.95f;
		loopView.handler.sendEmptyMessage(LoopHandler.WHAT_INVALIDATE);
	}
}
