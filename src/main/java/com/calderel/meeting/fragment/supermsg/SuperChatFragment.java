/*
 * Shows the chat conversation list and keeps it current. onCreate builds the list view once and
 * makes the ConversationPresenter its listener. It also registers this fragment on the default
 * EventBus and registers a connectivity receiver; onDestroy undoes both registrations. Incoming
 * messages and app events look up a Conversation through JMessageClient and hand it to the
 * presenter or its adapter to add, refresh, reorder or delete. The list's header view is shown
 * while there is no active network and hidden otherwise, both at creation and on each connectivity
 * broadcast.
 */
package com.calderel.meeting.fragment.supermsg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.calderel.meeting.R;

import de.greenrobot.event.EventBus;

import io.jchat.android.activity.BaseFragment;
import com.calderel.meeting.bean.Event;
import io.jchat.android.tools.HandleResponseCode;
import io.jchat.android.view.ConversationListView;

/**
 * 会话列表界面
 */
public class SuperChatFragment extends BaseFragment {

    private ConversationListView conversationListView;
    private ConversationPresenter presenter;
    /**
     * Inflated once in onCreate and returned by every onCreateView call, so it can outlive a
     * single view hierarchy.
     */
    private View conversationView;
    /**
     * Captured in onCreate and used for system services, receiver registration and UI-thread
     * posting, including from the inner receiver.
     */
    private Activity activity;
    /**
     * The same instance registered here must be passed to unregisterReceiver in onDestroy.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private static String TAG = SuperChatFragment.class.getSimpleName();
    private View dropDownMenuView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registration happens before presenter is assigned, which is why onEvent checks presenter
        // for null.
        EventBus.getDefault().register(this);
        // The container is passed only for layout parameters; attachToRoot is false, so the view
        // is not added to the activity here.
        conversationView = getActivity().getLayoutInflater().inflate(R.layout.fragment_conv_list,
                (ViewGroup) getActivity().findViewById(R.id.main_view), false);
        conversationListView = new ConversationListView(conversationView, getActivity(), true);
        conversationListView.initModule();
        dropDownMenuView =  getActivity().getLayoutInflater().inflate(R.layout.drop_down_menu, null);
        // mDensityDpi and mWidth are inherited from BaseFragment.
        presenter = new ConversationPresenter(conversationListView, this, mDensityDpi, mWidth);
        // The presenter serves as the list's general, item and long-click listener.
        conversationListView.setListener(presenter);
        conversationListView.setItemListeners(presenter);
        conversationListView.setLongClickListener(presenter);
        ConnectivityManager connectMgr = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the header view is shown.
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        // There is not network
        if (mNetworkInfo == null) {
            conversationListView.showHeaderView();
        } else {
            // There is network
            conversationListView.dismissHeaderView();
        }
        // Registered after the initial check, so later connectivity changes keep the header in
        // step.
        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        networkChangeReceiver= new NetworkChangeReceiver();
        IntentFilter netIntentFilter = new IntentFilter();
        netIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(networkChangeReceiver, netIntentFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)  {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult ");
        // Only results for request code 91 are examined, and they are only logged.
        if(requestCode == 91){
            if(data != null && data.getStringExtra("targetId") != null){
                Log.e(TAG, "targetId = " + data.getStringExtra("targetId"));
            }else{
                Log.e(TAG, "targetId =  null");
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 收到在线消息
     * @param event 在线消息事件
     */
    public void onEvent(MessageEvent event) {
        // Without a thread suffix, EventBus delivers onEvent on the posting thread, so UI work
        // below is posted to the main thread.
        Message message = event.getMessage();
        Log.d(TAG, "收到消息：msg = " + message.toString());
        // Group messages locate their conversation by group ID; all others by user name plus app
        // key.
        if (message.getTargetType() == ConversationType.group) {
            GroupInfo groupInfo = (GroupInfo) message.getTargetInfo();
            Conversation conv = JMessageClient.getGroupConversation(groupInfo.getGroupID());
            if (conv != null && presenter != null) {
                presenter.refreshConversation(conv);
            }
        } else {
            final UserInfo userInfo = (UserInfo) message.getTargetInfo();
            Conversation conv = JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
            if (conv != null && presenter != null) {
                // The avatar request is posted to the UI thread, while refreshConversation below
                // runs at once without waiting for it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                            userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                @Override
                                public void gotResult(int status, String desc, Bitmap bitmap) {
                                    // Status 0 means the avatar was fetched, so the list is
                                    // redrawn to show it; any other status goes to the shared
                                    // error handler.
                                    if (status == 0) {
                                        presenter.getAdapter().notifyDataSetChanged();
                                    } else {
                                        HandleResponseCode.onHandle(activity, status, false);
                                    }
                                }
                            });
                        }
                    }
                });
                presenter.refreshConversation(conv);
            }
        }
    }

    /**
     * Runs on the main thread; adds the single conversation only if JMessageClient already has one
     * for this target.
     */
    public void onEventMainThread(Event.StringEvent event) {
        Log.d(TAG, "StringEvent execute");
        Conversation conv = JMessageClient.getSingleConversation(event.getTargetId(), event.getAppKey());
        if (conv != null) {
            presenter.getAdapter().addNewConversation(conv);
        }
    }

    public void onEventMainThread(Event.LongEvent event) {
        long groupId = event.getGroupId();
        Conversation conv = JMessageClient.getGroupConversation(groupId);
        // Adds only when the conversation exists and the flag is set; otherwise the group is
        // deleted from the adapter by ID, even when the flag is true but no conversation was
        // found.
        if (conv != null && event.getFlag()) {
            presenter.getAdapter().addNewConversation(conv);
        } else {
            presenter.getAdapter().deleteConversation(groupId);
        }
    }

    public void onEventMainThread(Event.DraftEvent event) {
        String draft = event.getDraft();
        Conversation conv;
        String targetId = event.getTargetId();
        String appKey = event.getAppKey();
        // A non-null targetId selects a single conversation; otherwise the event's group ID
        // selects a group conversation.
        if (targetId != null) {
            conv = JMessageClient.getSingleConversation(targetId, appKey);
        } else {
            conv = JMessageClient.getGroupConversation(event.getGroupId());
        }
        // Both branches read conv.getId(), so a conversation must exist for the target. A
        // non-empty draft is stored and moves the conversation to the top; a null or empty draft
        // removes the stored one.
        if (!TextUtils.isEmpty(draft)) {
            presenter.getAdapter().putDraftToMap(conv.getId(), draft);
            presenter.getAdapter().setToTop(conv);
        } else {
            presenter.getAdapter().delDraftFromMap(conv.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reused view may still sit in an earlier container; clearing that parent detaches it
        // so it can be attached again.
        ViewGroup parent = (ViewGroup) conversationView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return conversationView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus and receiver registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        activity.unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    /**
     * 网络变化时，接收网络变化广播
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts other than connectivity changes are ignored.
            if (intent == null || !intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            ConnectivityManager connectMgr = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Same rule as in onCreate: no active network shows the header, any network hides it.
            NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
            // There is not network
            if (mNetworkInfo == null) {
                conversationListView.showHeaderView();
            } else {
                // There is network
                conversationListView.dismissHeaderView();
            }
        }
    }
}
