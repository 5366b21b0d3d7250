/*
 * Fills item_list_task rows from RectifyListBean items; each inflated row keeps its three text
 * views in a holder stored as its tag, and inflation uses the parent's context, so the adapter
 * keeps no Context of its own.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.RectifyListBean;

import java.util.List;

/**
 * 整改问题列表：工程名称、检查组和整改状态，以及创建时间
 */
public class RectifyListAdapter extends BaseAdapter {

	private List<RectifyListBean> rectifyList;

	public RectifyListAdapter(List<RectifyListBean> rectifyList) {
		this.rectifyList = rectifyList;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return rectifyList == null ? 0 : rectifyList.size();
	}

	@Override
	public Object getItem(int position) {
		return rectifyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RectifyViewHolder holder;
		if (convertView == null) {
			holder = new RectifyViewHolder();
			convertView = View.inflate(parent.getContext(), R.layout.item_list_task, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.messageView = (TextView) convertView.findViewById(R.id.tv_massage);
			// The creation date goes into the view with id tv_name.
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (RectifyViewHolder) convertView.getTag();
		}
		// Only ProChangeType 1 reads as rectified; any other value, not just 0, shows 未整改, joined
		// to the group name by two full-width spaces.
		RectifyListBean rectify = rectifyList.get(position);
		holder.titleView.setText(rectify.getProName());
		// ProChangeType: 0 未整改, 1 已整改
		holder.messageView.setText(rectify.getGroupName() + "　　" + (rectify.getProChangeType() == 1 ? "已整改" : "未整改"));
		holder.dateView.setText(rectify.getCreateDate());
		return convertView;
	}

	class RectifyViewHolder {
		TextView titleView;
		TextView messageView;
		TextView dateView;
	}
}
