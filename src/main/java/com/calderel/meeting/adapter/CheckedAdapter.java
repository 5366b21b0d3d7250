/*
 * Fills a ListView with one row per sign-in record, showing the person, their unit, contact
 * details, a coloured status button and the sign-in time. getView reuses recycled rows through a
 * holder kept in each row's tag. It then picks one of two text layouts, depending on whether
 * someone else signed in for the person. Both layouts share the same status and time rules. The
 * list is stored as given, not copied, and getCount reads its current size.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.CheckedMsg;

import java.util.ArrayList;

public class CheckedAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CheckedMsg> items;

	public CheckedAdapter(Context context, ArrayList<CheckedMsg> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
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
		CheckedViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and cached in the holder; otherwise the cached holder is read
		// back from the tag.
		if (convertView == null) {
			holder = new CheckedViewHolder();
			convertView = View.inflate(this.context,
					R.layout.item_list_checked, null);
			holder.meetingNameView = (TextView) convertView
					.findViewById(R.id.tv_meeting_name);
			holder.companyView = (TextView) convertView
					.findViewById(R.id.tv_company_name);
			holder.checkedNameView = (TextView) convertView
					.findViewById(R.id.tv_checked_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.checkInButton = (Button) convertView
					.findViewById(R.id.btn_check_in);
			holder.telView = (TextView) convertView.findViewById(R.id.tv_tel);
			convertView.setTag(holder);
		} else {
			holder = (CheckedViewHolder) convertView.getTag();
		}
		// A null MU_ReplaceMan selects the layout for someone who signed in themselves; any
		// non-null value, even an empty string, selects the proxy layout.
		if (items.get(position).MU_ReplaceMan == null) {
			holder.meetingNameView.setText("签到人: "+items.get(position).MU_UserMan);
			holder.telView.setText("联系方式: " + items.get(position).MU_UserManTel);
			// Cleared because rows are recycled: without this, a row last used for a proxy record
			// would keep showing the proxy's contact line.
			holder.checkedNameView.setText("");
			holder.companyView.setText("所在单位: "+items.get(position).MU_UserCorp);
			// Signed in and not late gives "准时" on blue, signed in and late gives "迟到" on red, and
			// anything else gives "未签到" on green.
			if (true == items.get(position).SignUp_Check
					&& items.get(position).SignUp_IsLate == false) {
				holder.checkInButton.setText("准时");
				holder.checkInButton.setBackgroundResource(R.color.blue);
				holder.dateView.setText(items.get(position).SignUp_CheckDate);
			} else if (true == items.get(position).SignUp_Check
					&& true == items.get(position).SignUp_IsLate) {
				holder.checkInButton.setText("迟到");
				holder.checkInButton.setBackgroundResource(R.color.red);
				holder.dateView.setText(items.get(position).SignUp_CheckDate);
			} else {
				holder.checkInButton.setText("未签到");
				holder.checkInButton.setBackgroundResource(R.color.green);
			}
			// A missing time can arrive as null, an empty string or the literal text "null", and
			// all three print "未签到". Calling equals on the literals keeps these checks from
			// failing on null.
			if("".equals(items.get(position).SignUp_Date) || "null".equals(items.get(position).SignUp_Date) || items.get(position).SignUp_Date == null) {
				holder.dateView.setText("签到时间: " + "未签到");
			} else {
				holder.dateView.setText("签到时间: " +  items.get(position).SignUp_Date);
			}
			
		} else {
			// Proxy layout: the name line lists both people, and the contact line carries both
			// phone numbers on two lines.
			holder.meetingNameView.setText("签到人: "+items.get(position).MU_UserMan+"  替签人: "+items.get(position).MU_ReplaceMan);
			holder.companyView.setText("所在单位: "+items.get(position).MU_UserCorp);
			holder.checkedNameView.setText("联系方式: "+items.get(position).MU_ReplaceManTel);
			holder.telView.setText("联系方式: "+items.get(position).MU_UserManTel+"\n替签人联系方式: "+items.get(position).MU_ReplaceManTel);
			if (true == items.get(position).SignUp_Check
					&& items.get(position).SignUp_IsLate == false) {
				holder.checkInButton.setText("准时");
				holder.checkInButton.setBackgroundResource(R.color.blue);
				holder.dateView.setText(items.get(position).SignUp_CheckDate);
			} else if (true == items.get(position).SignUp_Check
					&& true == items.get(position).SignUp_IsLate) {
				holder.checkInButton.setText("迟到");
				holder.checkInButton.setBackgroundResource(R.color.red);
				holder.dateView.setText(items.get(position).SignUp_CheckDate);
			} else {
				holder.checkInButton.setText("未签到");
				holder.checkInButton.setBackgroundResource(R.color.green);
			}
			if("".equals(items.get(position).SignUp_Date) || "null".equals(items.get(position).SignUp_Date) || items.get(position).SignUp_Date == null) {
				holder.dateView.setText("签到时间: " + "未签到");
			} else {
				holder.dateView.setText("签到时间: " + items.get(position).SignUp_Date);
			}
			
		}
		return convertView;
	}

	public class CheckedViewHolder {
		TextView meetingNameView;
		TextView companyView;
		TextView checkedNameView;
		TextView dateView;
		TextView telView;
		Button checkInButton;
	}
}
