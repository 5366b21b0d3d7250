/*
 * Backs an AdapterView with a list of Massage beans. getView inflates item_list_massage only when
 * no convertView is passed, caches its four child views in a MessageViewHolder stored as the
 * view's tag, and on later calls reads them back from the tag.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.Massage;

import java.util.ArrayList;

/**
 * 收件箱/发件箱消息列表。Each row shows Title, SendDate and Content; the icon shows only for an
 * unread message.
 */
public class MessageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Massage> items;

	public MessageAdapter(Context context, ArrayList<Massage> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// items is read without a null check, so the caller must pass a non-null list.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = View
					.inflate(this.context, R.layout.item_list_massage, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.tv_massage);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// IsRead is compared as a string: only "false" or "0" show the icon, null or any other
		// value hides it, and calling equals on the literal keeps a null IsRead from throwing.
		Massage massage = items.get(position);
		holder.titleView.setText(massage.Title);
		holder.timeView.setText(massage.SendDate);
		holder.messageView.setText(massage.Content);
		// 未读消息显示图标
		holder.imageView.setVisibility("false".equals(massage.IsRead) || "0".equals(massage.IsRead)
				? View.VISIBLE : View.INVISIBLE);

		return convertView;
	}

	public class MessageViewHolder {
		ImageView imageView;
		TextView titleView;
		TextView timeView;
		TextView messageView;
	}
}
