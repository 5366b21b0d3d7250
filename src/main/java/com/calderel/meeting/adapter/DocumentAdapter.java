/*
 * Lists document rows from one of two sources, bid messages or project info entries, using the
 * header and footer flags from PTRAdapter. setMessages and setProjectInfos swap in a list and
 * redraw. Whenever messages is non-null it is used for both counting and binding, and projectInfos
 * is used only otherwise. onBindViewHolder hands each row to bindMessage or bindProjectInfo, which
 * decide what goes into the title, the date and the third text view. Both lists start null, so the
 * adapter reports zero rows until one is set.
 */
package com.calderel.meeting.adapter;

import android.graphics.Color;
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

public class DocumentAdapter extends PTRAdapter<RecyclerView.ViewHolder> {

    List<CallBid.MsglistBean> messages;
    List<CallBid.ProjectinfoBean> projectInfos;
    /**
     * Rows bound before this is set get no click handler.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // view types: 2 header, 1 load-more footer, 0 item
    @Override
    public int getItemViewType(int position) {
        // Typing matches the count: the header is at 0 when shown, the footer is in the last slot
        // when shown, and every other position is an item.
        return isHeaderShown() && position == 0 ?
                2 : isFooterShown() && position == getItemCount() - 1 ?
                1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter stores no Context of its own.
        return viewType == 0 ?
                new DocumentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_docment, parent, false)) : viewType == 1 ?
                new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loadmore, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DocumentViewHolder) {

            // messages is checked first, matching getItemCount, so a non-null messages list hides
            // projectInfos even when both lists are set.
            if (messages != null) {
                bindMessage(((DocumentViewHolder) holder), position);
            }else if(projectInfos!=null){
                bindProjectInfo((DocumentViewHolder) holder,position);
            }
            ((DocumentViewHolder) holder).icon.setVisibility(View.GONE);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it reflects later changes to the
                        // list.
                        itemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    private void bindProjectInfo(DocumentViewHolder holder, int position) {
        // Fills the title, the entry date and the third view from the project info at the same
        // position, with no header offset.
        holder.title.setText(projectInfos.get(position).getTitle());
        holder.enterDate.setText(projectInfos.get(position).getIsrtDate());
        holder.time.setText(projectInfos.get(position).getOperateContent());
    }

    private void bindMessage(DocumentViewHolder holder,int position){
        String startDate = messages.get(position).getStartDate();
        String registerDate = messages.get(position).getRegisterDate();
        String updateTime = messages.get(position).getUpdateTime();
        // The row kind is chosen by which date is present: registerDate first, then updateTime,
        // and otherwise a bid row.
        if (registerDate != null) {//标段信息
            holder.enterDate.setText(registerDate);
            holder.title.setText(messages.get(position).getProjectName());
            holder.time.setText(messages.get(position).getAqContent());
        }else if(updateTime!=null){
            holder.enterDate.setText(updateTime);
            holder.title.setText(messages.get(position).getTitle());
        }else {
            // When startDate is present, the row shows that date labelled 中标. Otherwise it shows
            // getDateBidStart labelled 招标.
            if (startDate != null) {
                holder.enterDate.setText(startDate);
                holder.time.setText("中标");
            } else {
                holder.enterDate.setText(messages.get(position).getDateBidStart());
                holder.time.setText("招标");
            }
            // Red background with white text marks the bid label, and only this branch sets these
            // colours.
            holder.time.setBackgroundColor(Color.RED);
            holder.time.setTextColor(Color.WHITE);
            holder.title.setText(messages.get(position).getProjectName());
        }
    }

    @Override
    public int getItemCount() {
        // Example: messages null, 5 project infos, header shown and footer hidden gives 6 rows.
        return messages == null ?
                projectInfos == null ? 0 : projectInfos.size() + (isFooterShown() ? 1 : 0) + (isHeaderShown() ? 1 : 0)
                : messages.size() + (isFooterShown() ? 1 : 0) + (isHeaderShown() ? 1 : 0);

    }

    /**
     * Replaces the list and redraws every row. Passing null makes the adapter fall back to
     * projectInfos.
     */
    public void setMessages(List<CallBid.MsglistBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Takes effect only while messages is null.
     */
    public void setProjectInfos(List<CallBid.ProjectinfoBean> projectInfos) {
        this.projectInfos = projectInfos;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views, which are found once at inflate.
     */
    static class DocumentViewHolder extends RecyclerView.ViewHolder {

        TextView title;//标题
        TextView time;//招标/中标/备注
        TextView enterDate;//录入日期
        ImageView icon;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            enterDate = (TextView) itemView.findViewById(R.id.tv_EnterDate);
            icon = (ImageView) itemView.findViewById(R.id.imageView);

        }
    }
}
