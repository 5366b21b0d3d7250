/*
 * Shows a paged list of call-for-bid messages in a RecyclerView, on top of PTRAdapter, which
 * supplies the header and footer flags. getItemCount and getItemViewType turn those flags and the
 * list size into a row count and three view types. onCreateViewHolder inflates either the bid row
 * or the load-more footer for those types, and onBindViewHolder fills bid rows from the message at
 * that position. The list given to the constructor is the only data source, and no method here
 * replaces it.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.CallBid;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRAdapter;

import java.util.List;

public class CallBidAdapter extends PTRAdapter<RecyclerView.ViewHolder> {

    /**
     * Read on each bind, so rows bound before it is set get no click handler.
     */
    OnItemClickListener itemClickListener;
    protected  Context context;
    List<CallBid.MsglistBean> messages;

    /**
     * The list is stored as given, and a null list counts as zero rows.
     */
    public CallBidAdapter(Context context,List<CallBid.MsglistBean> messages) {
        this.context = context;
        this.messages = messages;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    // view types: 2 header, 1 load-more footer, 0 item
    @Override
    public int getItemViewType(int position) {
        // Example: with the footer shown and no header, 10 messages give 11 rows, and position 10
        // is type 1.
        return isHeaderShown() && position == 0 ?
                2 : isFooterShown() && position == getItemCount() - 1 ?
                1 : 0;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated without attaching to the parent, because RecyclerView adds the
        // view itself.
        return viewType == 0 ?
                new CallBidViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call_win_bid,parent,false)): viewType == 1 ?
                new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_loadmore,parent,false)):null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CallBidViewHolder) {
            // Position indexes messages directly, with no header offset subtracted.
            String cTitle = messages.get(position).getCTitle();
            // A null category hides the view so the row closes up; otherwise the category is shown
            // wrapped in 【】.
            if (cTitle != null) {
                ((CallBidViewHolder) holder).cTitle.setVisibility(View.VISIBLE);
                ((CallBidViewHolder) holder).cTitle.setText("【" + cTitle + "】");
            }else{
                ((CallBidViewHolder) holder).cTitle.setVisibility(View.GONE);
            }
            // startDate is preferred, and getDateBidStart is shown only when startDate is null.
            String startDate = messages.get(position).getStartDate();
            if (startDate != null) {
                ((CallBidViewHolder) holder).dateBidStart.setText(startDate);
            } else {
                ((CallBidViewHolder) holder).dateBidStart.setText(messages.get(position).getDateBidStart());
            }
            ((CallBidViewHolder) holder).projectName.setText(messages.get(position).getProjectName());

            // The (double) cast unboxes, so a non-null zbflag must hold a Double. Null or 0 gives
            // 【公开】 with gkzb, 1 gives 【邀请招标】 with yqzb, and any other value gives 【直接发包】 with
            // zjfb.
            Object zbflag = messages.get(position).getZbflag();
            if (zbflag != null && (double) zbflag != 0) {
                if ((double) zbflag == 1) {
                    ((CallBidViewHolder) holder).zbflag.setText("【邀请招标】");
                    ((CallBidViewHolder) holder).icon.setImageResource(R.mipmap.yqzb);
                } else {
                    ((CallBidViewHolder) holder).zbflag.setText("【直接发包】");
                    ((CallBidViewHolder) holder).icon.setImageResource(R.mipmap.zjfb);
                }
            } else {
                ((CallBidViewHolder) holder).zbflag.setText("【公开】");
                ((CallBidViewHolder) holder).icon.setImageResource(R.mipmap.gkzb);
            }
            // Any non-null value other than "0" counts as focused. INVISIBLE keeps the icon's
            // space, so the row layout does not shift.
            String isFocus = messages.get(position).getIsFocus();
            if (isFocus != null && !"0".equals(isFocus)) {
                ((CallBidViewHolder) holder).focusIcon.setVisibility(View.VISIBLE);
            } else {
                ((CallBidViewHolder) holder).focusIcon.setVisibility(View.INVISIBLE);
            }
            // A fresh listener is set on every bind. getAdapterPosition is read at click time, so
            // the reported index follows later inserts or removals.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer each add one row, and only while shown.
        return messages==null?0:messages.size()+(isFooterShown()?1:0) +(isHeaderShown()?1:0);
    }


    /**
     * Holds one row's views, looked up once per inflate so that binding does not search the view
     * tree again.
     */
    static class CallBidViewHolder extends RecyclerView.ViewHolder{
        ImageView focusIcon;
        ImageView icon;
        TextView cTitle;
        TextView zbflag;
        TextView projectName;
        TextView dateBidStart;
        public CallBidViewHolder(View view) {
            super(view);
            focusIcon = (ImageView) view.findViewById(R.id.iv_focus);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            cTitle = (TextView) view.findViewById(R.id.tv_CTitle);
            zbflag = (TextView) view.findViewById(R.id.tv_zbflag);
            projectName = (TextView) view.findViewById(R.id.tv_ProjectName);
            dateBidStart = (TextView) view.findViewById(R.id.tv_DateBidStart);
        }
    }


}
