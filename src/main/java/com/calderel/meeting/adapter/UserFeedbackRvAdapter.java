/*
 * Lists feedback entries as text rows, each showing the result of the entry's getDataText.
 * setItems swaps in a new list and redraws all rows, and getItemCount treats a null list as empty.
 * An optional listener, set before binding, is told the position of a tapped row. Rows come from
 * one inflater created from the first parent's context.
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
import com.calderel.meeting.bean.FeedbackBean;

import java.util.List;

public class UserFeedbackRvAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;
    /**
     * Stored by reference as given, so any List implementation works.
     */
    private List<FeedbackBean.ResultBean> items;
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder supplies every holder.
        bindItem((FeedbackHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FeedbackHolder createHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new FeedbackHolder(inflater.inflate(R.layout.item_textview, parent, false));
    }

    public void bindItem(final FeedbackHolder holder, int position) {
        holder.textView.setText(items.get(position).getDataText());
        // Each bind replaces the row's click handler, so a recycled row never reports the item it
        // showed earlier. The reported index comes from getAdapterPosition at tap time.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<FeedbackBean.ResultBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected class FeedbackHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_content)
        TextView textView;

        public FeedbackHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
