/*
 * Lists StandardQuery records, one inflated row per record showing its UserName, Title and
 * EnterDate with the row's image hidden. getView reuses a recycled row when one is passed in and
 * takes its DocumentViewHolder from the view tag instead of looking the child views up again.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.StandardQuery;

import java.util.ArrayList;

public class DocumentAdapter3 extends BaseAdapter {

	private Context context;
	private ArrayList<StandardQuery> documents;

	public DocumentAdapter3(Context context, ArrayList<StandardQuery> files) {
		this.context = context;
		this.documents = files;
	}

	@Override
	public int getCount() {
		return documents.size();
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
		DocumentViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent on first use; the holder is stored as the row's tag so later
			// binds of this recycled row skip the view lookups.
			convertView = View.inflate(context, R.layout.item_list_docment, null);
			holder = new DocumentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DocumentViewHolder) convertView.getTag();
		}
		holder.userNameView.setText(documents.get(position).UserName);
		holder.titleView.setText(documents.get(position).Title);
		holder.enterDateView.setText(documents.get(position).EnterDate);
		// The icon is hidden on every bind, so no row of this list shows it.
		holder.iconView.setVisibility(View.GONE);
		return convertView;
	}

	public class DocumentViewHolder {

		TextView titleView;
		TextView userNameView;
		TextView enterDateView;
		ImageView iconView;

		public DocumentViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.tv_title);
			userNameView = (TextView) view.findViewById(R.id.tv_time);
			enterDateView = (TextView) view.findViewById(R.id.tv_EnterDate);
			iconView = (ImageView) view.findViewById(R.id.imageView);
		}
	}
}
