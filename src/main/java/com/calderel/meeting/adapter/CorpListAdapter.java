/*
 * Lists corporation names in a pull-to-refresh list built on PTRAdapter. setCorps swaps in a new
 * list and redraws. onCreateViewHolder returns the load-more row for view type 1 and a text row
 * otherwise. onBindViewHolder fills only the text rows, giving each its name and a click handler.
 * getItemCount adds one slot each for the header and footer flags inherited from PTRAdapter.
 */
package com.calderel.meeting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.CorpListBean;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRAdapter;

import java.util.List;

public class CorpListAdapter extends PTRAdapter {

    OnItemClickListener onItemClickListener;

    List<CorpListBean.CorplistBean> corps;

    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    LayoutInflater inflater;


    public void setCorps(List<CorpListBean.CorplistBean> corps) {

        this.corps = corps;

        notifyDataSetChanged();

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // View type 1 maps to the load-more layout; any other type gets a corporation row.
        if (viewType == 1) {

            return new LoadMoreViewHolder(inflater.inflate(R.layout.view_loadmore, parent, false));

        }

        return new CorpListViewHolder(inflater.inflate(R.layout.item_textview, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Load-more rows stay as inflated; only corporation rows receive data.
        if (holder instanceof CorpListViewHolder) {
            ((CorpListViewHolder) holder).textView.setText(corps.get(position).getCorpName());

            // The listener is checked at bind, so one set after rows are bound reaches only rows
            // bound later.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {

        // For example, with the footer shown, no header and 10 corporations, the count is 11; a
        // null list counts as 0.
        return (headerShown ? 1 : 0)
                + (footerShown ? 1 : 0)
                + (corps != null ? corps.size() : 0);
    }


    class CorpListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_content)
        TextView textView;

        public CorpListViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }

}
