/*
 * Lists tasks in a ListView, each row showing the project name, the user's name and a status line.
 * getView reuses recycled rows through a holder cached in the row's tag and rebuilds the status
 * text on every call.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.Task;

import java.util.ArrayList;

public class TaskAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Task> tasks;
	
	public TaskAdapter(Context context, ArrayList<Task> tasks) {
		this.context = context;
		this.tasks = tasks;
	}
	
	@Override
	public int getCount() {
		return this.tasks.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		// The layout is inflated only when there is no recycled row to reuse.
		if (convertView == null) {
			holder = new TaskViewHolder();
			convertView = View.inflate(this.context, R.layout.item_list_task,
					null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.messageView = (TextView) convertView.findViewById(R.id.tv_massage);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		holder.nameView.setText(this.tasks.get(position).UserName);
		holder.titleView.setText(tasks.get(position).ProjectName);

		String state = tasks.get(position).StateText;
		String startTime = tasks.get(position).StartDateTime;
		String endTime = tasks.get(position).EndDateTime;
		// Only the "整改" state with both a start and an end time gets the deadline wording, giving
		// "整改 期限为:" followed by start, "至" and end. A null or empty time falls back to the plain
		// state text.
		if ("整改".equals(state) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			// The two leading full-width spaces indent the status line in both cases.
			holder.messageView.setText("　　" + state + " 期限为:" + startTime + "至" + endTime);
		}else {
			holder.messageView.setText("　　" + tasks.get(position).StateText);
		}
		return convertView;
	}
	
	public class TaskViewHolder {
		TextView titleView;
		TextView nameView;
		TextView messageView;
	}
}
