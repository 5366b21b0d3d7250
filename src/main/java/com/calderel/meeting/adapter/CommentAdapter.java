/*
 * Binds a list of comments to a RecyclerView, each row showing the comment text, the sender's name
 * and the send time. onCreateViewHolder and onBindViewHolder hand off to the typed create and bind
 * methods, which work with the single CommentViewHolder row type.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.DayWorkDetail;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    Context context;
    List< DayWorkDetail.ReplistBean> comments;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentViewHolder instances.
        bindCommentViewHolder((CommentViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent,viewType);
    }

    public CommentAdapter(Context context, List<DayWorkDetail.ReplistBean> comments) {
        this.comments = comments;
        this.context = context;
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout parameters from the
        // RecyclerView without being added to it; RecyclerView attaches rows itself.
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_layout, parent, false));
    }

    public void bindCommentViewHolder(CommentViewHolder holder, int position) {
        holder.contentView.setText(comments.get(position).MC_Content);
        holder.senderView.setText(comments.get(position).MC_SendName);
        holder.dateView.setText(comments.get(position).MC_SendDate);
    }

    @Override
    public int getItemCount() {
        // A null comment list counts as empty, so the view shows nothing instead of failing.
        return comments == null ? 0 : comments.size();
    }


    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView contentView, senderView, dateView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            senderView = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date_time);

        }
    }

}
