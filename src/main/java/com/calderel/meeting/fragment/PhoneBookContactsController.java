/*
 * Loads a staff phone book from a server and handles taps on its entries. Construction empties the
 * static department and group lists and posts two Volley POST requests, one for each list type.
 * Each successful reply replaces the matching list from its JSON and redraws both lists in the
 * contacts view. Tapping a person records their phone number and opens a two-button dialog. The
 * left button dials that number, and the right one opens or creates a JMessage single conversation
 * with that user and returns to MainActivity.
 */
package com.calderel.meeting.fragment;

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
import com.android.volley.Request;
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
import io.jchat.android.controller.ContactsController;
import io.jchat.android.controller.ConversationListController;
import io.jchat.android.tools.DialogCreator;
import io.jchat.android.tools.HandleResponseCode;
import io.jchat.android.view.ContactsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBookContactsController extends ContactsController {
    /**
     * Static, so other code reads whatever was parsed last; initContacts resets both lists to
     * empty and each server reply replaces one of them.
     */
    public static ArrayList<Depart> departList;
    public static ArrayList<Group> groupList;
    private ContactsView contactsView;
    private ContactsFragment contactsFragment;
    private ConversationListController conversationListController;
    private ConversationListFragment conversationFragment;
    private MainActivity mainActivity;
    private Dialog loadingDialog;
    /**
     * Number of the most recently tapped contact; onChildClick sets it and the dialog's left
     * button reads it later, so it always reflects the last tap.
     */
    private String phoneNumber;


    /**
     * Passing the view and fragment to the superclass and keeping its own copies means
     * initContacts, which this calls, starts both network requests as soon as the controller is
     * built.
     */
    public PhoneBookContactsController(ContactsView contactsView, ContactsFragment contactsFragment) {
        super(contactsView, contactsFragment);
        this.contactsView = contactsView;
        this.contactsFragment = contactsFragment;
        initContacts();
    }


    @Override
    public ConversationListController getConverController() {
        // Resolved once and cached; the host activity must be a MainActivity whose conversation
        // fragment is a ConversationListFragment, or these casts throw ClassCastException.
        if (conversationListController == null) {
            mainActivity = (MainActivity) contactsFragment.getActivity();
            conversationFragment = (ConversationListFragment) mainActivity.getConversationFragment();
            conversationListController = conversationFragment.getmConvListController();
        }
        return conversationListController;
    }

    @Override
    public void setMainViewCurrentItem(int i) {
        if (mainActivity == null) {
            mainActivity = (MainActivity) contactsFragment.getActivity();
        }
        mainActivity.getmMainView().setCurrentItem(i);
    }

    @Override
    public void initContacts() {
        // Fresh empty lists let the view and tap handlers index real lists before either reply
        // arrives.
        departList = new ArrayList<Depart>();
        groupList = new ArrayList<Group>();
        Log.e("Contacts-->", "deptperList " + departList.toString());
        Log.e("Contacts-->", "groupperList " + groupList.toString());
        // The two requests are independent and may finish in either order; after the first reply
        // the view shows one filled list and one still empty.
        volleyForGetDeptper("deptper");
        volleyForGetDeptper("groupper");
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                int childPosition, long id) {
        // Identity comparison decides which list the positions index into; a tap on any other list
        // does nothing but is still reported as handled.
        if (expandableListView == contactsView.getContact_apart_list_view()) {
            phoneNumber = departList.get(groupPosition).Person.get(childPosition).MIPhoto;
            Log.e("Contacts-->", "deptperList " + departList.get(groupPosition).Person.get(childPosition).MIUserName + " 电话号码 " + phoneNumber);
            showContactDialog("deptper", groupPosition, childPosition);
        } else if (expandableListView == contactsView.getContact_group_list_view()) {
            phoneNumber = groupList.get(groupPosition).Person.get(childPosition).MIPhoto;
            Log.e("Contacts-->", "groupperList " + groupList.get(groupPosition).Person.get(childPosition).MIUserName);
            showContactDialog("groupper", groupPosition, childPosition);
        }
        return true;
    }


    private void showContactDialog(String type, int groupPosition, int childPosition) {
        String targetID = null;
        if (type.equals("deptper")) {
            targetID = departList.get(groupPosition).Person.get(childPosition).MIUserName;
        } else if (type.equals("groupper")) {
            targetID = groupList.get(groupPosition).Person.get(childPosition).MIUserName;
        }
        Log.i("MenuItemController", "targetID " + targetID);

        // Matching the logged-in user's user name or nickname means tapping yourself only shows a
        // toast and no dialog.
        if (targetID != null && (targetID.equals(JMessageClient.getMyInfo().getUserName()) || targetID.equals(JMessageClient.getMyInfo().getNickname()))) {
            Toast.makeText(contactsFragment.getContext(), contactsFragment.getString(R.string.user_add_self_toast),
                    Toast.LENGTH_SHORT).show();
        } else {

            // Final copy so the anonymous listener below can capture the target user name.
            final String userName = targetID;
            DialogUtils.DialogClickListener listener = new DialogUtils.DialogClickListener() {
                @Override
                public void clickLeft(Dialog dialog) {
                    dialog.dismiss();
                    // TextUtils.isEmpty treats both null and "" as no number.
                    if (TextUtils.isEmpty(phoneNumber)) {//电话号码为空，提示没有记录
                        ToastUtil.show(contactsFragment.getActivity(), "没有记录");
                    } else {//电话拨号
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phoneNumber));
                        contactsFragment.getActivity().startActivity(callIntent);
                    }

                }

                @Override
                public void clickRight(Dialog dialog) {
                    dialog.dismiss();
                    // A conversation already stored locally needs no server lookup, so the user is
                    // sent straight to MainActivity.
                    if (isConversationExists(userName)) {
                        Toast.makeText(contactsFragment.getContext(), contactsFragment.getString(R.string.user_already_exist_toast),
                                Toast.LENGTH_SHORT).show();
                        openMainActivity();
                    } else {
                        // Kept in a field because the asynchronous callback in addContactFriend is
                        // what dismisses it.
                        loadingDialog = DialogCreator.createLoadingDialog(contactsFragment.getContext(),
                                contactsFragment.getString(R.string.adding_hint));
                        loadingDialog.show();
                        addContactFriend(userName);
                    }

                }
            };
            Dialog dialog = DialogUtils.createChatOrCallDialog(contactsFragment.getActivity(), listener);
            dialog.show();
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(contactsFragment.getContext(), MainActivity.class);
        contactsFragment.getContext().startActivity(intent);
    }

    private boolean isConversationExists(String userName) {
        // getSingleConversation returns null when no local conversation with this user exists.
        Conversation conversation = JMessageClient.getSingleConversation(userName);
        return conversation != null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void volleyForGetDeptper(final String type) {
        // Body sent is {"type": type, "ckind": ""}; type selects whether the server returns
        // departments ("deptper") or groups ("groupper").
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("type", type);
            jsonInfo.put("ckind", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("Contacts-->", jsonInfo.toString());

        // The type captured by both listeners decides which static list the reply replaces.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/app/users/PhoneBook.ashx",
                jsonInfo, new Response.Listener() {

            @Override
            public void onResponse(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject response) {
                Log.e("Contacts-->", response.toString());
                String code = "";
                String msg = "";
                try {
                    // If either key is missing, code stays "" and the reply falls into the error
                    // branch, which then toasts whatever msg held.
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the exact string "200" counts as success.
                if (code.equals("200")) {//请求成功

                    parseContactList(type, response.toString());
                    refreshContactsView();
                } else {
                    // The reply can arrive after the fragment has detached, when getContext
                    // returns null, so the toast is skipped.
                    if (contactsFragment.getContext() != null) {
                        Toast.makeText(contactsFragment.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Contacts-->", "Error: " + error.getMessage());
              if (contactsFragment.getContext() != null) {
                  ToastUtil.show(contactsFragment.getContext(),"网络错误");
              }
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // 设置超时1分钟
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.0f));
        // The 60000 ms timeout with one retry and backoff multiplier 1.0 keeps the retry's timeout
        // at 60 s, so a request can wait about two minutes before onErrorResponse runs; the queue
        // call returns at once.
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void refreshContactsView() {
        // Both lists are always passed, so each redraw shows the newest result for each type.
        contactsView.initConstacts(departList, groupList);
    }

    /**
     * The whole response text is handed to JsonParser; any type other than the two known ones is
     * ignored.
     */
    private void parseContactList(String type, String strResponse) {
        if (type.equals("groupper")) {
            groupList = JsonParser.parseGroups(strResponse);
            Log.e("Contacts-->", "groupperList--" + groupList);

        } else if (type.equals("deptper")) {
            departList = JsonParser.parseDeparts(strResponse);
            Log.e("Contacts-->", "deptperList--" + departList);
        }


    }

    /**
     * The user must exist on the JMessage server before a conversation is created; loadingDialog
     * must already be shown because the callback dismisses it first thing.
     */
    private void addContactFriend(final String userName) {

        JMessageClient.getUserInfo(userName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, final UserInfo
                    userInfo) {
                loadingDialog.dismiss();
                Log.e("Contacts-->", "status " + status);
                // Status 0 means the lookup succeeded; other codes go to HandleResponseCode for
                // display.
                if (status == 0) {
                    Conversation conv = Conversation.createSingleConversation(userName);
                    openMainActivity();
                    // With an avatar, the new conversation is moved to the top at once while the
                    // bitmap loads, and a successful load toasts and opens MainActivity again;
                    // without one, the list is simply refreshed with the conversation.
                    if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                            @Override
                            public void gotResult(int status, String desc, Bitmap bitmap) {
                                if (status == 0) {
                                    Toast.makeText(contactsFragment.getContext(), "添加成功", Toast.LENGTH_SHORT).show();
                                    openMainActivity();
                                } else {
                                    HandleResponseCode.onHandle(contactsFragment.getContext(), status, false);
                                }
                            }
                        });
                        getConverController().getAdapter().setToTop(conv);
                    } else {
                        getConverController().refreshConvList(conv);

                    }
                } else {
                    HandleResponseCode.onHandle(contactsFragment.getActivity(), status, true);

                }
            }
        });

    }
}
