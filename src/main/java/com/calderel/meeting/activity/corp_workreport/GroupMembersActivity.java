/*
 * Shows the members of one group, fetched from the server, in a searchable list, and opens a
 * member's detail screen on click. onCreate reads the group from the intent and starts
 * loadMembers; a "200" reply fills members, copies it into allMembers and builds the adapter.
 * Typing filters allMembers back into members, the list handed to the adapter. A row click saves
 * the scroll state and opens the detail screen for a result, and the return triggers a reload that
 * scrolls back. When the bounce circle finishes, the row last reported by onSelect is marked read
 * on the server.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.ReportGroupAdapter;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.DebugLog;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.view.BounceCircle;
import com.calderel.meeting.view.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMembersActivity extends BaseActivity implements
        ReportGroupAdapter.ReportGroupClickListener, ReportGroupAdapter.ReportGroupSelectListener {

    private static final String TAG = GroupMembersActivity.class
            .getSimpleName();
    /**
     * Taken from the intent; openUserDetail parses it with Integer.parseInt, so a non-numeric
     * value throws NumberFormatException there.
     */
    private String groupId;
    private String groupName;

    private RecyclerView recyclerView;
    private ReportGroupAdapter adapter;
    /**
     * List given to the adapter; the search watcher clears and refills it in place, then notifies
     * the adapter.
     */
    private List<User> members;
    /**
     * Unfiltered copy made on each successful load, used as the source for every search.
     */
    private List<User> allMembers;
    private User currentUser;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    private ProgressDialog progressDialog;
    @Bind(R.id.circle)
    BounceCircle circle;

    /**
     * Index into members as currently filtered, so after a search it points at a row of the
     * filtered list.
     */
    private int selectedPosition;
    @Bind(R.id.et_query)
    EditText et_query;
    @Bind(R.id.btn_cancel_query)
    ImageView btn_cancel_query;
    private int requestCode = 16;
    private LinearLayoutManager layoutManager;
    /**
     * Pixel top and adapter position of the first visible row, captured on click and reused after
     * the reload.
     */
    private int savedOffset;
    private int savedPosition;
    /**
     * Stays -1 until the first row click; after that every setupRecyclerView call restores the
     * saved scroll.
     */
    private int restorePosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        ButterKnife.bind(this);
        currentUser = SessionManager.getInstance().getCurrentUser();
        groupId = getIntent().getStringExtra("GroupID");
        groupName = getIntent().getStringExtra("GroupName");
        StatusBarHelper.init(this);
        getTitleBar().setTitle(groupName + "");
        // initViews must come first: it creates the progress dialog that loadMembers shows and
        // finds the recyclerView the reply fills.
        initViews();
        loadMembers();
        setupSearch();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        circle.setFinishListener(new BounceCircle.FinishListener() {
            @Override
            public void onFinish() {
                markMessageRead();
            }
        });

        // Created and shown here; loadMembers shows it again on each reload, and the reply or
        // showNetworkError dismisses it.
        progressDialog = ProgressDialog.show(this, null, "正在获取成员列表...", true);
    }

    private void markMessageRead() {
        JSONObject jsonObject = new JSONObject();
        // Reads the user now at selectedPosition, so the request goes for whichever row onSelect
        // last reported.
        final User selectedUser = members.get(selectedPosition);
        try {
            jsonObject.put("GroupID", "0");
            jsonObject.put("MessageSenderID", selectedUser.MemberID);
            jsonObject.put("ReadUserID", currentUser.ID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, jsonObject.toString());
        RequestQueueManager.sendJsonRequest("http://203.0.113.10/flyapp/DayWork/UpdateDayWorkReaded.ashx", jsonObject, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG, response.toString());
                String code = "";
                String msg = "";
                // If "code" is missing, getString throws before "msg" is read, the exception is
                // only printed, and the 200 check below fails.
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code.equals("200")) {
                    // The same User object sits in allMembers too, since the ArrayList copy holds
                    // references, so the cleared count survives later filtering.
                    selectedUser.NotReadMessageCount = 0;
                    adapter.notifyDataSetChanged();
                }
                // Shown whatever the code, carrying the server's message.
                Toast.makeText(GroupMembersActivity.this, msg, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(VolleyError error) {
                showNetworkError(error);
            }
        });

    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReportGroupAdapter(this, members, circle);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
        adapter.setSelectListener(this);

        // Set from the list size at setup; filtering does not update it.
        tvTotal.setText("全部组成员(" + members.size() + ")");

        if (restorePosition != -1) {
            // Puts the row that was on top back at its saved pixel offset; with position 5 and
            // offset -40 the list reopens with row 5 half hidden as before.
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        }
    }

    private void setupSearch() {
        btn_cancel_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_query.setText("");
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before a load finishes or when the group is empty changes nothing.
                if (allMembers == null || allMembers.size() == 0) return;
                members.clear();

                for (User user : allMembers) {
                    // Case-sensitive substring match: "ab" keeps "xaby" but not "XABY", and empty
                    // text keeps everyone.
                    if (user.PersonName.contains(s))
                        members.add(user);
                }
                adapter.notifyDataSetChanged();
            }
        };
        et_query.addTextChangedListener(watcher);

    }

    private void loadMembers() {
        if (null != progressDialog)
            progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        Log.e(TAG, currentUser.toString());
        try {

            jsonObject.put("GroupID", groupId);
            jsonObject.put("UserID", currentUser.ID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, jsonObject.toString());

        // Success replaces members, re-copies allMembers and builds a new layout manager and
        // adapter; any other code shows the server's message.
        RequestQueueManager.sendJsonRequest("http://203.0.113.10/flyapp//Users/GetGroupUsers.ashx", jsonObject, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (null != progressDialog)
                    progressDialog.dismiss();
                Log.e(TAG, response.toString());
                String msg = "";
                String code = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code.equals("200")) {
                    members = JsonParser.parseUsers(response.toString());
                    // A separate list, so filtering members never removes entries from the search
                    // source.
                    allMembers = new ArrayList<>(members);
                    Log.e("currentUser", members.toString());
                    setupRecyclerView();
                }
                else {
                    Toast.makeText(GroupMembersActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                showNetworkError(error);

            }
        });
    }

    /**
     * Shared error path of both requests; it dismisses the dialog so it does not stay up after a
     * failure.
     */
    private void showNetworkError(VolleyError error) {
        VolleyLog.e(TAG, "Error: " + error.getMessage());
        Toast.makeText(this, "网络错误", Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public void onItemClick(View view, int position) {
        DebugLog.logString("groupID-->", groupId);
        DebugLog.logString("userID-->", members.get(position).MemberID);
        // Child 0 is the topmost attached row; its getTop is negative when it is partly scrolled
        // off.
        View view1 = layoutManager.getChildAt(0);

        savedOffset = view1.getTop();
        DebugLog.logInt("lastOffset-->", savedOffset);
        savedPosition = layoutManager.getPosition(view1);
        // Only compared with -1 later; the scroll restore uses savedPosition and savedOffset.
        this.restorePosition = position;
        openUserDetail(position);
    }

    private void openUserDetail(int position) {
        Intent intent = new Intent(getBaseContext(), UserDetailActivity.class);
        intent.putExtra("groupID", Integer.parseInt(groupId));  //组员所在组Id
        // MemberID must also be numeric or parseInt throws.
        intent.putExtra("userID", Integer.parseInt(members.get(position).MemberID));
        intent.putExtra("user", members.get(position));//组员信息
        // Started for a result so onActivityResult can match requestCode and reload.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSelect(int position) {
        selectedPosition = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code of this request, including a cancel, and that reload
        // restores the saved scroll.
        if (requestCode == this.requestCode)
            loadMembers();
    }
}
