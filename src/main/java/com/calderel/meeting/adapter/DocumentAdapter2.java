/*
 * Backs an AdapterView with a list of Document beans, one row per document. getView reuses the
 * convertView it is given and takes its DocumentViewHolder from the view tag, so the four
 * findViewById lookups run only when a row is first inflated.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.Document;

import java.util.ArrayList;

/**
 * 公文列表. Each row shows the file title, file code and register date; the icon marks a red-headed
 * document (IsRed 1).
 */
public class DocumentAdapter2 extends BaseAdapter {

	private Context context;
	private ArrayList<Document> documents;

	public DocumentAdapter2(Context context, ArrayList<Document> files) {
		this.context = context;
		this.documents = files;
	}

	@Override
	public int getCount() {
		// There is no null check, so documents must be non-null before the adapter is attached.
		return documents.size();
	}

	@Override
	public Object getItem(int position) {
		return documents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DocumentViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_list_docment, null);
			holder = new DocumentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DocumentViewHolder) convertView.getTag();
		}
		Document document = documents.get(position);
		holder.titleView.setText(document.FileTitle);
		holder.fileCodeView.setText(document.FileCode);
		holder.registerView.setText(document.Register);
		// Visibility is set on every bind because rows are recycled; GONE also frees the icon's
		// space when IsRed is anything but 1.
		holder.iconView.setVisibility(document.IsRed == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	public class DocumentViewHolder {

		TextView titleView;
		TextView fileCodeView;
		TextView registerView;
		ImageView iconView;

		public DocumentViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.tv_title);
			// FileCode goes into the view with id tv_time and Register into tv_EnterDate.
			fileCodeView = (TextView) view.findViewById(R.id.tv_time);
			registerView = (TextView) view.findViewById(R.id.tv_EnterDate);
			iconView = (ImageView) view.findViewById(R.id.imageView);
		}
	}
}
