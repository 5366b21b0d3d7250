/*
 * Builds a form for composing an internal notice (title, detail, address with a map point,
 * recipients, start and end time, up to two pictures) and posts it as JSON to a server. Selection
 * screens report back through onActivityResult under request codes 17 (recipients), 33 (map point)
 * and 300 (gallery picture). A picked picture is decoded off the UI thread by PhotoLoadTask, then
 * shown and written to a temp file. A later broadcast whose msg extra is "1" or "2" makes
 * MessageReceiver upload that file, and the server path is stored in picPath1 or picPath2. On
 * submit, onClick validates the fields, and submitMessage packs them with the recipient, picture
 * and question JSON strings into one Volley request, closing the page on code 200.
 */
package com.calderel.meeting.activity.notification;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.base.DateConstants;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.ImageUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.mview.DateTimePickerDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建内部通知
 *
 */
public class NewInnerMsgActivity extends BaseAppCompatActivity implements
		View.OnClickListener, View.OnLongClickListener {

	Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_meeting);
		// The user is read once here; submitMessage reads user.ID, so the session must hold a user
		// when this screen opens.
		user = SessionManager.getInstance().getUser();
		messageReceiver = new MessageReceiver();
		IntentFilter intenFilter = new IntentFilter();
		// The action string must match the one checked in MessageReceiver.onReceive; this
		// registration is paired with unregisterReceiver in onDestroy.
		intenFilter.addAction("android.intent.action.MY_BROADCAST");
		registerReceiver(messageReceiver, intenFilter);
		// Dialogs are built before the views are wired, so any later PhotoLoadTask or submit can
		// show them.
		initLoadingDialog();
		initViews();
	}

	/**
	 * loadingDialog covers the submit request, while progressDialog covers picture decoding.
	 */
	private AlertDialog.Builder loadingDialogBuilder;
	private AlertDialog loadingDialog;

	Dialog progressDialog;

	MessageReceiver messageReceiver;
	private EditText titleInput;
	private EditText addressInput;
	private TextView recipientsView;
	private TextView startDateView;
	private TextView detailInput_placeholder;
	private ImageView picture1View;
	private ImageView picture2View;
	private ImageView localView;
	private LinearLayout questionContainer;
	private Button submitButton;
	private Button addQuestionButton;
	private TextView endDateView;

	/**
	 * 初始化LoadingDialog
	 */
	private void initLoadingDialog() {
		progressDialog = DialogUtils.createLoadingDialog(this, "正在加载...");
		loadingDialogBuilder = new AlertDialog.Builder(this,
				R.style.MyDialogStyle);
		loadingDialog = loadingDialogBuilder.create();
		View viewLoading = View.inflate(this, R.layout.fragment_loading, null);
		// Cancelling only hides the wait view; a submit request already queued keeps running and
		// its listener still dismisses the dialog.
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.setCancelable(true);
		loadingDialog.setView(viewLoading);
	}

	/**
	 * The question button is hidden, so showAddQuestionDialog cannot be reached from the layout
	 * and questions stays empty, which makes questList an empty string.
	 */
	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			toolbar.setTitle("新建内部通知");
			setupToolbar(toolbar);
		}
		titleInput = (EditText) findViewById(R.id.et_meeting_title);
		addressInput = (EditText) findViewById(R.id.et_address);
		recipientsView = (TextView) findViewById(R.id.et_sends_container);
		startDateView = (TextView) findViewById(R.id.et_meeting_date);
		// The detail field is an EditText in the layout although it is held as a TextView; its
		// text becomes Mess_Content.
		detailInput_placeholder = (EditText) findViewById(R.id.et_meeting_detail);
		picture1View = (ImageView) findViewById(R.id.iv_pic1);
		picture2View = (ImageView) findViewById(R.id.iv_pic2);
		localView = (ImageView) findViewById(R.id.iv_local);
		questionContainer = (LinearLayout) findViewById(R.id.ll_question_list);
		submitButton = (Button) findViewById(R.id.change_submit);
		addQuestionButton = (Button) findViewById(R.id.btn_add_question);
		addQuestionButton.setVisibility(View.GONE);
		endDateView = (TextView) findViewById(R.id.et_end_date);

		// Every view that opens a picker or dialog routes through onClick, which switches on the
		// view id.
		recipientsView.setOnClickListener(this);
		startDateView.setOnClickListener(this);
		picture1View.setOnClickListener(this);
		picture2View.setOnClickListener(this);
		// Long click is set only on the two pictures, to offer deletion.
		picture1View.setOnLongClickListener(this);
		picture2View.setOnLongClickListener(this);
		questionContainer.setOnClickListener(this);
		questionContainer.setOnClickListener(this);
		addQuestionButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		localView.setOnClickListener(this);
	}

	private Bitmap bitmap1;
	private Bitmap bitmap2;

	private String picPath1;
	private String picPath2;
	/**
	 * The recipient picker returns ids and names alternating in one list; selectedUserIds keeps
	 * only the ids.
	 */
	private ArrayList<String> selectedUserIdsRaw;
	private ArrayList<String> selectedUserIds;
	private User user;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 300 is the gallery pick started from either picture view; picIndex, set before the
		// pick, tells the task which slot to fill.
		if (requestCode == 300 && resultCode == RESULT_OK) {
			new PhotoLoadTask(data, picIndex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else if (requestCode == 33) {
			// 选取标注位置
			if (data != null && data.getStringExtra("address") != null
					&& data.getParcelableExtra("latLng") != null) {
				// The field and location change only when both the address and the point come
				// back; location is required by the submit check.
				addressInput.setTextColor(Color.BLACK);
				addressInput.setText(data.getStringExtra("address"));
				location = (LatLng) data.getParcelableExtra("latLng");
				Log.e("tv_address-->", data.getStringExtra("address") + "--"
						+ location.latitude);
			}
		} else if (requestCode == 17) {
			if (data != null) {
				selectedUserIdsRaw = data
						.getStringArrayListExtra("useridlist");
				// A missing or empty list keeps the earlier selection and its label unchanged.
				if (selectedUserIdsRaw == null
						|| selectedUserIdsRaw.size() == 0) {
					return;
				}
				// The id list is rebuilt from scratch, so a new pick replaces the old one rather
				// than extending it.
				selectedUserIds = new ArrayList<String>();
				StringBuilder peopleName = new StringBuilder();
				// 列表中为 id、姓名 交替排列
				for (int i = 0; i < selectedUserIdsRaw.size(); i++) {
					// Each pass consumes two entries (the header i++ plus the one in the body):
					// for [id1, nameA, id2, nameB] the ids become [id1, id2] and the label "nameA
					// nameB ".
					selectedUserIds.add(selectedUserIdsRaw.get(i));
					peopleName.append(selectedUserIdsRaw.get(i + 1) + " ");
					i++;
				}
				recipientsView.setText(peopleName.toString());
			}
		}
	}

	class PhotoLoadTask extends AsyncTask<Object, Object, Object>{
		private Intent data;

		/**
		 * The task reads the activity's picIndex field, not this parameter, so the slot filled is
		 * whatever picIndex holds when the task runs.
		 */
		public PhotoLoadTask(Intent data, int picIndex) {
			this.data = data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before decoding starts; it is dismissed either in
			// doInBackground on a null result or after the image is placed.
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			final Bitmap bitmap = decodeBitmapFromIntent(data, picIndex);
			// onPostExecute dismisses only after a non-null bitmap, so a failed decode has to
			// close the dialog here.
			if (bitmap == null) {
				progressDialog.dismiss();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Object object) {
			super.onPostExecute(object);
			final Bitmap bitmap = (Bitmap) object;
			if(bitmap != null) {
				try {
					if (picIndex == 1) {
						bitmap1 = bitmap;
						// The file is saved under the name temp1, which is the same name
						// MessageReceiver passes to uploadPicture for slot 1; slot 2 uses temp2.
						ImageUtils.getInstance().saveBitmap(getBaseContext(), ImageUtils.getTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp1"), bitmap,1);
						picture1View.setImageBitmap(bitmap1);
					} else if (picIndex == 2) {
						bitmap2 = bitmap;
						ImageUtils.getInstance().saveBitmap(getBaseContext(), ImageUtils.getTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp2"), bitmap,2);
						picture2View.setImageBitmap(bitmap2);
					}
				} catch (Exception e) {
					// If saving throws, the bitmap field is already set but the view keeps its old
					// image; the dialog is still dismissed below.
					Log.e("NewMeeting-->", "Exception-->" + e.getMessage());
				}

				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Set by onClick before the gallery opens; while it is still 0, a decoded picture fills
	 * neither slot.
	 */
	private int picIndex = 0;// 当前图片的索引 1 或 2
	/**
	 * Filled by the map picker; its longitude and latitude become Mess_X and Mess_Y.
	 */
	private LatLng location;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_submit:
			// The checks run in order (title, then the other four required fields, then time
			// order, then the map point), and submitMessage runs only when all of them pass.
			if (titleInput.getText().toString().isEmpty()) {
				Toast.makeText(NewInnerMsgActivity.this, "请填写标题",
						Toast.LENGTH_SHORT).show();
			} else if (recipientsView.getText().toString().isEmpty()
					|| detailInput_placeholder.getText().toString().isEmpty()
					|| startDateView.getText().toString().isEmpty()
					|| addressInput.getText().toString().isEmpty()) {
				Toast.makeText(NewInnerMsgActivity.this, "请完善描述",
						Toast.LENGTH_SHORT).show();
			} else {
				// These are plain string comparisons, so they follow time order only when every
				// text uses the same zero-padded field layout. An empty end text sorts first, so
				// any non-empty start fails the end check.
				if(startDateView.getText().toString().compareTo(DateUtils2.getCurrentDateTime()) <= 0){
					ToastUtil.showToast(NewInnerMsgActivity.this,"开会时间必须大于当前时间");
				} else if(startDateView.getText().toString().compareTo(endDateView.getText().toString()) >= 0){
					ToastUtil.showToast(NewInnerMsgActivity.this,"会议结束时间不应早于开始时间");
				} else if (location == null) {
					ToastUtil.showToast(NewInnerMsgActivity.this, "请点击红点,选择位置");
				} else {
					submitMessage();
				}
			}
			break;
		case R.id.iv_pic1:
			picIndex = 1;
			Intent intent = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Both picture views use code 300, and picIndex alone tells the results apart.
			startActivityForResult(intent, 300);
			break;
		case R.id.iv_pic2:
			picIndex = 2;
			Intent intent2 = new Intent(
					Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent2, 300);
			break;
		case R.id.et_sends_container:
			Intent intent_send = new Intent(
					getBaseContext(), SelectInnerActivity.class);
			intent_send.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The picked list comes back under code 17 and is split into ids and a name label in
			// onActivityResult.
			startActivityForResult(intent_send, 17);
			break;
		case R.id.et_meeting_date:
			DateTimePickerDialog dialog = new DateTimePickerDialog(this,
					DateConstants.DATE_TIME);
			// The picker writes its choice into the given view, and the submit check reads that
			// view's text, not startDate.
			dialog.showDialog(startDateView);
			startDate = dialog.getDateTime();
			break;
		case R.id.et_end_date:
			DateTimePickerDialog dialog_end_date = new DateTimePickerDialog(this,
					DateConstants.DATE_TIME);
			dialog_end_date.showDialog(endDateView);
			endDate = dialog_end_date.getDateTime();
			break;
		case R.id.iv_local:
			startActivityForResult(new Intent(this, SelectMarkActivity.class),
					33);
			break;
		case R.id.btn_add_question:
			showAddQuestionDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty input leaves the dialog open with a toast; otherwise the dialog closes and the
	 * question is appended.
	 */
	private void showAddQuestionDialog() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this,
				R.style.MyDialogStyle);
		final AlertDialog b = dialog.create();
		final View view = View.inflate(getBaseContext(),
				R.layout.dialog_new_question, null);
		final TextView titleText = (TextView) view
				.findViewById(R.id.tv_insert_title);
		final Button button = (Button) view.findViewById(R.id.change_submit);
		b.setView(view);
		b.show();
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String question = titleText.getText().toString();
				if (TextUtils.isEmpty(titleText.getText().toString())) {
					Toast.makeText(getBaseContext(), "请输入内容",
							Toast.LENGTH_SHORT).show();
				} else {
					b.dismiss();
					addQuestionView(question);
				}
			}
		});
	}

	/**
	 * Each question gets both a row and an entry in questions, and its delete button removes both.
	 * remove(Object) drops the first equal string, so with duplicate questions either row removes
	 * one matching entry.
	 */
	private void addQuestionView(final String question) {
		final View item = View.inflate(getBaseContext(),
				R.layout.item_new_question, null);
		final TextView lableText = (TextView) item
				.findViewById(R.id.tv_question_lable);
		final TextView questionText = (TextView) item
				.findViewById(R.id.tv_question);
		final ImageView deleteButton = (ImageView) item
				.findViewById(R.id.tv_delete_question);
		questionText.setText(question);
		questionContainer.addView(item);
		questions.add(question);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				questionContainer.removeView(item);
				questions.remove(question);
			}
		});
	}

	private String startDate;
	private String endDate;
	@Override
	public boolean onLongClick(View v) {
		ImageView img = (ImageView) v;
		if (img.getDrawable() != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this,
					R.style.MyDialogStyle);
			dialog.setTitle("删除图片").setCancelable(true).setMessage("确定要删除选定图片吗?")
					.setNegativeButton("取消", null);
			switch (v.getId()) {
			case R.id.iv_pic1:
				dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clearing the path makes buildPictureJson skip this slot; bitmap1 and the
						// temp file are left as they are.
						picture1View.setImageBitmap(null);
						picPath1 = "";
					}
				});
				break;
			case R.id.iv_pic2:
				dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						picture2View.setImageBitmap(null);
						picPath2 = "";
					}
				});
				break;

			default:
				break;
			}
			dialog.show();
		}
		return true;
	}

	/**
	 * 提交数据
	 */
	public void submitMessage() {
		// Shown here and dismissed in both the success and the error listener.
		loadingDialog.show();
		JSONObject json_meetting_info = new JSONObject();
		try {
			String AppUser_ID = user.ID;
			json_meetting_info.put("Mess_Title", titleInput.getText().toString());
			json_meetting_info.put("Mess_Content", detailInput_placeholder
					.getText().toString());
			// Type "3" and the send flag are fixed for every notice built on this screen.
			json_meetting_info.put("Mess_Type", "3");
			json_meetting_info.put("Mess_IsSend", "true");
			json_meetting_info.put("Mess_UserID", AppUser_ID);
			json_meetting_info.put("Mess_EndDate", endDateView.getText().toString());
			json_meetting_info.put("Mess_OpenDate", startDateView.getText()
					.toString());
			json_meetting_info.put("Mess_Add", addressInput.getText()
					.toString());
			// Mess_X goes in as a number, while Mess_Y is turned into a string by concatenation.
			json_meetting_info.put("Mess_X", location.longitude);
			json_meetting_info.put("Mess_Y", location.latitude + "");

			// The three lists are embedded as JSON-encoded strings, not nested arrays; a missing
			// recipient list or an empty question list becomes "".
			json_meetting_info.put("useridlist", buildUserIdJson());
			json_meetting_info.put("picList", buildPictureJson());
			json_meetting_info.put("questList", buildQuestionJson());

		} catch (JSONException e) {
			// A JSONException stops filling at the failing key, and the partly filled object is
			// still sent.
			e.printStackTrace();
		}
		Log.e("NewMeeting-->", json_meetting_info.toString());
		String url = "http://203.0.113.10/app/message/SendMessage.ashx";
		JsonObjectRequest json_req = new JsonObjectRequest(
				Request.Method.POST, url, json_meetting_info,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("NewMeeting-->", response.toString());
						String str_result_code = "";
						// If code or msg is missing, str_result_code stays "" and the failure
						// branch runs.
						try {
							str_result_code = response.getString("code");
							String str_result_info = response.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Only a code of "200" counts as success; any other code dismisses the
						// dialog and shows a toast while the page stays open.
						if (str_result_code.equals("200")) {
							loadingDialog.dismiss();
							Toast.makeText(getBaseContext(), "提交成功",
									Toast.LENGTH_LONG).show();
							// closePage calls finish, which also sends the list refresh broadcast.
							closePage();
						} else {
							loadingDialog.dismiss();
							ToastUtil.showToast(NewInnerMsgActivity.this, "暂无人员数据");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.e("NewMeeting-->",  "Error: " + error.getMessage());
						ToastUtil.showToast(getBaseContext(), "网络错误");
						loadingDialog.dismiss();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}
		};
		// Volley grows the timeout by timeout times the multiplier on each retry, so the first try
		// waits 60 s and the single retry waits 120 s.
		json_req.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
		// 将请求添加
		RequestQueueManager.getInstance().addToRequestQueue(json_req, "jsonObjReq");
	}

	/**
	 * 成功提交后关闭页面
	 */
	private void closePage() {
		finish();
	}

	/**
	 * 转化收件人信息为Json格式
	 *
	 * @return
	 */
	public String buildUserIdJson() {
		// Each id becomes {"MU_UserID": id}; for [u1, u2] the result is
		// [{"MU_UserID":"u1"},{"MU_UserID":"u2"}]. A null list gives "" rather than "[]".
		JSONArray jsonArray = new JSONArray();
		if (selectedUserIds == null) {
			return "";
		}
		for (int index = 0; index < selectedUserIds.size(); index++) {
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("MU_UserID", selectedUserIds.get(index));
				jsonArray.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray.toString();
	}

	/**
	 * 转化图片信息为Json格式
	 *
	 * @return
	 */
	public String buildPictureJson() {
		// Slots with a null or empty path are skipped, so the array has zero to two entries, and
		// with none it is "[]", unlike the "" of the other builders.
		JSONArray imgArray = new JSONArray();
		try {
			JSONObject obj = new JSONObject();
			if (!TextUtils.isEmpty(picPath1)) {
				obj.put("Files_Path", picPath1);
				imgArray.put(obj);
			}
			if (!TextUtils.isEmpty(picPath2)) {
				JSONObject obj2 = new JSONObject();
				obj2.put("Files_Path", picPath2);
				imgArray.put(obj2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imgArray.toString();
	}

	private ArrayList<String> questions = new ArrayList<String>();
	private ArrayList<String> selectedQuestions = new ArrayList<String>();

	/**
	 * Each question is paired with the current end time text; an empty list returns "".
	 */
	public String buildQuestionJson() {
		JSONArray imgArray = new JSONArray();
		if (questions == null || questions.isEmpty()) {
			return "";
		}
		for (int index = 0; index < questions.size(); index++) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("Que_Content", questions.get(index));
				obj.put("Que_EndDate", endDateView.getText().toString());
				imgArray.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return imgArray.toString();
	}

	@Override
	public void finish() {
		// The refresh broadcast goes out whenever this screen closes through finish, whether or
		// not a submit succeeded.
		sendBroadcast(new Intent("com.calderel.meeting.refreshListView"));
		super.finish();
	}

	/**
	 * Sends the file as multipart field "img". On code 200 the FilePath field sets the path for
	 * the given slot, and other codes toast msg. A failure leaves the path unchanged, so the
	 * picture is omitted unless an earlier upload had set it.
	 */
	public void uploadPicture(File img, final int picIndex) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("img", img);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/app/message/SendFiles.ashx", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.e("ResponseInfo-->", responseInfo.result);

						JSONObject imgInfo;
						try {
							imgInfo = new JSONObject(
									responseInfo.result.toString());
							String code = imgInfo.getString("code");
							String msg = imgInfo.getString("msg");
							if (code.equals("200")) {
								if (picIndex == 1) {
									picPath1 = imgInfo.getString("FilePath")
											.toString();// 得到图片路径
								} else if (picIndex == 2) {
									picPath2 = imgInfo.getString("FilePath")
											.toString();// 得到图片路径
								}
							} else {
								Toast.makeText(getBaseContext(), msg,
										Toast.LENGTH_LONG).show();
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("ResponseInfo-->", msg.toString());
					}
				});
	}

	/**
	 * The media-store path is looked up only for the log messages, and the bitmap is decoded from
	 * the content stream itself. The result is null when the intent has no URI or one of the
	 * caught exceptions occurs.
	 */
	private Bitmap decodeBitmapFromIntent(Intent data, final int picIndex) {
        Bitmap bit = null;
		if (data != null && data.getData() != null) {
			Uri photoUri = data.getData();
			String filePath = "";
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(photoUri, proj, null,
					null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int column_index = cursor.getColumnIndex(proj[0]);
					/* 根据列的索引值获得图片存放地址 */
					filePath = String.valueOf(cursor.getString(column_index));
				}
				cursor.close();
			}
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 takes 2 bytes per pixel instead of 4, so a 1000×1000 image needs about 2
                // MB rather than 4 MB before scaling.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;

                InputStream inputStream = getContentResolver().openInputStream(
                        photoUri);
                Bitmap image = BitmapFactory.decodeStream(inputStream, null,
                        options);
                // The stream is closed before scaling, and a failed close is ignored because the
                // image is already decoded.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // 照片按比例缩小
                bit = ImageUtils.getInstance().scaleBitmap(image);
            } catch (FileNotFoundException e) {
                Log.e("cameraBitmap", "-----FileNotFoundException---"
                        + filePath.toString());
                // This method runs on PhotoLoadTask's background thread, so the toast is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), "照片已经损坏,请重新选择", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }catch (NullPointerException e) {
                Log.e("cameraBitmap", "-----NullPointerException---"
                        + filePath.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), "照片已经损坏,请重新选择", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        }

		return bit;
	}

	/**
	 * Maps msg "1" and "2" to the temp files temp1 and temp2 written by PhotoLoadTask; other
	 * values are ignored.
	 */
	class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("MyReciver-->", intent.getAction());
			if (intent.getAction().equals("android.intent.action.MY_BROADCAST")) {
				if (intent.getStringExtra("msg").equals("1")) {
					// 上传图片
					uploadPicture(ImageUtils.getTempFile(ImageUtils.MEDIA_TYPE_IMAGE,"temp1"), 1);
				} else if (intent.getStringExtra("msg").equals("2")) {
					uploadPicture(ImageUtils.getTempFile(ImageUtils.MEDIA_TYPE_IMAGE,"temp2"), 2);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(messageReceiver);
	}
}
