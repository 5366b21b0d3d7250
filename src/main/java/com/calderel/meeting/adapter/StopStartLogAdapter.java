/*
 * Renders StopOrStartLog entries as list rows showing department and creation date, plus a reason
 * block whose presence depends on whether the entry has a Reason. Rows are recycled through a
 * LogViewHolder kept in the view tag, so each bind sets the visibility of the optional parts on
 * every path.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.StopOrStartLog;

import java.util.ArrayList;

public class StopStartLogAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<StopOrStartLog> logs;

	public StopStartLogAdapter(Context context, ArrayList<StopOrStartLog> logs) {
		this.context = context;
		this.logs = logs;
	}

	@Override
	public int getCount() {
		return logs.size();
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
		LogViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_list_log, null);
			holder = new LogViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LogViewHolder) convertView.getTag();
		}
		String reason = logs.get(position).Reason;
		// A null Reason hides both the reason block and the BName line, since BName is only shown
		// together with a reason.
		if (reason != null) {
			holder.reasonView.setText(reason);
			holder.reasonLayout.setVisibility(View.VISIBLE);
			// Only the exact reason "已复工" gets the tip "复工" in blue; every other non-null reason
			// gets "停工" in dark red.
			if ("已复工".equals(reason)) {
				holder.tipView.setText("复工");
				holder.tipView.setTextColor(context.getResources().getColor(R.color.blue));
			} else {
				holder.tipView.setText("停工");
				holder.tipView.setTextColor(context.getResources().getColor(R.color.red_dark));
			}
			// Within a reason, BName is optional and its line collapses when absent.
			String bName = logs.get(position).BName;
			if (bName != null) {
				holder.bNameView.setVisibility(View.VISIBLE);
				holder.bNameView.setText(bName);
			} else {
				holder.bNameView.setVisibility(View.GONE);
			}
		} else {
			holder.bNameView.setVisibility(View.GONE);
			holder.reasonLayout.setVisibility(View.GONE);
		}
		// Set on every path, whether or not a reason block is shown.
		holder.deptNameView.setText(logs.get(position).DeptName);
		holder.createDateView.setText(logs.get(position).CreateDate);
		return convertView;
	}

	public class LogViewHolder {
		TextView deptNameView;
		TextView createDateView;
		TextView reasonView;
		TextView tipView;
		TextView bNameView;
		LinearLayout reasonLayout;

		public LogViewHolder(View view) {
			deptNameView = (TextView) view.findViewById(R.id.tv_DeptName);
			createDateView = (TextView) view.findViewById(R.id.tv_CreateDate);
			reasonView = (TextView) view.findViewById(R.id.tv_Reason);
			tipView = (TextView) view.findViewById(R.id.tv_tip);
			bNameView = (TextView) view.findViewById(R.id.tv_BName);
			reasonLayout = (LinearLayout) view.findViewById(R.id.ll_reson);
		}
	}
}
