/*
 * Shows company contacts in a RecyclerView, each row with a fixed avatar, the person's name and an
 * optional letter header. setContacts replaces the list and redraws. onCreateViewHolder and
 * onBindViewHolder hand off to createItemViewHolder and bindContactItem, and every position uses
 * the same row layout. Tapping a row opens a dialog that offers to dial that contact's number.
 * Headers come from comparing each row's pinyin with the row before it, so each letter gets
 * exactly one header only when the list is ordered by pinyin.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
     * Null until setContacts is called; getItemCount treats null as an empty list.
     */
    List<CorpContactsBean.ResultBean> contacts;
    private HeaderClickListener headerClickListener;

    char currentHeader = '-';

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        bindContactItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    /**
     * Stores the given list reference and refreshes every row; passing null empties the view.
     */
    public void setContacts(List<CorpContactsBean.ResultBean> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_corp_contacts, parent, false));
    }

    public void bindContactItem(final MyViewHolder holder, int position) {
        // Rows are recycled, so the header is hidden first and shown again only where this
        // position needs it; otherwise a reused row could keep a stale header.
        holder.ll_header_hint.setVisibility(View.GONE);
        // Section header: first pinyin letter shifted to upper case
        if (position > 0) {
            // Subtracting 32 turns an ASCII lower-case letter into upper case, e.g. 'b' (98)
            // becomes 'B' (66); pinyin must be non-empty or charAt(0) throws.
            char nextHeader = (char) (contacts.get(position).pinyin.charAt(0) - 32);

            char lastHeader = (char) (contacts.get(position - 1).pinyin.charAt(0) - 32);

            // A header appears only where the letter rises above the previous row's. For example,
            // rows 'li', 'liu', 'ma' get a header above 'li' at position 0 and one above 'ma', but
            // none above 'liu'.
            if (nextHeader > lastHeader) {
                holder.ll_header_hint.setVisibility(View.VISIBLE);

                holder.tv_header_hint.setText(String.valueOf(nextHeader));

                currentHeader = nextHeader;
            }
        } else if (position == 0) {
            // The first row always opens a section, so it gets a header without any comparison.
            char nextHeader = (char) (contacts.get(position).pinyin.charAt(0) - 32);

            holder.ll_header_hint.setVisibility(View.VISIBLE);

            holder.tv_header_hint.setText(String.valueOf(nextHeader));

            currentHeader = nextHeader;
        }

        // Every row shows the same avatar resource whatever the contact.
        holder.imageView.setImageResource(R.mipmap.tx);

        holder.name.setText(contacts.get(position).getPersonName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so the dialog
                // matches the contact now shown even after items move. NO_POSITION means the row
                // is being removed or the data is being reloaded, so the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                showCallDialog(v.getContext(), contacts.get(pos).getPersonName(), contacts.get(pos).getPhoneNum());
            }
        });

        holder.ll_header_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("CorpContactsRvAdapter", "onClick: rsstp");
                if (headerClickListener != null) {
                    headerClickListener.onHeaderClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_group)
        TextView name;
        @Bind(R.id.iv_group)
        ImageView imageView;

        @Bind(R.id.ll_header_hint)
        LinearLayout ll_header_hint;
        @Bind(R.id.tv_header_hint)
        TextView tv_header_hint;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds a two-button dialog titled with the name and showing the number. Only the positive
     * button acts: it opens the dialer with the number filled in instead of placing the call.
     */
    private void showCallDialog(final Context context, String name, final String phoneNum) {
        new AlertDialog.Builder(context, R.style.MyDialogStyle)
                .setTitle(name)
                .setMessage(phoneNum)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The tel: scheme tells the dialer to treat the string as a phone number.
                        Uri data = Uri.parse("tel:" + phoneNum);
                        intent.setData(data);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Receives the adapter position of a tapped letter header.
     */
    public interface HeaderClickListener {
        void onHeaderClick(int position);
    }
}
