/*
 * Keeps its own ordered list of chat-client conversations and reconciles it with the client's list
 * on refresh, keeping the current order and putting new ones first. setToTop, addNewConversation
 * and deleteConversation edit the local list directly. Drafts are kept in a map keyed by
 * conversation id for getView to show.
 */
package io.jchat.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.calderel.meeting.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rows of the conversation list: title, the draft left in it, and the time of its last message.
 */
public class ConversationListAdapter extends BaseAdapter {
    /**
     * Order here is the display order; nothing re-sorts it by message time.
     */
    private final List<Conversation> mDatas = new ArrayList<Conversation>();
    private final Map<String, String> mDraftMap = new HashMap<String, String>();
    private final LayoutInflater mInflater;

    public ConversationListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        refresh();
    }

    /** Takes in the conversations opened since (on top) and drops those gone. */
    public void refresh() {
        List<Conversation> current = JMessageClient.getConversationList();
        // retainAll and contains rely on Conversation equality; conversations the client no longer
        // returns are dropped here.
        mDatas.retainAll(current);
        // Walking backwards and inserting at 0 keeps new ones in the client's order: with [B] kept
        // and the client returning [A, B, C], C goes in first, then A, giving [A, C, B].
        for (int i = current.size() - 1; i >= 0; i--) {
            if (!mDatas.contains(current.get(i))) {
                mDatas.add(0, current.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void setToTop(Conversation conv) {
        // Remove then add at 0 means a conversation not yet listed is added, not duplicated.
        mDatas.remove(conv);
        mDatas.add(0, conv);
        notifyDataSetChanged();
    }

    public void addNewConversation(Conversation conv) {
        if (!mDatas.contains(conv)) {
            mDatas.add(0, conv);
            notifyDataSetChanged();
        }
    }

    public void deleteConversation(long groupId) {
        for (Conversation conv : mDatas) {
            // The cast runs only after the type check, so single conversations are skipped.
            if (conv.getType() == ConversationType.group
                    && ((GroupInfo) conv.getTargetInfo()).getGroupID() == groupId) {
                // The return right after the removal means the loop's iterator is not used again;
                // only the first matching group is removed.
                mDatas.remove(conv);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void putDraftToMap(String convId, String draft) {
        // Unlike delDraftFromMap this does not notify, so a new draft shows on the next redraw.
        mDraftMap.put(convId, draft);
    }

    public void delDraftFromMap(String convId) {
        mDraftMap.remove(convId);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so all three text fields are set on every call to clear any old row's
        // text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_conv_list, parent, false);
        }
        Conversation conv = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.conv_item_name)).setText(conv.getTitle());
        String draft = mDraftMap.get(conv.getId());
        ((TextView) convertView.findViewById(R.id.conv_item_content)).setText(TextUtils.isEmpty(draft) ? "" : "[草稿] " + draft);
        ((TextView) convertView.findViewById(R.id.conv_item_date)).setText(
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(conv.getLastMsgDate())));
        return convertView;
    }
}
