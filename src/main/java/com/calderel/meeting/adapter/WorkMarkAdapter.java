/*
 * Lists work marks as single-line rows showing each mark's project name, with an optional item
 * click callback. setWorkMarks swaps the list and redraws, and until it is called the count is
 * zero. onCreateViewHolder and onBindViewHolder forward to public helpers that inflate the text
 * row and set its text and click handler.
 */
package com.calderel.meeting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.WorkMark;

import java.util.List;

public class WorkMarkAdapter extends RecyclerView.Adapter {

    private List<WorkMark> workMarks;

    /**
     * Created lazily from the first parent's context and then reused for all later rows.
     */
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    @Override
    public WorkMarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only builds WorkMarkViewHolder.
        bindViewHolder((WorkMarkViewHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Passing null empties the list, because getItemCount treats null as zero rows.
     */
    public void setWorkMarks(List<WorkMark> workMarks) {
        this.workMarks = workMarks;
        notifyDataSetChanged();
    }

    public WorkMarkViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new WorkMarkViewHolder(inflater.inflate(R.layout.item_textview, parent, false));
    }

    public void bindViewHolder(final WorkMarkViewHolder holder, int position) {
        // Shows the PrjName field of the mark at this position.
        holder.contentText.setText(workMarks.get(position).PrjName);
        // A listener is attached on each bind. The position is read at click time, so it follows
        // changes to the list.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return workMarks == null ? 0 : workMarks.size();
    }

    class WorkMarkViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        public WorkMarkViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
