/*
 * Fills item_comment_layout rows from the HDinfoList beans of a TaskRectifyDetail, set through
 * setData; before that, or after a null list, the count is zero. Rows are recycled with their
 * three text views cached in a holder kept as the view's tag, and inflation uses the parent's
 * context.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.TaskRectifyDetail;

import java.util.List;

/**
 * 检查任务整改回复列表（TaskRectifyDetail 的 HDinfoList）：回复人和单位、时间、回复内容
 */
public class TaskReplyAdapter extends BaseAdapter {

	private List<TaskRectifyDetail.ResultlistBean.HDinfoListBean> replies;

	public void setData(List<TaskRectifyDetail.ResultlistBean.HDinfoListBean> replies) {
		this.replies = replies;
		// The list is kept by reference; edits made to it later show only after another notify
		// call.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder;
		if (convertView == null) {
			holder = new ReplyViewHolder();
			convertView = View.inflate(parent.getContext(), R.layout.item_comment_layout, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}
		TaskRectifyDetail.ResultlistBean.HDinfoListBean reply = replies.get(position);
		// User name and company share one view, separated by two spaces.
		holder.nameView.setText(reply.getUserName() + "  " + reply.getCorpName());
		holder.dateView.setText(reply.getCreateDate());
		// getContext is the bean's reply text, not an Android Context.
		holder.contentView.setText(reply.getContext());
		return convertView;
	}

	class ReplyViewHolder {
		TextView nameView;
		TextView dateView;
		TextView contentView;
	}
}
