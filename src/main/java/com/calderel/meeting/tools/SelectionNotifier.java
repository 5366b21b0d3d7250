package com.calderel.meeting.tools;

/**
 * Tells the LoopView's listener which item is selected.
 */
final class SelectionNotifier implements Runnable {
	private final LoopView loopView;

	SelectionNotifier(LoopView loopView) {
		this.loopView = loopView;
	}

	@Override
	public void run() {
		loopView.listener.onItemSelected(loopView.getSelectedItem());
	}
}
