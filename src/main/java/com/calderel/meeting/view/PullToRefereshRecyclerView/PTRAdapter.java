/*
 * Base adapter that wraps a list with an optional header row at position 0 and an optional footer
 * row at the last position. The show methods only record a flag and a height, getItemCount adds
 * one slot for each shown extra, and getItemViewType maps positions back to header, footer or
 * item, so list indexes are shifted by one when a header is shown. LoadMoreViewHolder hands its
 * view and text to the adapter, and the load-more setters do nothing until such a holder has been
 * created.
 */
package com.calderel.meeting.view.PullToRefereshRecyclerView;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calderel.meeting.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Deprecated
public abstract class PTRAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T>{
	/**
	 * getItemCount calls size() on this list, so it has to be non-null by the time the adapter is
	 * asked for a count.
	 */
	List items;
	protected boolean footerShown = false;
	protected boolean headerShown = false;

	/** 记录脚布局的高度 */
	protected int footerHeight;
	protected int headerHeight;


	public void showHeader(int height) {
		headerHeight = height;
		headerShown = true;
	}

	public boolean isHeaderShown() {
		return headerShown;
	}

	private View loadMoreView;//底部视图

	public void setLoadMoreAlpha(float alpha) {
		if (loadMoreView!=null) {
			loadMoreView.setAlpha(alpha);
		}
	}

	TextView loadMoreText;
	public void setLoadMoreText(CharSequence text) {
		if (loadMoreText != null)
			loadMoreText.setText(text);
	}

	public boolean isFooterShown() {
		return footerShown;
	}

	public void showFooter(int height) {
		footerHeight = height;
		footerShown = true;
	}

	/** The load-more footer, by its layout; like showFooter, the caller notifies. */
	public void setLoadMoreLayout(int layoutId) {
		showFooter(layoutId);
	}

	public void setLoadMoreView(int layoutId) {
		showFooter(layoutId);
	}

	public void setFooterLayout(int layoutId) {
		showFooter(layoutId);
	}

	/** The header, by its layout (WorkReportAdapter inflates headerHeight). */
	public void setHeaderLayout(int layoutId) {
		showHeader(layoutId);
	}

	@Override
	public int getItemViewType(int position) {
		// The header is tested first. With both extras shown and three items the count is 5:
		// position 0 is HEADER, 4 is FOOTER and 1 to 3 are ITEM.
		@ItemType int type = ItemType.ITEM;
		if (isHeaderShown() && position == 0) {
			type = ItemType.HEADER;
		} else if (isFooterShown() && position == getItemCount() - 1) {
			type = ItemType.FOOTER;
		}
		return type;
	}

	@Override public int getItemCount() {
		return (headerShown ? 1 : 0) +
				(footerShown ? 1 : 0) +
				items.size();
	}


	@IntDef({ItemType.HEADER, ItemType.FOOTER, ItemType.ITEM})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ItemType {
		int HEADER = 2;
		int FOOTER = 1;
		int ITEM = 0;
	}

	public class LoadMoreViewHolder extends RecyclerView.ViewHolder{
		public LoadMoreViewHolder(View itemView) {
			super(itemView);
			// These are kept so setLoadMoreText and setLoadMoreAlpha reach the most recently
			// created footer, which starts fully transparent.
			loadMoreText = ((TextView) itemView.findViewById(R.id.tv_loadMore));
			loadMoreView = itemView;
			loadMoreView.setAlpha(0);
		}
	}
}
