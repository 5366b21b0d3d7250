/*
 * Shows a question with its answers and lets the user post a new answer. onCreate reads QuestID,
 * questContent and messUserID from the intent and the current user from SessionManager. Only when
 * the user, ID and content are all present does it set up the views and load the answers.
 * loadAnswers and sendAnswer post JSON through Volley with the same header and retry settings, and
 * a successful send calls loadAnswers again, which rebuilds the answer rows from scratch.
 */
package com.calderel.meeting.activity.personal;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.bean.Answer;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the answers to a question and lets the user send a new answer.
 */
public class QuestionActivity extends BaseActivity {
	private LinearLayout answerList;
	private TextView questionText;
	private EditText answerInput;
	private Button sendButton;
	/**
	 * Sent as QuestID when listing answers and as Answer_QueID when posting one.
	 */
	private String questId;
	private String questionContent;
	/**
	 * Sent only with a new answer, as Answer_MessUserID.
	 */
	private String messUserId;
	/**
	 * Replaced on each successful load and read only by renderAnswers.
	 */
	private ArrayList<Answer> answers;
	private User currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		StatusBarHelper.applyStatusBar(this);
		getTitleBar().setTitle("问题回答");

		questId = getIntent().getStringExtra("QuestID");
		questionContent = getIntent().getStringExtra("questContent");
		messUserId = getIntent().getStringExtra("messUserID");
		currentUser = SessionManager.getInstance().getUser();

		// If any of the three is missing, the layout is shown with no listeners and nothing is
		// loaded.
		if (currentUser != null && questId != null && questionContent != null) {
			initViews();
			loadAnswers();
		}
	}

	private void initViews() {
		answerList = (LinearLayout) findViewById(R.id.ll_answer_list);
		questionText = (TextView) findViewById(R.id.tv_question);
		questionText.setText(questionContent);
		answerInput = (EditText) findViewById(R.id.et_new_answer);
		sendButton = (Button) findViewById(R.id.btn_send);

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a completely empty field is rejected; text made only of spaces is sent.
				if (answerInput.getText().toString().isEmpty()) {
					Toast.makeText(QuestionActivity.this, "请填写回答内容",
							Toast.LENGTH_LONG).show();
				} else {
					sendAnswer();
				}
			}
		});
	}

	private void renderAnswers() {
		// Clearing first means a reload after sending replaces the rows instead of adding
		// duplicates.
		answerList.removeAllViews();
		for (int i = 0; i < answers.size(); i++) {
			// Each row is inflated without a parent and then added in the same order as in
			// answers.
			View view = View.inflate(getBaseContext(), R.layout.item_answer,
					null);
			TextView answerName = (TextView) view
					.findViewById(R.id.tv_answer_name);
			TextView answerText = (TextView) view
					.findViewById(R.id.tv_answer_content);

			answerName.setText(answers.get(i).CorpName);
			answerText.setText(answers.get(i).Content);

			answerList.addView(view);
		}
	}

	public void loadAnswers() {
		JSONObject params = new JSONObject();
		try {
			params.put("QuestID", questId);
			// currentUser is non-null here because onCreate only calls this after its null check.
			params.put("UserID", currentUser.ID);
			params.put("UserKind", currentUser.Users_Kind);
			// Requests page 0 with a page size of 10, so only the first page is shown.
			params.put("PageSize", "10");
			params.put("PageNum", "0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Log.e("Question-->", params.toString());

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
				"http://203.0.113.23/flyapp/message/AnswerList.ashx", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("Question-->", response.toString());
						String msg = "";
						String code = "";
						try {
							code = response.getString("code");
							msg = response.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Any code other than "200", including "" when the key is missing, shows
						// msg and keeps the current rows.
						if (code.equals("200")) {
							answers = JsonParser.parseAnswers(response
									.toString());
							Log.e("Question-->", answers.toString());
							renderAnswers();
						} else {
							Toast.makeText(QuestionActivity.this, msg,
									Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.e("Question-->", "Error: " + error.getMessage());
						ToastUtil.showToast(QuestionActivity.this, "网络错误");
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}
		};
		// Same policy as the login request: 60000 ms, then one retry at 120000 ms.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				1,
				1.0F));

		RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq,
				"jsonObjReq");
	}

	private void sendAnswer() {
		JSONObject params = new JSONObject();
		try {
			params.put("Answer_QueID", questId);
			params.put("Answer_MessUserID", messUserId);
			params.put("Answer_Content", answerInput.getText().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Log.e("Question-->", params.toString());

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
				"http://203.0.113.23/flyapp/message/DoAnswerQue.ashx", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("Question-->", response.toString());
						String msg = "";
						String code = "";
						try {
							code = response.getString("code");
							msg = response.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (code.equals("200")) {
							Toast.makeText(QuestionActivity.this, "发送成功",
									Toast.LENGTH_LONG).show();
							// Reloading after a successful send shows the new answer among the
							// rows rebuilt by renderAnswers.
							loadAnswers();
						} else {
							Toast.makeText(QuestionActivity.this, msg,
									Toast.LENGTH_LONG).show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.e("Question-->", "Error: " + error.getMessage());
						ToastUtil.showToast(QuestionActivity.this, "网络错误");
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}
		};
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				1,
				1.0F));

		// Queued without a tag, unlike loadAnswers.
		RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq);
	}
}
