/*
 * Drives the contacts screen: on construction it fetches the department member list and the
 * enterprise group member list over HTTP with Volley, parses each reply into a shared static list
 * and hands both lists to the view. A tap on a member in either expandable list looks that member
 * up by group and child position and opens a dialog that offers to dial their stored number or to
 * start a single chat. Starting a chat fetches the user's info from the JMessage client, creates
 * the conversation and updates the conversation list controller, which is found lazily through the
 * main activity. The two list requests run independently, so the view is refreshed once for each
 * reply that arrives, in whatever order they come.
 */
package io.jchat.android.controller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.bean.Depart;
import com.calderel.meeting.bean.Group;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.RequestQueueManager;

import io.jchat.android.activity.ContactsFragment;
import io.jchat.android.activity.ConversationListFragment;
import io.jchat.android.activity.MainActivity;
import io.jchat.android.tools.DialogCreator;
import io.jchat.android.tools.HandleResponseCode;
import io.jchat.android.view.ContactsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsController implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    private static final String TAG = "Contacts-->";
    /**
     * Request type values sent in the "type" field; the same flag also chooses which list a reply
     * is parsed into and which list a child click reads from.
     */
    private static final String FLAG_DEPTER = "deptper";
    private static final String FLAG_GROUP = "groupper";

    private static final int MAX_GRID_ITEM = 40;
    /**
     * Static, so every instance shares them; initContacts replaces both with empty lists and
     * parserData replaces one of them again with each successful reply.
     */
    public static ArrayList<Depart> deptperList;
    public static ArrayList<Group> groupperList;
    private ContactsView mContactsView;
    private ContactsFragment mContactsActivity;
    private static final int ADD_TO_GRIDVIEW = 0x800;
    private Dialog mLoadingDialog;
    private String mGroupName;
    private ConversationListController conversationListControl;
    private ConversationListFragment conversationListFragment;
    private MainActivity mainActivity;
    /**
     * Phone number of the member tapped last, set in showNewConversation and read later when the
     * dialog's dial button is pressed.
     */
    private String telNum;
    private String isGroup;

    /**
     * Both network requests start here, so the view passed in must be ready to receive
     * initConstacts calls from the Volley callbacks.
     */
    public ContactsController(ContactsView contactsView, ContactsFragment contactsActivity) {
        mContactsView = contactsView;
        mContactsActivity = contactsActivity;
        initData();
        initContacts();
    }

    private void initData() {
    }

    /**
     * Resolves the conversation list controller on first use through MainActivity's conversation
     * fragment and caches it; this needs the fragment attached, since getActivity is cast to
     * MainActivity.
     */
    public ConversationListController getConverController() {
        if (conversationListControl == null) {
            mainActivity = (MainActivity) mContactsActivity.getActivity();
            conversationListFragment = (ConversationListFragment) mainActivity.getConversationFragment();
            conversationListControl = conversationListFragment.getmConvListController();
        }

        return conversationListControl;
    }

    public void setMainViewCurrentItem(int which) {
        if (mainActivity == null) {
            mainActivity = (MainActivity) mContactsActivity.getActivity();
        }
        mainActivity.getmMainView().setCurrentItem(which);
    }

    /**
     * Lists are reset before the two requests go out; their replies may arrive in either order.
     */
    public void initContacts() {
        deptperList = new ArrayList<Depart>();
        groupperList = new ArrayList<Group>();
        //查询部门成员列表
        volleyForGetDeptper(FLAG_DEPTER);
        //查询企业群组成员
        volleyForGetDeptper(FLAG_GROUP);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Which expandable list fired decides the source list; group and child positions index
        // straight into the Depart or Group entry, then its Person list. Returning true marks the
        // click as handled.
        if (parent == mContactsView.getContact_apart_list_view()) {
            Log.e(TAG, deptperList.get(groupPosition).Person.get(childPosition).MIUserName);
            showNewConversation(FLAG_DEPTER, groupPosition, childPosition);
        } else if (parent == mContactsView.getContact_group_list_view()) {
            Log.e(TAG, groupperList.get(groupPosition).Person.get(childPosition).MIUserName);
            showNewConversation(FLAG_GROUP, groupPosition, childPosition);
        }
        return true;
    }

    /**
     * type picks the list, and i and j are group and child positions; for example i = 2, j = 0
     * reads the first person of the third entry.
     */
    private void showNewConversation(String type, int i, int j) {
        String targetId = null;
        if (type.equals(FLAG_DEPTER)) {
            targetId = deptperList.get(i).Person.get(j).MIUserName;
            telNum = deptperList.get(i).Person.get(j).MIPhoto;

        }else if (type.equals(FLAG_GROUP)) {
            targetId = groupperList.get(i).Person.get(j).MIUserName;
            telNum = groupperList.get(i).Person.get(j).MIPhoto;
        }

        Log.i("MenuItemController", "targetID " + targetId);
        // Tapping yourself, matched by user name or by nickname, only shows a toast and no dialog.
        if (targetId.equals(JMessageClient.getMyInfo().getUserName()) || targetId.equals(JMessageClient
                .getMyInfo().getNickname())) {
            Toast.makeText(mContactsActivity.getContext(), mContactsActivity.getString(R.string.user_add_self_toast),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Copied into a final local so the anonymous dialog listener can capture it.
            final String finalTargetId = targetId;
            Dialog show = DialogUtils.createChatOrCallDialog(mContactsActivity.getActivity(), new DialogUtils.DialogClickListener() {
                @Override
                public void clickLeft(Dialog dialog) {
                   dialog.dismiss();

                    // Left button: with no stored number a "no record" toast is shown; otherwise
                    // the dialer opens prefilled through a tel: URI, and ACTION_DIAL does not
                    // place the call itself.
                    if(TextUtils.isEmpty(telNum))
                    {
                        ToastUtil.showToast(mContactsActivity.getActivity(),"没有记录");


                    }else{
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+telNum));
                        mContactsActivity.getActivity().startActivity(intent);


                    }
                }

                @Override
                public void clickRight(Dialog dialog) {
                    dialog.dismiss();
                    // Right button starts a chat unless a single conversation with this user
                    // already exists; the loading dialog stays up until the getUserInfo callback
                    // dismisses it.
                    if (isExistConv(finalTargetId)) {
                        Toast.makeText(mContactsActivity.getContext(), mContactsActivity.getString
                                (R.string.user_already_exist_toast), Toast.LENGTH_SHORT).show();
                    } else {
                        mLoadingDialog = DialogCreator.createLoadingDialog(mContactsActivity.getContext(), mContactsActivity
                                .getString(R.string.adding_hint));
                        mLoadingDialog.show();
                        getUserInfo(finalTargetId);
                    }
                }
            });
            show.show();
        }
    }

    /**
     * A non-null single conversation from the JMessage client means a chat with this user already
     * exists.
     */
    private boolean isExistConv(String target) {
        Conversation isOld = JMessageClient.getSingleConversation(target);
        if (isOld == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                break;
        }
    }

    /*volley请求
    * 获取部门成员和企业成员信息
    * */
    public void volleyForGetDeptper(final String deptper) {

        // Body carries the list type and an empty ckind; if a put throws, the trace is printed and
        // the request is still sent.
        JSONObject  jsonObject=new JSONObject();
        try {
            jsonObject.put("type", deptper);
            jsonObject.put("ckind", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("Contacts-->", jsonObject.toString());
        // 1 = POST
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, "http://203.0.113.10/app/users/PhoneBook.ashx", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("Contacts-->", jsonObject.toString());
                // Empty defaults make a reply without a readable code fall through to the else
                // branch and toast msg.
                String code = "";
                String msg = "";
                try {
                    code = jsonObject.getString("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code "200" updates data: the whole reply is parsed by JsonParser into the
                // list named by deptper, then the view gets both lists, the other one as it stands
                // at that moment.
                if (code.equals("200")) {
                    parserData(deptper, jsonObject.toString());
                    notifyView();

                } else {
                    Toast.makeText(mContactsActivity.getContext(), msg, 0).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.e(TAG, "Error: " + volleyError.getMessage());
                ToastUtil.showToast(mContactsActivity.getContext(), "网络错误");
            }
        }
        )

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }

        }

                ;
        // 60-second timeout, one retry, backoff multiplier 1.0, so the timeout does not grow on
        // the retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy
                (60000, 1, 1.0F));
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void notifyView() {
        mContactsView.initConstacts(deptperList, groupperList);

    }


    /**
     * A flag matching neither constant leaves both lists unchanged.
     */
    private void parserData(String flag, String s) {
        if (flag.equals(FLAG_GROUP)) {
            groupperList = JsonParser.parseGroups(s);
            Log.e("Contacts-->", "groupperList--" + groupperList);
        } else if (flag.equals(FLAG_DEPTER)) {
            deptperList = JsonParser.parseDeparts(s);
            Log.e("Contacts-->", "deptperList--" + deptperList);
        }
    }

    /**
     * Whatever the result, the callback first dismisses the loading dialog from clickRight and
     * switches the main pager to page 0.
     */
    private void getUserInfo(final String targetId) {
        GetUserInfoCallback callback = new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, final UserInfo userInfo) {
                mLoadingDialog.dismiss();
                ((MainActivity) mContactsActivity.getActivity()).getmMainView().setCurrentItem(0);
                // Status 0 is success: the conversation is created; if the user has an avatar, the
                // adapter moves the conversation to the top at once, while the success toast and
                // list refresh wait for the avatar download. Without an avatar, refreshConvList
                // takes the new conversation directly.
                if (i == 0) {
                    final Conversation conv = Conversation.createSingleConversation(targetId);
                    if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                            @Override
                            public void gotResult(int status, String desc, Bitmap bitmap) {
                                if (status == 0) {
                                    Toast.makeText(mContactsActivity.getContext(),
                                            "添加成功", Toast.LENGTH_SHORT).show();
                                    getConverController().getAdapter().notifyDataSetChanged();
                                    setMainViewCurrentItem(0);
                                } else {
                                    HandleResponseCode.onHandle(mContactsActivity.getContext(), status, false);
                                }
                            }
                        });
                        getConverController().getAdapter().setToTop(conv);
                    } else {
                        getConverController().refreshConvList(conv);
                    }
                } else {
                    // Any non-zero status goes to HandleResponseCode with the activity as context.
                    HandleResponseCode.onHandle(mContactsActivity.getActivity(), i, true);
                }
            }
        };
        JMessageClient.getUserInfo(targetId, callback);
    }
}
