/*
 * Not a View itself: it wraps the conversation list fragment's root view, finds its children in
 * initModule and offers setters for the fragment's adapter and listeners. initModule must run
 * first, since every other method uses the fields it fills.
 */
package io.jchat.android.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calderel.meeting.R;

/**
 * The conversation list screen: a title bar with the button that starts a chat, a hint shown while
 * there is no network, and the list.
 */
public class ConversationListView {
    private final View mConvListFragment;
    private final boolean mShowTitle;
    private View mTitleBar;
    private View mCreateBtn;
    private View mHeader;
    private ListView mConvListView;

    public ConversationListView(View view, Context context, boolean showTitle) {
        mConvListFragment = view;
        mShowTitle = showTitle;
    }

    public void initModule() {
        mTitleBar = mConvListFragment.findViewById(R.id.conv_list_title_bar);
        mCreateBtn = mConvListFragment.findViewById(R.id.create_conv_btn);
        mHeader = mConvListFragment.findViewById(R.id.network_disconnected_hint);
        mConvListView = (ListView) mConvListFragment.findViewById(R.id.conv_list_view);
        // While the adapter reports no rows, the list hides itself and the null_conversation view
        // shows instead.
        mConvListView.setEmptyView(mConvListFragment.findViewById(R.id.null_conversation));
        // showTitle, fixed at construction, decides once whether the title bar is shown.
        mTitleBar.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
    }

    public void setConvListAdapter(ListAdapter adapter) {
        mConvListView.setAdapter(adapter);
    }

    public void setListener(View.OnClickListener onClickListener) {
        mCreateBtn.setOnClickListener(onClickListener);
    }

    public void setItemListeners(AdapterView.OnItemClickListener onClickListener) {
        mConvListView.setOnItemClickListener(onClickListener);
    }

    public void setLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mConvListView.setOnItemLongClickListener(listener);
    }

    /**
     * showHeaderView and dismissHeaderView toggle the no-network hint; GONE also removes the space
     * it takes in the layout.
     */
    public void showHeaderView() {
        mHeader.setVisibility(View.VISIBLE);
    }

    public void dismissHeaderView() {
        mHeader.setVisibility(View.GONE);
    }
}
