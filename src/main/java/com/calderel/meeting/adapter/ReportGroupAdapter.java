/*
 * Shows one row per User with the person's name and, for a positive unread count, a RoundNumber
 * badge. Pressing a badge hands it to the single BounceCircle passed in: the circle is set up over
 * the badge's spot with the same radius and text, the badge is hidden, and later drag and release
 * events go to the circle. Row clicks go to an optional listener.
 */
package com.calderel.meeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.DisplayUtil;
import com.calderel.meeting.view.BounceCircle;
import com.calderel.meeting.view.RoundNumber;

import java.util.List;

/**
 * Adapter for the member rows of one report group. Each row's unread badge can be pressed and
 * dragged out as the shared BounceCircle, like the group rows of ReportGroupAdapter2.
 */
public class ReportGroupAdapter extends RecyclerView.Adapter {

	private ReportGroupClickListener clickListener;
	private ReportGroupSelectListener selectListener;
	/**
	 * One circle serves every row; each badge press reconfigures it.
	 */
	private BounceCircle bounceCircle;

	public interface ReportGroupClickListener {
		void onItemClick(View view, int position);
	}

	public interface ReportGroupSelectListener {
		void onSelect(int position);
	}

	class MemberViewHolder extends RecyclerView.ViewHolder {

		TextView nameView;
		RoundNumber badgeView;

		public MemberViewHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.tv_name);
			badgeView = (RoundNumber) view.findViewById(R.id.number);
		}
	}

	private Context context;
	private List<User> members;

	/**
	 * context must be an Activity, because onPress reads its status bar height.
	 */
	public ReportGroupAdapter(Context context, List<User> members, BounceCircle circle) {
		this.context = context;
		this.members = members;
		this.bounceCircle = circle;
	}

	public void setClickListener(ReportGroupClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setSelectListener(ReportGroupSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_group_member, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final MemberViewHolder holder = (MemberViewHolder) viewHolder;
		holder.nameView.setText(members.get(position).PersonName);
		int num = members.get(position).NotReadMessageCount;
		// Visibility is set in both branches because rows are recycled; zero or a negative count
		// hides the badge.
		if (num > 0) {
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.badgeView.setMessage(num + "");
		} else {
			holder.badgeView.setVisibility(View.GONE);
		}

		holder.badgeView.setClickListener(new RoundNumber.TouchListener() {
			@Override
			public void onPress() {
				// selectListener is called without a null check, so setSelectListener must come
				// before any badge can be pressed.
				selectListener.onSelect(position);
				int[] location = new int[2];
				holder.badgeView.getLocationOnScreen(location);
				// A badge 40 px wide at screen (100, 300) with a 50 px status bar gives radius 20
				// and centre (120, 270): screen x plus radius, screen y less the status bar plus
				// radius.
				int radius = holder.badgeView.getWidth() / 2;
				int circleX = location[0] + radius;
				int circleY = location[1] - DisplayUtil.getStatusBarHeight((Activity) context) + radius;
				bounceCircle.configure(radius, circleX, circleY, holder.badgeView.getMessage());
				bounceCircle.setVisibility(View.VISIBLE);
				// The badge is hidden while the circle is drawn in its place, and setOrginView
				// then hands the circle the badge view.
				holder.badgeView.setVisibility(View.INVISIBLE);
				bounceCircle.setOrginView(holder.badgeView);
			}

			@Override
			public void onDrag(float targetX, float targetY) {
				bounceCircle.setTarget(targetX, targetY);
			}

			@Override
			public void onRelease() {
				bounceCircle.release();
			}
		});

		// Attached only when a listener is set at bind time.
		if (clickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// members is read without a null check, so the caller must pass a non-null list.
		return members.size();
	}
}
