/*
 * Login screen that checks the phone number and password locally, posts them to the server with
 * Volley, and on success saves the returned user in SessionManager. It then logs into JMessage
 * before opening the chat MainActivity in a cleared task. One loading dialog is shown when login
 * starts and is dismissed when the server rejects the login, when the request fails, or when
 * JMessage answers. The remember-password checkbox is restored from SessionManager and each change
 * is written back to it.
 */
package com.calderel.meeting.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.KeyboardUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;
import io.jchat.android.tools.HandleResponseCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginIndexActivity extends Activity implements View.OnClickListener {
	private EditText phoneInput;
	private EditText passwordInput;
	private Button loginButton;
	private Button registerButton;
	private CheckBox rememberCheckBox;
	private TextView forgetPassText;
	/**
	 * Mirrors the checkbox; set in restoreRememberState and in the checkbox listener.
	 */
	private Boolean rememberPass = false;
	private ImageView cancelImage;
	private User currentUser;
	private AlertDialog.Builder dialogBuilder;
	/**
	 * Created anew on each login call; the network and JMessage callbacks dismiss it through this
	 * field.
	 */
	private AlertDialog loadingDialog;

	private SessionManager userSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_index);

		initViews();
	}

	/**
	 * Initialize the views of this Activity.
	 */
	private void initViews() {
		userSession = SessionManager.getInstance();
		phoneInput = (EditText) findViewById(R.id.tv_phone);
		passwordInput = (EditText) findViewById(R.id.tv_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		rememberCheckBox = (CheckBox) findViewById(R.id.cb_remember_pass);
		forgetPassText = (TextView) findViewById(R.id.tv_forget_pass);
		cancelImage = (ImageView) findViewById(R.id.iv_cancel);

		// Prefills the last saved phone number; a username extra in the launching intent then
		// takes precedence.
		phoneInput.setText(SessionManager.getInstance().getCellPhone());
		if (getIntent().getStringExtra("username") != null) {
			phoneInput.setText(getIntent().getStringExtra("username"));
		}

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		forgetPassText.setOnClickListener(this);

		// Runs before the listener is attached, so the setChecked calls during restore do not
		// write the same value back to the session.
		restoreRememberState();
		rememberCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							userSession.setRemember(true);
							rememberPass = true;
						} else {
							userSession.setRemember(false);
							rememberPass = false;
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancel:
			finish();
			break;

		case R.id.btn_login:
			KeyboardUtils.hideKeyboard(loginButton);
			User user = new User();
			// Trims and then strips every inner space, for example "138 0000 1111 " becomes
			// "13800001111".
			user.Users_CellPhoneNum = phoneInput.getText().toString().trim()
					.replace(" ", "");
			user.Users_PassWord = passwordInput.getText().toString().trim()
					.replace(" ", "");
			// Saved before validation, so even a rejected entry is prefilled on the next visit.
			SessionManager.getInstance().saveCellPhone(user.Users_CellPhoneNum);

			if (validateInput(user)) {
				login(user);
			}
			break;

		case R.id.btn_register:
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			startActivity(registerIntent);
			break;

		}
	}

	/**
	 * Validate input information.
	 */
	private boolean validateInput(User user) {
		// Checks run in order and only the first failure is shown. The length is counted after
		// space removal, so "12 345" becomes 5 characters and is rejected.
		if (TextUtils.isEmpty(user.Users_CellPhoneNum)) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(user.Users_PassWord)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
		} else if (user.Users_PassWord.length() < 6) {
			Toast.makeText(this, "密码长度不得少于6位", Toast.LENGTH_LONG).show();
		} else {
			return true;
		}

		return false;
	}

	/**
	 * Login to the server, then to JMessage.
	 */
	private void login(User user) {
		dialogBuilder = new AlertDialog.Builder(this);
		loadingDialog = dialogBuilder.create();
		// Touches outside the dialog do not close it.
		loadingDialog.setCanceledOnTouchOutside(false);
		View view = View.inflate(this, R.layout.fragment_loading, null);
		loadingDialog.setView(view);
		loadingDialog.show();

		JSONObject params = new JSONObject();

		user.ID = "1";
		user.Users_Kind = "0";

		try {
			params.put("UserPhone", user.Users_CellPhoneNum);
			params.put("UserPassWord", user.Users_PassWord);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("LoginIndexActivity", "UserPhone: " + user.Users_CellPhoneNum);

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
				"http://203.0.113.23/flyapp/Login.ashx/", params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("LoginIndexActivity", "login response received");
						String msg = "";
						String code = "";
						try {
							// If either key is missing, code stays "" and the else branch runs,
							// showing whatever msg was read, possibly empty.
							code = response.getString("code");
							msg = response.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (code.equals("200")) {
							// The user is parsed from the full response body. It is saved and the
							// logged-in flag is set before the JMessage login, whose outcome does
							// not change them.
							currentUser = JsonParser
									.parseRegisteredUser(response.toString());

							Log.e("currentUser", currentUser.toString());

							SessionManager.getInstance().saveUser(currentUser);
							SessionManager.getInstance().setLoggedIn(true);
							// Uses the alias and password returned by the server, not the typed
							// phone number.
							loginJMessage(currentUser.Users_Alias,
									currentUser.Users_PassWord);

						} else {
							loadingDialog.dismiss();
							Toast.makeText(LoginIndexActivity.this, msg,
									Toast.LENGTH_LONG).show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.e("LoginIndexActivity",
								"Error: " + error.getMessage());
						Toast.makeText(LoginIndexActivity.this, "网络错误",
								Toast.LENGTH_LONG).show();
						loadingDialog.dismiss();
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}
		};
		// Timeout of 60000 ms with one retry. Volley grows the timeout by the multiplier of 1.0,
		// so the retry waits 120000 ms.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
				60000,
				1,
				1.0F));

		// Queued under the tag "jsonObjReq" through the shared request queue.
		RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq,
				"jsonObjReq");
	}

	private void navigateToMain() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		Intent intent = new Intent();
		// Clearing the task removes this login screen from the back stack, so pressing back in
		// MainActivity does not return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setClass(getBaseContext(), MainActivity.class);
		startActivity(intent);
	}

	public void loginJMessage(String username, String password) {
		JMessageClient.login(username, password, new BasicCallback() {
			@Override
			public void gotResult(int status, String desc) {
				// Dismissed whatever the status. Status 0 means success; any other status goes to
				// HandleResponseCode and the user stays on this screen.
				loadingDialog.dismiss();
				if (0 == status) {
					Log.e("LoginController", "LoginController sucess");
					navigateToMain();

				} else {
					Log.e("LoginController", "status = " + status);
					HandleResponseCode.onHandle(getBaseContext(), status, false);

				}
			}
		});
	}

	/**
	 * Restore the state which user checked 'remember password'.
	 */
	public void restoreRememberState() {
		// Reads the saved flag and sets the checkbox to match.
		this.rememberPass = userSession.isRemember();
		if (rememberPass) {
			rememberCheckBox.setChecked(true);
			Log.i("user", "in");
			User u = userSession.getUser();
			if (u == null) {
			}
		} else
			rememberCheckBox.setChecked(false);
	}
}
