package com.calderel.meeting.view.PullToRefereshRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks for the next page when it is scrolled to its end. While a page loads
 * the PTRAdapter's load-more footer is shown; the screen ends the load with loadComplete (or one
 * of the other names the screens use for it).
 */
public class PTRecyclerView extends RecyclerView {
	private LoadMoreListener loadMoreListener;
	private boolean loading = false;

	public interface LoadMoreListener {
		void onLoadMore(PTRecyclerView recyclerView);
	}

	public PTRecyclerView(Context context) {
		super(context);
	}

	public PTRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PTRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLoadMore(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		// Only a scroll down that reaches the end starts a load, and never while one runs.
		if (loadMoreListener != null && !loading && dy > 0 && !canScrollVertically(1)) {
			setLoading(true);
			loadMoreListener.onLoadMore(this);
		}
	}

	/** Shows (true) or hides the load-more footer and marks a load as running or done. */
	public void setLoading(boolean loading) {
		this.loading = loading;
		if (getAdapter() instanceof PTRAdapter) {
			((PTRAdapter) getAdapter()).setLoadMoreAlpha(loading ? 1 : 0);
		}
	}

	public void setLoadingMore(boolean loading) {
		setLoading(loading);
	}

	public void loadComplete() {
		setLoading(false);
	}

	public void finishLoadMore() {
		setLoading(false);
	}

	public void loadMoreComplete() {
		setLoading(false);
	}

	public void stopLoadMore() {
		setLoading(false);
	}

	public void onLoadComplete() {
		setLoading(false);
	}

	public void stopLoading() {
		setLoading(false);
	}
}
