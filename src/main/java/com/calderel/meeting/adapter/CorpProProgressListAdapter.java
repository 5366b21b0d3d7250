/*
 * Lists project progress entries, each with a project name and creation date, in a PTRAdapter
 * pull-to-refresh list. setProgressList swaps the data in and redraws. View type 1 yields a
 * load-more row and any other type yields a progress row. onBindViewHolder fills progress rows
 * and, when set, attaches click and long-click listeners that report the holder's current adapter
 * position. The count adds one each for the header and footer flags to the list size.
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
import com.calderel.meeting.bean.ProgressListBean;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRAdapter;

import java.util.List;

public class CorpProProgressListAdapter extends PTRAdapter {
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    List<ProgressListBean.ResultlistBean> progressList;

    /**
     * Created lazily from the first parent's context and reused for later rows.
     */
    LayoutInflater inflater;


    public void setProgressList(List<ProgressListBean.ResultlistBean> progressList) {
        this.progressList = progressList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // View type 1 is the load-more row; every other type is a progress row.
        if (viewType == 1) {

            return new LoadMoreViewHolder(inflater.inflate(R.layout.view_loadmore, parent, false));

        } else {
            return new MyViewHolder(inflater.inflate(R.layout.item_list_pro_sup, parent, false));
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Load-more rows are skipped, since only progress rows carry entry data.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).tv_date.setText(progressList.get(position).getCreateDate());

            ((MyViewHolder) holder).tv_title.setText(progressList.get(position).getProName());

            // Listeners must be set before rows are bound; a row bound earlier keeps whatever it
            // had.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when tapped, not when bound, so it follows the row
                        // if it moves.
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }

            if (onItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The listener's result is passed back, so returning true consumes the
                        // long press.
                        return onItemLongClickListener.onItemLongClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {

        // For example, header and footer both shown with 5 entries gives 7; a null list counts as
        // 0.
        return (headerShown ? 1 : 0)
                + (footerShown ? 1 : 0)
                + (progressList != null ? progressList.size() : 0);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_time)
        TextView tv_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
