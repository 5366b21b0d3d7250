package com.calderel.meeting.tools;

/**
 * Moves a LoopView by offset pixels in small steps, one step each run (every 10 ms), so a row
 * comes to rest between the dividers; then the selection is announced.
 */
final class FlingTask implements Runnable {
	private final LoopView loopView;
	private int remaining;

	FlingTask(LoopView loopView, int offset) {
		this.loopView = loopView;
		this.remaining = offset;
	}

	@Override
	public void run() {
		if (remaining == 0) {
			loopView.stopScroll();
			loopView.handler.sendEmptyMessage(LoopHandler.WHAT_SELECTED);
			return;
		}
		// A tenth of what is left, but at least one pixel, in the direction of the offset.
		int step = (int) (remaining * 0.1f);
		if (step == 0) {
			step = remaining < 0 ? -1 : 1;
		}
		loopView.scrollOffset += step;
		remaining -= step;
		loopView.handler.sendEmptyMessage(LoopHandler.WHAT_INVALIDATE);
	}
}
