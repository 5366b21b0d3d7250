/*
 * Lists Task entries with their site name, group name and creation date, and shows a sync icon
 * only on tasks whose ID is in the selectedIds set. Tapping that icon spins it with a rotation
 * animation that restarts itself when it ends and notifies the SyncClickListener with the row's
 * position. setSelectedIds swaps the set and redraws the list.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.Task;

import java.util.ArrayList;
import java.util.Set;

public class TaskDetailAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Task> tasks;
	/**
	 * Must not be null while rows are drawn, as getView calls contains on it.
	 */
	private Set<String> selectedIds;
	SyncClickListener syncListener;
	/**
	 * One animation instance, loaded with a linear interpolator in the constructor, is shared by
	 * every row's sync icon.
	 */
	Animation rotateAnimation;

	public TaskDetailAdapter(Context context, ArrayList<Task> tasks, Set<String> selectedIds) {
		this.context = context;
		this.tasks = tasks;
		this.selectedIds = selectedIds;
		initAnimation();
	}

	void initAnimation() {
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setAnimationListener(new LoopAnimationListener());
	}

	// Restarts the animation each time it ends
	class LoopAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			animation.reset();
			animation.setAnimationListener(new LoopAnimationListener());
			animation.start();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	public void setSelectedIds(Set<String> selectedIds) {
		this.selectedIds = selectedIds;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null task list counts as empty, so the list shows no rows.
		return tasks == null ? 0 : tasks.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so a Task cannot be fetched through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		if (convertView == null) {
			holder = new TaskViewHolder();
			convertView = View.inflate(context, R.layout.item_list_task_detail, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.messageView = (TextView) convertView.findViewById(R.id.tv_massage);
			holder.syncView = (ImageView) convertView.findViewById(R.id.iv_sync);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		// A recycled row may carry the icon and spin of an earlier task, so both are cleared
		// before binding.
		holder.syncView.setVisibility(View.GONE);
		holder.syncView.clearAnimation();
		holder.timeView.setText(tasks.get(position).CreateDate);
		holder.messageView.setText(tasks.get(position).GroupName);
		holder.titleView.setText(tasks.get(position).SiteName);
		if (selectedIds.contains(tasks.get(position).ID)) {
			holder.syncView.setVisibility(View.VISIBLE);
			holder.syncView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a listener the tap does nothing, not even the spin.
					if (syncListener != null) {
						v.startAnimation(rotateAnimation);
						syncListener.onSyncClick(position);
					}
				}
			});
		}
		return convertView;
	}

	public void setSyncClickListener(SyncClickListener listener) {
		syncListener = listener;
	}

	public interface SyncClickListener {
		void onSyncClick(int position);
	}

	public class TaskViewHolder {

		TextView titleView;
		TextView messageView;
		TextView timeView;
		ImageView syncView;
	}
}
