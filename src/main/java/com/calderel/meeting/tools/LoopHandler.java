package com.calderel.meeting.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the scroll tasks of a LoopView back to the UI thread: a redraw, the settling scroll
 * after a fling, and the selection notice once the wheel stands still.
 */
final class LoopHandler extends Handler {
	static final int WHAT_INVALIDATE = 1000;
	static final int WHAT_SETTLE = 2000;
	static final int WHAT_SELECTED = 3000;

	private final LoopView loopView;

	LoopHandler(LoopView loopView) {
		super(Looper.getMainLooper());
		this.loopView = loopView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case WHAT_INVALIDATE:
			loopView.invalidate();
			break;
		case WHAT_SETTLE:
			loopView.startScroll(LoopView.ACTION.FLING);
			break;
		case WHAT_SELECTED:
			loopView.notifySelected();
			break;
		}
	}
}
