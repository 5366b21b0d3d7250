/*
 * Feeds a pull-to-refresh RecyclerView with company notices and an optional load-more footer row.
 * Each notice row shows the title and a line with the author and send date. setData replaces the
 * whole list and asks the view to rebind everything. getItemCount and getItemViewType add header
 * and footer slots around the notices.
 */
package com.calderel.meeting.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.CorpNotiListBean;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRAdapter;

import java.util.List;

public class CorpNoticeAdapter extends PTRAdapter<RecyclerView.ViewHolder> {

    List<CorpNotiListBean.ResultBean> notices;
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CorpNotiListBean.ResultBean> data) {
        Log.d("CorpNotiListAdapter", "setData: ");
        this.notices = data;
        notifyDataSetChanged();
    }

    public CorpNoticeAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the footer and gets the load-more layout; every other type gets a notice
        // row.
        return viewType == 1 ? new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loadmore, parent, false)) :
                new NoticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_corp_noti, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NoticeViewHolder) {
            Log.i("CorpNotiListAdapter", "onBindViewHolder: " + position);
            ((NoticeViewHolder) holder).titleView.setText(notices.get(position).getTitle());
            ((NoticeViewHolder) holder).dateTimeView.setText(notices.get(position).getAuthor() + "   " + notices.get(position).getSendDate());
            // The listener is read at bind time, so rows bound before setListener only get it on
            // their next bind. The position is read at click time, so it follows later inserts and
            // removals.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With five notices and the footer shown, the count is six, so position 5 becomes the
        // footer.
        return isFooterShown() && position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // A null list still counts the header and footer slots, so the footer can show before any
        // data arrives.
        return notices != null ? notices.size() + (isHeaderShown() ? 1 : 0) + (isFooterShown() ? 1 : 0) : (isHeaderShown() ? 1 : 0) + (isFooterShown() ? 1 : 0);
    }


    static
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, dateTimeView;

        public NoticeViewHolder(View rootView) {
            super(rootView);

            titleView = (TextView) rootView.findViewById(R.id.tv_notice_title);
            dateTimeView = (TextView) rootView.findViewById(R.id.tv_date_time);

        }
    }

}
