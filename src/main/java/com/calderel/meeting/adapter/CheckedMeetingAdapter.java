/*
 * Shows one row per message record in a ListView, with its title, send time and message text.
 * getView inflates the row layout only when no recycled view is offered, and it caches the
 * looked-up views in a holder stored as the view's tag. Recycled rows then only get their three
 * texts replaced.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.CheckedMeeting;

import java.util.ArrayList;

public class CheckedMeetingAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CheckedMeeting> items;

	public CheckedMeetingAdapter(Context context,
			ArrayList<CheckedMeeting> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Reads the size of the list given to the constructor, so that list must not be null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// A recycled row always carries a MessageViewHolder in its tag, because the tag is set in
		// this branch when the row is first made.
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
		
		holder.timeView.setText(items.get(position).SendDate);
		holder.messageView.setText(items.get(position).MessAdd);
		holder.titleView.setText(items.get(position).Title);

		return convertView;
	}

	public class MessageViewHolder {
		ImageView imageView;
		TextView titleView;
		TextView timeView;
		TextView messageView;
	}
}
