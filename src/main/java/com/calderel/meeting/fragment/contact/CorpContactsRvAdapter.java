/*
 * Shows corporate contacts in a RecyclerView, one row per result bean, each with a fixed avatar
 * and the person's name. Tapping a row opens a dialog that offers to dial that contact's phone
 * number. setData swaps in a new list and redraws every row. getItemCount treats a null list as
 * empty, so the adapter can be attached before any data arrives.
 */
package com.calderel.meeting.fragment.contact;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.CorpContactsBean;

import java.util.List;

public class CorpContactsRvAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData is called. The list is kept by reference, so later changes made by the
     * caller need another notify call.
     */
    List<CorpContactsBean.ResultBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void setData(List<CorpContactsBean.ResultBean> items) {
        this.items = items;
        // No finer change information is known, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while passing
        // parent still applies the row layout's own layout parameters.
        return new MyViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_corp_contacts, parent, false));
    }

    public void bindViewHolder(final MyViewHolder holder, final int position) {
        holder.imageView.setImageResource(R.mipmap.tx);
        holder.name.setText(items.get(position).getPersonName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than taken from bind's position
                // argument, since rows can move after binding. NO_POSITION means the holder no
                // longer maps to an item, so the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                showCallDialog(view.getContext(), items.get(pos).getPersonName(),
                        items.get(pos).getPhoneNum());
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * The ButterKnife.bind call in the constructor fills the annotated fields from the generated
     * binder, so they are ready before bindViewHolder runs.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_group)
        ImageView imageView;

        @Bind(R.id.tv_group)
        TextView name;

        @Bind(R.id.ll_header_hint)
        LinearLayout ll_header_hint;

        @Bind(R.id.tv_header_hint)
        TextView tv_header_hint;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 拨打电话的弹出框
     */
    private void showCallDialog(final Context context, String name, final String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // The negative button has a null listener, so it just dismisses the dialog.
        new AlertDialog.Builder(context,R.style.MyDialogStyle).setTitle(name).setMessage(phoneNum).setNegativeButton("取消", null)
                .setPositiveButton("拨号", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                context.startActivity(intent);
            }
        }).show();
    }
}
