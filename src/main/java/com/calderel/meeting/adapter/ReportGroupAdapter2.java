/*
 * Shows UserGroup rows in a RecyclerView with a name, a clickable icon and an unread-count badge,
 * and passes taps back through three listener interfaces. onCreateViewHolder and onBindViewHolder
 * delegate to createGroupViewHolder and bindGroupViewHolder. Pressing a badge hands it to a shared
 * BounceCircle overlay: the badge is hidden, the circle is placed over it and then follows drag
 * and release events, so the adapter's context must be a ReportGroupActivity.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.corp_workreport.ReportGroupActivity;
import com.calderel.meeting.bean.UserGroup;
import com.calderel.meeting.util.DisplayUtil;
import com.calderel.meeting.view.BounceCircle;
import com.calderel.meeting.view.RoundNumber;

import java.util.List;

public class ReportGroupAdapter2 extends RecyclerView.Adapter {

	private ItemClickListener itemClickListener;
	private ButtonClickListener buttonClickListener;
	private BadgeClickListener badgeClickListener;
	/**
	 * One overlay shared by all rows; each badge press reconfigures it and records that badge as
	 * its origin view.
	 */
	private BounceCircle bounceCircle;

	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface ButtonClickListener {
		void onButtonClick(View view, int position);
	}
	public interface BadgeClickListener {
		void onBadgeClick(final int pos);
	}

	class GroupViewHolder extends RecyclerView.ViewHolder {

		TextView nameView;
		ImageView iconView;
		RoundNumber badgeView;

		public GroupViewHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.tv_group);
			iconView = (ImageView) view.findViewById(R.id.iv_group);
			badgeView = (RoundNumber)view.findViewById(R.id.number);
		}
	}

	private Context context;
	private List<UserGroup> groups;

	public ReportGroupAdapter2(Context context, List<UserGroup> groups, BounceCircle circle) {
		this.groups = groups;
		this.context = context;
		this.bounceCircle = circle;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setButtonClickListener(ButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	public void setBadgeClickListener(BadgeClickListener listener) {
		this.badgeClickListener = listener;
	}

	public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_list_report_group, parent, false);
		return new GroupViewHolder(view);
	}

	public void bindGroupViewHolder(final GroupViewHolder holder, final int position) {
		holder.nameView.setText(groups.get(position).GroupName);
		int num = groups.get(position).NotReadMessaageCount;
		// Only a positive count shows the badge; zero or a negative count hides it, and because
		// rows are recycled both branches set visibility.
		if (num > 0) {
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.badgeView.setMessage(num + "");
		} else {
			holder.badgeView.setVisibility(View.GONE);
		}

		// badgeClickListener is called without a null check, so it must be set before any badge
		// can be pressed.
		holder.badgeView.setClickListener(new RoundNumber.TouchListener() {
			@Override
			public void onPress() {
				badgeClickListener.onBadgeClick(position);
				int[] location = new int[2];
				holder.badgeView.getLocationOnScreen(location);
				// The circle's centre is the badge's centre: a badge 40 wide at screen (100, 300)
				// with a 50-pixel status bar gives radius 20, x 120 and y 270.
				int radius = holder.badgeView.getWidth() / 2;
				int circleX = location[0] + radius;
				// Screen position is shifted into the activity's coordinates
				int circleY = location[1] - DisplayUtil.getStatusBarHeight((ReportGroupActivity) context) + radius;
				bounceCircle.configure(radius, circleX, circleY, holder.badgeView.getMessage());
				bounceCircle.setVisibility(View.VISIBLE);
				// INVISIBLE keeps the badge's space in the row while the overlay stands in for it.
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

		holder.iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called unguarded, so buttonClickListener must also be set before any icon tap.
				buttonClickListener.onButtonClick(v, position);
			}
		});

		// The row listener is only attached if itemClickListener is already set when the row is
		// bound; the position passed on is the one captured at bind time.
		if (itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.getLayoutPosition();
					itemClickListener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createGroupViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindGroupViewHolder((GroupViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return groups.size();
	}

}
