/*
 * Shows the signed-in user's projects in a vertical list. onCreate binds the views, reads the user
 * from SessionManager and prepares the RecyclerView. When a user exists, it posts that user's
 * phone number and ID card as JSON through Volley. A reply whose code is "200" is parsed into
 * userProject, and only then is the adapter built; any other code shows the reply's msg, and a
 * request failure shows a fixed toast.
 */
package com.calderel.meeting.activity.personal;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.UserProjectAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.bean.UserProject;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页--项目列表
 */
public class UserProjectActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.rv_user_project)
    RecyclerView rvUserProject;

    UserProjectAdapter adapter;

    private User user;
    /**
     * Set only from a successful reply; bindAdapter reads its result list, so it must be filled
     * first.
     */
    private UserProject userProject;

    private static final String logTag =
            UserProjectActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_project);
        ButterKnife.bind(this);

        SessionManager mSession = SessionManager.getInstance();
        user = mSession.getUser();

        setupToolbar(toolbar);
        initRecyclerView();


        // Without a session user no request is sent, and the list never gets an adapter.
        if (user != null) {
            Log.e(logTag,user.toString());
            // fetch user projects
            fetchUserProjects();

        }

    }

    /**
     * Layout manager and animator are set here so the adapter can be attached later on its own.
     */
    private void initRecyclerView() {
        rvUserProject.setLayoutManager(new LinearLayoutManager(this));
        rvUserProject.setItemAnimator(new DefaultItemAnimator());
    }

    private void bindAdapter() {
        // Requires userProject to be non-null, which holds because handleResponse calls this only
        // after parsing a "200" reply.
        adapter = new UserProjectAdapter(this, userProject.result);
        rvUserProject.setAdapter(adapter);

    }

    /**
     * Make volley http post request
     */
    private void fetchUserProjects() {

        // The request body holds the user's phone number and ID card under the keys shown.
        JSONObject req = new JSONObject();
        try {
            req.put("Users_CellPhoneNum", user.Users_CellPhoneNum);
            req.put("Users_IDCard", user.Users_IDCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(logTag, "Users_CellPhoneNum: " + user.Users_CellPhoneNum);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://203.0.113.10/app/TeamMembers/UserPro.ashx", req,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);

                    }

                    /**
                     * handle response
                     *
                     * @param response
                     */
                    private void handleResponse(JSONObject response) {
                        Log.e(logTag, response.toString());
                        // The "" defaults keep the equals check below from failing when a key is
                        // absent: a reply missing "code" falls to the else branch and toasts msg,
                        // which may then be empty.
                        String code = "", msg = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A "200" code parses the whole reply text and builds a fresh adapter, so
                        // each successful reply replaces the list.
                        if (code.equals("200")) {
                            userProject =
                                    JsonParser.parseUserProject(response.toString());
                            bindAdapter();
                        } else {
                            Toast.makeText(UserProjectActivity.this,
                                    msg, Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and error replies both end here, and the user sees only a generic
                // network-error toast.
                VolleyLog.e(logTag, "Error: " + error.getMessage());
                ToastUtil.show(UserProjectActivity.this, "网络错误");

            }
        }) {

            // Overrides Volley's headers to declare a JSON body in UTF-8.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.0F));
        // The retry policy above gives each attempt 60 seconds and allows one retry, and its
        // multiplier of 1.0 keeps the second timeout at 60 seconds too, so a failure can take
        // about two minutes to reach onErrorResponse.
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");

    }


}
