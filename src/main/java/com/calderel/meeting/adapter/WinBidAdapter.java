/*
 * Shows a paged list of bid-award entries in a RecyclerView, with header and footer flags from
 * PTRAdapter. getItemCount and getItemViewType derive the rows and their types from those flags
 * and the list size. onCreateViewHolder inflates the shared bid row layout or the load-more
 * footer. onBindViewHolder fills each bid row with its category, date, bid name, bid type and
 * focus mark. The list comes from the constructor and is never replaced here.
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
import com.calderel.meeting.bean.WinBid;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRAdapter;

import java.util.List;

public class WinBidAdapter extends PTRAdapter<RecyclerView.ViewHolder> {

    /**
     * Only rows bound after this is set get a click handler.
     */
    OnItemClickListener itemClickListener;
    protected  Context context;
    List<WinBid.MsglistBean> bids;

    /**
     * A null list is allowed and counts as zero rows.
     */
    public WinBidAdapter(Context context,List<WinBid.MsglistBean> bids) {
        this.context = context;
        this.bids = bids;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    // view types: 2 header, 1 load-more footer, 0 item
    @Override
    public int getItemViewType(int position) {
        // Example: header and footer both shown with 3 bids gives 5 rows. Position 0 is type 2,
        // position 4 is type 1, and positions 1 to 3 are type 0.
        return isHeaderShown() && position == 0 ?
                2 : isFooterShown() && position == getItemCount() - 1 ?
                1 : 0;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the item_call_win_bid row layout, and bidName is bound into that layout's project
        // name view.
        return viewType == 0 ?
                new WinBidViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call_win_bid,parent,false)): viewType == 1 ?
                new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_loadmore,parent,false)):null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WinBidViewHolder) {
            // Position indexes bids directly, without subtracting a header row.
            String cTitle = bids.get(position).getCTitle();
            // A null category hides the view so the row closes up; otherwise the category is shown
            // wrapped in 【】.
            if (cTitle != null) {
                ((WinBidViewHolder) holder).cTitle.setVisibility(View.VISIBLE);
                ((WinBidViewHolder) holder).cTitle.setText("【" + cTitle + "】");
            }else{
                ((WinBidViewHolder) holder).cTitle.setVisibility(View.GONE);
            }
            ((WinBidViewHolder) holder).dateBidStart.setText(bids.get(position).getStartDate());
            ((WinBidViewHolder) holder).bidName.setText(bids.get(position).getBidName());

            // The cast unboxes, so zbflag must be a Double when non-null. Null or 0 gives 【公开】
            // with gkzb, 1 gives 【邀请招标】 with yqzb, and any other value gives 【直接发包】 with zjfb.
            Object zbflag = bids.get(position).getZbflag();
            if (zbflag != null && (double) zbflag != 0) {
                if ((double) zbflag == 1) {
                    ((WinBidViewHolder) holder).zbflag.setText("【邀请招标】");
                    ((WinBidViewHolder) holder).icon.setImageResource(R.mipmap.yqzb);
                } else {
                    ((WinBidViewHolder) holder).zbflag.setText("【直接发包】");
                    ((WinBidViewHolder) holder).icon.setImageResource(R.mipmap.zjfb);
                }
            } else {
                ((WinBidViewHolder) holder).zbflag.setText("【公开】");
                ((WinBidViewHolder) holder).icon.setImageResource(R.mipmap.gkzb);
            }
            // Non-null and not "0" means focused. INVISIBLE keeps the icon's space in the row.
            String isFocus = bids.get(position).getIsFocus();
            if (isFocus != null && !"0".equals(isFocus)) {
                ((WinBidViewHolder) holder).focusIcon.setVisibility(View.VISIBLE);
            } else {
                ((WinBidViewHolder) holder).focusIcon.setVisibility(View.INVISIBLE);
            }
            // The listener is set again on each bind, and it reads the adapter position at click
            // time.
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
        return bids==null?0:bids.size()+(isFooterShown()?1:0) +(isHeaderShown()?1:0);
    }


    /**
     * Looks up the row's views once per inflate.
     */
    static class WinBidViewHolder extends RecyclerView.ViewHolder{
        ImageView focusIcon;
        ImageView icon;
        TextView cTitle;
        TextView zbflag;
        TextView bidName;
        TextView dateBidStart;
        public WinBidViewHolder(View view) {
            super(view);
            focusIcon = (ImageView) view.findViewById(R.id.iv_focus);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            cTitle = (TextView) view.findViewById(R.id.tv_CTitle);
            zbflag = (TextView) view.findViewById(R.id.tv_zbflag);
            bidName = (TextView) view.findViewById(R.id.tv_ProjectName);
            dateBidStart = (TextView) view.findViewById(R.id.tv_DateBidStart);
        }
    }


}
