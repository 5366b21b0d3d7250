/*
 * Feeds a RecyclerView from two bean lists laid end to end, with an optional header at position 0
 * and a load-more footer at the end whenever the PTRAdapter base reports them shown. getItemCount
 * adds the two list sizes plus one for each shown header or footer, getItemViewType maps a
 * position to a row kind from the same flags, and onCreateViewHolder inflates the layout for that
 * kind. onBindViewHolder fills item rows only, picking the list by comparing the position with the
 * GG size. Both lists are the caller's own objects kept by reference, and a null list counts as
 * empty.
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
import com.calderel.meeting.bean.Collection;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRAdapter;

import java.util.List;

/**
 * Lists the followed notices: the GG rows (招标公告) first, then the GS rows (中标公示), in the
 * item_call_win_bid layout. Positions run over both lists, so with 3 GG rows position 4 is GS row 1.
 */
public class BidListAdapter extends PTRAdapter<RecyclerView.ViewHolder> {

    OnItemClickListener itemClickListener;
    protected Context context;
    List<Collection.GGListBean> ggList;
    List<Collection.GSListBean> gsList;

    public BidListAdapter(Context context, List<Collection.GGListBean> ggList, List<Collection.GSListBean> gsList) {
        this.context = context;
        this.ggList = ggList;
        this.gsList = gsList;
    }

    /**
     * Only rows bound after this call get the listener, because onBindViewHolder attaches a click
     * handler only when the field is non-null at bind time.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // view types: 2 header, 1 load-more footer, 0 item
    @Override
    public int getItemViewType(int position) {
        // With 3 GG rows, 2 GS rows and only the footer shown, getItemCount is 6, so position 5
        // gets type 1 and positions 0 to 4 get type 0.
        return isHeaderShown() && position == 0 ?
                2 : isFooterShown() && position == getItemCount() - 1 ?
                1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ?
                new BidViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call_win_bid, parent, false)) : viewType == 1 ?
                new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_loadmore, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BidViewHolder) {
            BidViewHolder bidHolder = (BidViewHolder) holder;
            // Positions below ggSize index ggList directly; the rest are shifted down by ggSize
            // into gsList, so with 3 GG rows position 3 reads gsList[0].
            int ggSize = ggSize();
            String cTitle;
            int zbflag;
            int isFocus;
            if (position < ggSize) {
                Collection.GGListBean gg = ggList.get(position);
                cTitle = gg.getCTitle();
                zbflag = gg.getZbflag();
                isFocus = gg.getIsFocus();
                bidHolder.dateBidStart.setText(gg.getDateBidStart());
                bidHolder.projectName.setText(gg.getProjectName());
            } else {
                Collection.GSListBean gs = gsList.get(position - ggSize);
                cTitle = gs.getCTitle();
                zbflag = gs.getZbflag();
                isFocus = gs.getIsFocus();
                // GS rows put StartDate and BidName into the same two views that GG rows fill with
                // DateBidStart and ProjectName.
                bidHolder.dateBidStart.setText(gs.getStartDate());
                bidHolder.projectName.setText(gs.getBidName());
            }
            if (cTitle != null) {
                // Visibility is set on both branches because holders are recycled: a row reused
                // from one that had no title would otherwise stay hidden.
                bidHolder.cTitle.setVisibility(View.VISIBLE);
                bidHolder.cTitle.setText("【" + cTitle + "】");
            } else {
                bidHolder.cTitle.setVisibility(View.GONE);
            }
            // 0 shows 公开, 1 shows 邀请招标, any other value 直接发包, as in CallBidAdapter.
            if (zbflag == 1) {
                bidHolder.zbflag.setText("【邀请招标】");
                bidHolder.icon.setImageResource(R.mipmap.yqzb);
            } else if (zbflag != 0) {
                bidHolder.zbflag.setText("【直接发包】");
                bidHolder.icon.setImageResource(R.mipmap.zjfb);
            } else {
                bidHolder.zbflag.setText("【公开】");
                bidHolder.icon.setImageResource(R.mipmap.gkzb);
            }
            // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not
            // shift with the follow state.
            bidHolder.focusIcon.setVisibility(isFocus != 0 ? View.VISIBLE : View.INVISIBLE);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it follows moves since binding;
                        // it counts over both lists combined, not within either one.
                        itemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    private int ggSize() {
        return ggList == null ? 0 : ggList.size();
    }

    @Override
    public int getItemCount() {
        return ggSize() + (gsList == null ? 0 : gsList.size())
                + (isFooterShown() ? 1 : 0) + (isHeaderShown() ? 1 : 0);
    }

    /**
     * Finds each child view once per inflated row, so binding only sets text, images and
     * visibility.
     */
    static class BidViewHolder extends RecyclerView.ViewHolder {
        ImageView focusIcon;
        ImageView icon;
        TextView cTitle;
        TextView zbflag;
        TextView projectName;
        TextView dateBidStart;

        public BidViewHolder(View view) {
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
