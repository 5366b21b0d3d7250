/*
 * Loads a phone book of department members and custom-group members from a server, then lets the
 * user pick one person and hands that person's user name back to the caller. The constructor
 * starts two separate POST requests, one per list type. Each successful response replaces the
 * matching static list and pushes both lists into the contacts view. A child click in either
 * expandable list finds the tapped person by group and child position, returns the name under
 * "targetId" and finishes the dialog activity.
 */
package io.jchat.android.controller;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.bean.Depart;
import com.calderel.meeting.bean.Group;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.RequestQueueManager;

import io.jchat.android.activity.ConstactDialogActivity;
import io.jchat.android.activity.ConversationListFragment;
import io.jchat.android.activity.MainActivity;
import io.jchat.android.view.ContactsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactActivityController implements View.OnClickListener, ExpandableListView.OnChildClickListener {

	private ContactsView mContactsView; 
	private ConstactDialogActivity mContactsActivity;

	private static final String TAG = "Contacts-->";

	private String mGroupName;
	private Dialog mLoadingDialog;

    private static final int ADD_TO_GRIDVIEW = 2048;

    private static final int MAX_GRID_ITEM = 40;

    private ConversationListFragment conversationListFragment;

    private ConversationListController conversationListControl;

    private MainActivity mainActivity;

    private List<UserInfo> mMemberInfoList = new ArrayList<UserInfo>();

	private static final String FLAG_DEPTER = "deptper";
	private static final String FLAG_GROUP = "groupper";
	private String isGroup;
	
	/**
	 * Static and reassigned on each response, so every controller instance shares these lists.
	 * onChildClick indexes them by group position and then child position, so their order must
	 * match what the view shows.
	 */
	public static ArrayList<Depart> deptperList;//部门群组与人员信息
	public static ArrayList<Group> groupperList;//自定义群组与人员信息

	public ContactActivityController(ContactsView view, ConstactDialogActivity dialogActivity) {
		mContactsView = view;
		mContactsActivity = dialogActivity;		
		initData();
		initContacts();
	}

	private void initData() {

	}
	
	/**
	 * Both lists are emptied before the requests go out. The two responses can arrive in either
	 * order, and each one triggers its own view refresh.
	 */
	public void initContacts(){
		deptperList = new ArrayList<Depart>();
		groupperList = new ArrayList<Group>();
		volleyForGetDeptper(FLAG_DEPTER);
		volleyForGetDeptper(FLAG_GROUP);
	}
	@Override
	public void onClick(View v) {
		// No view id is handled, so every click falls to the default branch and does nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}



	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The tapped list is identified by comparing references with the view's two list widgets.
		// A click from any other list is ignored but still reported as handled.
		if (parent == mContactsView.getContact_apart_list_view()) {//部门
			Log.e(TAG,deptperList.get(groupPosition).Person.get(childPosition).MIUserName);
			showNewConversation(FLAG_DEPTER,groupPosition,childPosition);
			
		} else if (parent == mContactsView.getContact_group_list_view()) {//群组	
			Log.e(TAG,groupperList.get(groupPosition).Person.get(childPosition).MIUserName);
			showNewConversation(FLAG_GROUP,groupPosition,childPosition);
		}
		// Returning true marks the child click as consumed.
		return true;
	}

	/**
	 * 返回选中的联系人
	 */
    private void showNewConversation(String flag, int groupPosition, int childPosition) {
        // Stays null if the flag matches neither constant. The only caller passes one of the two.
        String targetID = null;
        if (flag.equals(FLAG_DEPTER)) {
        	targetID = deptperList.get(groupPosition).Person.get(childPosition).MIUserName;
        } else if (flag.equals(FLAG_GROUP)) {
        	targetID = groupperList.get(groupPosition).Person.get(childPosition).MIUserName;
        }
        Log.i("MenuItemController","targetID "+targetID);

        addMemberToGroup(targetID);
    }
    
    private void addMemberToGroup(String userID){

        // The calling activity receives result code 90 with the "targetId" extra. Finishing at
        // once closes the picker after the first selection.
        Intent intent = new Intent();
        intent.putExtra("targetId", userID);
        mContactsActivity.setResult(90,intent);
        mContactsActivity.finish();
    
    }
    
    private boolean isExistConv(String objectID) {
        boolean isExist;
        // A non-null single conversation for this id means one already exists locally.
        Conversation conv = JMessageClient.getSingleConversation(objectID);
        isExist = conv != null;

        return isExist;
    }


	public void volleyForGetDeptper(final String type){

		// The request body carries the list type and an empty "ckind". If building it throws, the
		// error is only printed and the request is still sent.
		JSONObject json = new JSONObject();
    	try {
			json.put("type", type);
			json.put("ckind", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    	
    	Log.e(TAG, json.toString());
		JsonObjectRequest jsonRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST,
				"http://203.0.113.23/app/users/PhoneBook.ashx", json,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.e(TAG, response.toString());	
						// getString throws when "code" is absent. The catch then leaves both
						// strings empty, so the response is treated as a failure and an empty
						// toast is shown.
						String code = "";
						String msg = "";
						try {
							code = response.getString("code");
							msg = response.getString("msg");
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(code.equals("200")){
							// type is the captured argument, so each response is parsed into the
							// list it was requested for before the view refresh.
							parserData(type,response.toString());
							notifyView();
						}else{
							Toast.makeText(mContactsActivity, msg, Toast.LENGTH_SHORT).show();
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.e(TAG, "Error: " + error.getMessage());
						// Any Volley failure, including the timeout set below, only logs and shows
						// a generic network-error toast. The lists keep their previous contents.
						ToastUtil.showToast(mContactsActivity, "网络错误");
					}
				}) {
			/**
			 * Passing some request headers
			 * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the JSON body so the server reads the POST payload as JSON.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

		};
		// Each attempt gets a 60000 ms initial timeout, with Volley's default retry count and
		// backoff multiplier.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
				60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ));// 设置60秒后网络超时

		// Adding request to request queue
		RequestQueueManager.getInstance().addToRequestQueue(jsonRequest);
	}


	private void notifyView() {
		// Both lists are passed on every refresh. After the first response, the other list can
		// still be the empty one set in initContacts.
		mContactsView.initConstacts(deptperList,groupperList);
	}


	private void parserData(String type,String data) {
		// A type matching neither flag leaves both lists unchanged.
		if(type.equals(FLAG_GROUP)){
			groupperList = JsonParser.parseGroups(data);
			Log.e(TAG, "groupperList--"+groupperList );
		}else if(type.equals(FLAG_DEPTER)){
			deptperList = JsonParser.parseDeparts(data);
			Log.e(TAG, "deptperList--"+deptperList );
		}
	}
}
