/*
 * Runs an on-site construction inspection screen: it loads one task's details, lets the user
 * capture flag photos (type 1) and evidence photos (type 2), uploads each image and its
 * description, and finally submits every photo record along with edited task fields. An image
 * comes from the camera or the gallery and is decoded on a background thread by TempBitmapTask or
 * IntentBitmapTask, kept as flagBitmap or evidenceBitmap, and saved to the temp1 or temp2 file. A
 * broadcast whose msg is "1" or "2" makes TempPhotoReceiver upload the matching file; uploadPhoto
 * then opens a description dialog, and sendPhotoInfo adds the photo to the head of flagPhotos or
 * evidencePhotos and rebuilds the galleries. Evidence photos pass through a punishment choice
 * first. Flag capture is gated by a server-side count (GatePhotoCountTask) and a relocation round
 * trip (changeLocation). pickTarget, uploadedPicUrl, taskDetail and the location fields are shared
 * between these steps.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.PhotoGalleryAdapter;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.bean.Photo;
import com.calderel.meeting.bean.Punish;
import com.calderel.meeting.bean.TaskDetail;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.HttpHelper;
import com.calderel.meeting.util.ImageUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.DateRangePickerDialog;
import com.calderel.meeting.view.StatusBarHelper;
import com.calderel.meeting.view.TitleBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class TakeJobPhotosActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * The fields bound by ButterKnife are filled by the generated ViewBinder during onCreate. They
     * are null before ButterKnife.bind runs.
     */
    @Bind(R.id.iw_flag)
    ImageView iwFlag;
    @Bind(R.id.et_photo_title)
    TextView etPhotoTitle;
    @Bind(R.id.et_photo_local)
    TextView etPhotoLocal;
    @Bind(R.id.tv_photo_send_date)
    TextView tv_photo_send_date;
    @Bind(R.id.tv_photo_date)
    TextView tvPhotoDate;
    @Bind(R.id.et_photo_detail)
    TextView etPhotoDetail;
    @Bind(R.id.gallery_flag)
    Gallery galleryFlag;
    @Bind(R.id.iw_evidence)
    ImageView iwEvidence;
    @Bind(R.id.tv_work_name)
    TextView tvWorkName;
    @Bind(R.id.tv_work_addr)
    TextView tvWorkAddr;
    @Bind(R.id.tv_work_time)
    TextView tvWorkTime;
    @Bind(R.id.tv_send_time)
    TextView tvSendTime;
    @Bind(R.id.tv_punish_detail)
    TextView tvPunishDetail;
    @Bind(R.id.et_evi_photo_detail)
    TextView et_evi_photo_detail;
    @Bind(R.id.gallery_evidence)
    Gallery galleryEvidence;
    @Bind(R.id.change_submit)
    Button changeSubmit;

    private TitleBar titleBar;
    /**
     * Display width in pixels, read in initWindowMetrics and passed to every PhotoGalleryAdapter.
     * It is set before initGalleries first uses it.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Holds the names shown in the single-choice punishment dialog, in the same order as
     * punishList, so a chosen index selects the matching Punish.
     */
    private String[] punishTypeNames;
    /**
     * Holds the server path of the last uploaded image. uploadPhoto writes it, and
     * showEvidenceInputDialog copies it into the evidence photo's Con_PicUrl, so a second upload
     * finishing before that dialog is answered would change which path the photo gets.
     */
    private String uploadedPicUrl;

    /**
     * taskId comes from the Con_TaskID intent extra and userId from the session user. toJsonArray
     * writes both into every JSON object it builds.
     */
    private String taskId;
    private String userId;
    /**
     * Comes from the title extra of the launching intent and is used as Con_Title for each newly
     * uploaded photo.
     */
    private String photoTitle;

    /**
     * These hold the latest fix from BaiduLocationListener. changeLocation sends longitude as
     * PointX and latitude as PointY.
     */
    private double latitude;
    private double longitude;
    private User currentUser;
    /**
     * Address text of the latest fix. It is null until the first fix arrives; sendPhotoInfo builds
     * Con_Add as "" + currentAddress, so in that case the record gets the text "null".
     */
    private String currentAddress;
    private LocationClient locationClient;
    /**
     * Set only when the task-detail request returns code 200. The title bar button returns early
     * while it is still null.
     */
    private TaskDetail taskDetail;
    /**
     * refreshPhotoTimestamp resets this to the current time, and only when an address is known.
     */
    private String photoTimestamp;

    private InputMethodManager inputMethodManager;
    private TempPhotoReceiver photoReceiver;
    /**
     * Shared progress dialog. It is shown before network or decode work and dismissed from the
     * callbacks, so every path that shows it relies on a later callback to dismiss it.
     */
    private AlertDialog loadingDialog;
    /**
     * The camera-or-gallery chooser is created once in showPhotoSourceDialog and shown again each
     * time the evidence image is tapped.
     */
    private Dialog photoSourceDialog;
    private Dialog confirmPhotoDialog;
    /**
     * Reused by both the exit prompt and the relocation prompt; whichever was built last is the
     * one the button handlers dismiss.
     */
    private Dialog confirmDialog;
    private Dialog deleteDialog;
    /**
     * Punishment types from the last successful punish-list request; showPunishDialog reads
     * entries from it by index.
     */
    private ArrayList<Punish> punishList;


    /**
     * Most recent decoded image for each slot. uploadPhoto attaches it to the new Photo when the
     * upload reply arrives, so the decode task has to set it before then.
     */
    private Bitmap flagBitmap;
    private Bitmap evidenceBitmap;

    /**
     * taskDetailDialog and the views from taskTitleView to taskDetailView belong to the
     * change-task dialog built in showChangeTaskDialog. siteNameView, siteAddView, taskTimeView,
     * checkerEdit and siteDetailEdit are found in the activity layout by fillTaskFields.
     */
    private AlertDialog taskDetailDialog;
    private TextView taskTitleView;
    private TextView taskLocalView;
    private TextView taskDateView;
    private TextView taskTimeView;
    private TextView siteNameView;
    private TextView siteAddView;
    private EditText checkerEdit;
    private EditText personEdit;
    private EditText siteDetailEdit;
    private Button dialogSubmitButton = null;
    private TextView taskDetailView;
    private ImageView placeholderView = null;

    /**
     * Selects the slot for the next image: 1 is flag and 2 is evidence. onClick sets it, and the
     * decode tasks receive it as photoSlot.
     */
    private int pickTarget;
    /**
     * Flag gallery position shown last. It starts at -1 so the first selection always updates the
     * preview; picking the same position again does nothing.
     */
    private int selectedFlagIndex = -1;
    /**
     * onClick sets these to true when the matching image is tapped.
     */
    private boolean flagPicked = false;
    private boolean evidencePicked = false;
    /**
     * Count from the last gate-count reply. A value of 0 starts relocation and then the camera, up
     * to 2 asks first, and 3 or more blocks. After a capture, remainingCount + 1 is reported with
     * the "into" action.
     */
    private int remainingCount;
    /**
     * Counts successful relocation replies. The relocate prompt is offered only while this is
     * below 2; after that, changeLocation goes straight to the camera.
     */
    private int locateCount;
    /**
     * Main-thread handler that lets decodeFromGalleryUri report a failed decode from its
     * background thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A what of -1 means the picked image could not be decoded: the loading dialog is
                // dismissed and a toast says the photo is damaged and should be chosen again.
                case -1:
                    if (loadingDialog != null) loadingDialog.dismiss();
                    Toast.makeText(getBaseContext(), "照片已经损坏,请重新选择", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private PhotoGalleryAdapter flagAdapter;
    private PhotoGalleryAdapter evidenceAdapter;
    /**
     * Used only by initLoadingDialog to create loadingDialog.
     */
    AlertDialog.Builder dialogBuilder = null;
    private String defaultStartTime="2016年1月1日 00:01";
    /**
     * Registered with the location client in initLocation; it receives every fix.
     */
    public BaiduLocationListener locationListener = new BaiduLocationListener();
    /**
     * Output location handed to the camera intent. decodeCameraResult reads the file at
     * photoUri.getPath(), so a capture launched from this activity must set it before a
     * request-100 result arrives.
     */
    private Uri photoUri;
    private Bitmap decodedBitmap;
    /**
     * Both lists are newest first, because sendPhotoInfo inserts with addFirst. Index 0 is
     * therefore the latest photo, and it is the one refreshGalleries previews.
     */
    private LinkedList<Photo> flagPhotos = new LinkedList<Photo>();
    private LinkedList<Photo> evidencePhotos = new LinkedList<Photo>();

    /**
     * setContentView has to come before ButterKnife.bind, and bind before initViews, because
     * initGalleries and the title bar code use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_jobphotos);
        Log.e("TakeJobPhotosActivity","TakeJobPhotosActivity sucess");
        ButterKnife.bind(this);
        StatusBarHelper.setup(this);
        setupTitleBar();
        initViews();
    }

    /**
     * initWindowMetrics must run before loadData because initGalleries reads screenWidth.
     * initLoadingDialog must also run first, because loadData shows that dialog straight away.
     */
    private void initViews() {
        initWindowMetrics();
        initLoadingDialog();
        initLocation();
        loadData();
    }

    /**
     * Starts the task-detail request and then, while it is in flight, registers the receiver and
     * builds the galleries and the chooser. The loading dialog stays up until the request's
     * success or error callback. currentUser must be non-null here, since its ID is read directly.
     */
    private void loadData() {
        loadingDialog.show();
        currentUser = SessionManager.getInstance().getCurrentUser();
        taskId = getIntent().getStringExtra("Con_TaskID");
        photoTitle = getIntent().getStringExtra("title");
        userId = currentUser.ID;
        loadTaskDetail(taskId);
        // The receiver is created before registration. onDestroy unregisters this same instance.
        photoReceiver = new TempPhotoReceiver();
        registerPhotoReceiver();
        initGalleries();
        showPhotoSourceDialog();
    }

    /**
     * Builds the change-task dialog pre-filled from taskDetail but does not show it. It is only
     * called after taskDetail has been parsed, because every setText line reads from it.
     */
    private void showChangeTaskDialog() {
        taskDetailDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_change_task_detail, null);
        taskTitleView = (TextView) view.findViewById(R.id.et_task_title);
        taskLocalView = (TextView) view.findViewById(R.id.et_task_local);
        taskDateView = (TextView) view.findViewById(R.id.tv_task_date);
        personEdit = (EditText) view.findViewById(R.id.tv_task_person);
        taskDetailView = (TextView) view.findViewById(R.id.et_task_detail);
        // Lets the multi-line detail field scroll inside the dialog. Asking the parent not to
        // intercept keeps a scrolling parent from taking the gesture, and returning false leaves
        // normal handling to the field itself.
        taskDetailView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        dialogSubmitButton = (Button) view.findViewById(R.id.change_submit);
        taskTitleView.setText(taskDetail.Task_SiteName);
        taskLocalView.setText(taskDetail.Task_SiteAdd);
        taskDateView.setText(taskDetail.Task_DateTime);
        personEdit.setText(taskDetail.Task_GroupName);
        taskDetailView.setText(taskDetail.Task_SiteWorkContent);
        taskDetailDialog.setView(view);
        taskDetailDialog.setCancelable(true);
        taskDetailDialog.setCanceledOnTouchOutside(false);
        // Submits only when every field is non-empty. The trimmed person text goes out as
        // GroupName and the trimmed detail text as SiteName.
        dialogSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (taskTitleView.getText().toString().isEmpty() || taskLocalView.getText().toString().isEmpty()
                        || taskDateView.getText().toString().isEmpty() || taskDateView.getText().toString().isEmpty()
                        || personEdit.getText().toString().isEmpty() || taskDetailView.getText().toString().isEmpty()) {
                    Toast.makeText(getBaseContext(), "请完善信息", Toast.LENGTH_SHORT).show();
                } else {
                    submitTaskChange(personEdit.getText().toString().trim(),taskDetailView.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Posts TaskID, SiteName and GroupName as a JSON object through Volley. On any reply the
     * server's msg is toasted and both dialogs are dismissed, whatever the code; on a network
     * error only the loading dialog is dismissed.
     */
    private void submitTaskChange(final String groupName,String siteName) {
        loadingDialog.show();
        JSONObject param=new JSONObject();
        try{
            param.put("TaskID",taskId);
            param.put("SiteName",siteName);
            param.put("GroupName",groupName);
        }catch (JSONException e){
            e.printStackTrace();
        }
        Log.e("TakeJobPhotosActivity", param.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/flyapp/Work/ChangeAddTask.ashx", param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TakeJobPhotosActivity", response.toString());
                        String code = "";
                        String msg = "";
                        try {
                            code = response.getString("code");
                            msg =response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // If the reply lacks code or msg, msg stays "" and an empty toast appears.
                        Toast.makeText(getBaseContext(),msg,Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        taskDetailDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("TakeJobPhotosActivity", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(), "网络错误");
                loadingDialog.dismiss();
            }
        }) {
            // Every call returns a fresh header map that declares a JSON body in UTF-8.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Sets a 60 000 ms timeout with one retry. Under Volley's policy the retry's timeout grows
        // by 60 000 × 1.0 to 120 000 ms, so a silent server keeps the loading dialog up for up to
        // three minutes.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * On code 200 the whole reply is parsed into taskDetail and the change-task dialog is built;
     * any other code toasts msg. The loading dialog is dismissed and fillTaskFields runs after
     * every reply, whatever its code.
     */
    private void loadTaskDetail(String taskId) {
        JSONObject param = new JSONObject();
        try {
            param.put("TaskID", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TakeJobPhotosActivity", param.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/flyapp/Work/GetTaskDetail.ashx", param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TakeJobPhotosActivity", response.toString());
                        String code = "";
                        String msg = "";
                        try {
                            code = response.getString("code");
                            msg =response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            taskDetail = JsonParser.parseTaskDetail(response.toString());
                            showChangeTaskDialog();
                        } else {
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                        }
                        loadingDialog.dismiss();
                        // This runs after the code check so it sees a freshly parsed taskDetail.
                        // When parsing was skipped, taskDetail is still null and fillTaskFields
                        // only looks up the views.
                        fillTaskFields();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("TakeJobPhotosActivity", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(), "网络错误");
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
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonRequest);
    }

    private void initWindowMetrics() {
        WindowManager wm = getWindowManager();
        // The display size in pixels comes from the older Display getters. The input method
        // manager is cached here for onTouchEvent.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Listens for the app-defined action string. The msg extra, "1" or "2", decides which temp
     * file TempPhotoReceiver uploads.
     */
    private void registerPhotoReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MY_BROADCAST");
        registerReceiver(photoReceiver, filter);
    }

    /**
     * Only creates the chooser; onClick shows it for evidence. Request code 100 marks a camera
     * capture written to photoUri and 300 marks a gallery pick, and onActivityResult dispatches on
     * these codes.
     */
    private void showPhotoSourceDialog() {
        photoSourceDialog = DialogUtils.createPhotoSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_take_photo) {
                    // Each tap creates a photoUri through ImageUtils and passes it as
                    // EXTRA_OUTPUT, so the camera writes the full image there rather than
                    // returning a thumbnail.
                    Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoUri = ImageUtils.createImageUri(ImageUtils.MEDIA_TYPE_IMAGE, "");
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent2, 100);
                    photoSourceDialog.cancel();
                } else if (view.getId() == R.id.btn_scan_photo) {
                    Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent2, 300);
                    photoSourceDialog.cancel();
                }
            }
        });
    }

    private void initLoadingDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        loadingDialog = dialogBuilder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(getBaseContext(), R.layout.fragment_loading, null);
        loadingDialog.setView(view);
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Both lists are still empty here, so showFlagDetail(0) and showEvidenceDetail(0) return
     * immediately. refreshGalleries replaces these adapters after later sends. The activity
     * listens to both galleries and tells them apart by comparing adapters.
     */
    private void initGalleries() {
        flagAdapter = new PhotoGalleryAdapter(this, flagPhotos.size(), flagPhotos, screenWidth);
        galleryFlag.setAdapter(flagAdapter);
        galleryFlag.setOnItemSelectedListener(this);
        galleryFlag.setOnItemClickListener(this);
        showFlagDetail(0);
        evidenceAdapter = new PhotoGalleryAdapter(this, evidencePhotos.size(), evidencePhotos, screenWidth);
        galleryEvidence.setAdapter(evidenceAdapter);
        galleryEvidence.setOnItemSelectedListener(this);
        galleryEvidence.setOnItemClickListener(this);
        // A long press on an evidence thumbnail asks whether to delete it. Returning true consumes
        // the event, so no item click follows.
        galleryEvidence.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("TakeJobPhotosActivity", "position-->" + i);
                confirmDeleteEvidence(i);
                return true;
            }
        });
        new ImageView(this);
        showEvidenceDetail(0);
    }

    /**
     * On confirm, removes the item at index from evidencePhotos and sends the shortened list
     * through syncPhotoList. When that leaves the list empty, syncPhotoList calls the delete
     * endpoint instead.
     */
    private void confirmDeleteEvidence(final int index) {
        deleteDialog = DialogUtils.createExitDialog(this, "    是否删除    ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.commit_btn:
                        // index is the gallery position, which matches the list index because the
                        // adapter is built over evidencePhotos itself.
                        evidencePhotos.remove(index);
                        syncPhotoList(false, 2);
                        evidenceAdapter.notifyDataSetChanged();
                        deleteDialog.dismiss();
                        break;
                    case R.id.cancel_btn:
                        deleteDialog.dismiss();
                        break;
                    default:
                        break;
                }

            }
        });
        deleteDialog.show();
    }

    /**
     * Looks up the task fields in the activity layout on every call. They are filled only when
     * taskDetail and its date are both non-null. The submit button later reads checkerEdit and
     * siteDetailEdit, so this must have run before it is pressed.
     */
    void fillTaskFields() {
        siteNameView = (TextView) findViewById(R.id.tv_task_site_name);
        siteAddView = (TextView) findViewById(R.id.tv_Task_SiteAdd);
        taskTimeView = (TextView) findViewById(R.id.tv_task_time);
        checkerEdit = (EditText) findViewById(R.id.et_checker_name);
        siteDetailEdit = (EditText) findViewById(R.id.et_task_detail);
        // Uses the same parent-intercept trick as the dialog's detail field, so this edit text can
        // scroll inside the page.
        siteDetailEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // A null Task_DateTime skips filling every field, not just the time.
        if(taskDetail!=null && taskDetail.Task_DateTime!=null){
            taskTimeView.setText(taskDetail.Task_DateTime);
            siteNameView.setText(taskDetail.Task_SiteName);
            siteAddView.setText(taskDetail.Task_SiteAdd);
            checkerEdit.setText(taskDetail.Task_GroupName);
            siteDetailEdit.setText(taskDetail.Task_SiteWorkContent);
        }
    }

    /**
     * Launches the camera like the chooser's take-photo button but without a dialog. It is the
     * last step of the relocation and gate flows.
     */
    private void takePhoto() {
        Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
        photoUri = ImageUtils.createImageUri(ImageUtils.MEDIA_TYPE_IMAGE, "");
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent2, 100);
    }

    /**
     * Fills the evidence text fields from the photo at index; an empty or null list returns early,
     * and index must be inside the list.
     */
    private void showEvidenceDetail(int index) {
        if (evidencePhotos == null || evidencePhotos.isEmpty())
            return;
        tvWorkName.setText(evidencePhotos.get(index).Con_Title);
        tvWorkAddr.setText(evidencePhotos.get(index).Con_Add);
        tvWorkTime.setText(evidencePhotos.get(index).Con_Date);
        tvSendTime.setText(evidencePhotos.get(index).Con_SendDate);
        // When a rectification start date exists, the punishment text gets a second line holding
        // the period as "整改日期:" + start + "到" + end.
        if(!TextUtils.isEmpty(evidencePhotos.get(index).Con_ChangeStart)){
            tvPunishDetail.setText(evidencePhotos.get(index).Con_PunishContent+"\n整改日期:"+evidencePhotos.get(index).Con_ChangeStart+"到"+evidencePhotos.get(index).Con_ChangeEnd);
        }else{
            tvPunishDetail.setText(evidencePhotos.get(index).Con_PunishContent);
        }
        et_evi_photo_detail.setText(evidencePhotos.get(index).Con_Content);
    }

    /**
     * Fills the flag text fields from the photo at index. An empty or null list returns early, and
     * index must be inside the list.
     */
    private void showFlagDetail(int index) {
        if(flagPhotos == null || flagPhotos.isEmpty())
            return;
        etPhotoTitle.setText(flagPhotos.get(index).Con_Title);
        etPhotoLocal.setText(flagPhotos.get(index).Con_Add);
        tvPhotoDate.setText(flagPhotos.get(index).Con_Date);
        tv_photo_send_date.setText(flagPhotos.get(index).Con_SendDate);
        etPhotoDetail.setText(flagPhotos.get(index).Con_Content);
    }

    /**
     * Request 100 is a camera capture. On RESULT_OK it reports the capture to the gate count and
     * decodes the file into the slot held in pickTarget. Request 300 is a gallery pick, which is
     * confirmed before decoding. Request 65 returns a name for the title field. The timestamp
     * refresh runs even when the capture was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (100 == requestCode) {
            refreshPhotoTimestamp();
            Log.e("TakeJobPhotosActivity", "resultCode-->" + resultCode);
            if(resultCode == RESULT_OK){
                // Reports one more capture. For example, if the last gate query returned count 1,
                // this sends Count "2".
                new GatePhotoCountTask().execute(new String[]{"into", "" + (remainingCount + 1)});
                loadingDialog.show();
                new TempBitmapTask(resultCode, pickTarget).execute();
            }
        } else if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                showPickConfirmDialog(data);
            }
        } else if (requestCode == 65) {
            handlePhotoName(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the loading dialog before the background decode. A decode failure dismisses it through
     * messageHandler.
     */
    private void startGalleryDecode(Intent data) {
        loadingDialog.show();
        new IntentBitmapTask(data, pickTarget).execute();
    }

    /**
     * The gallery result is decoded only if the user confirms. Cancelling drops data, and nothing
     * else happens.
     */
    private void showPickConfirmDialog(final Intent data) {
        Log.e("TakeJobPhotosActivity", "showConfrimDialog");
        confirmPhotoDialog = DialogUtils.createExitDialog(this, "是否选择该照片", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.commit_btn:
                        confirmPhotoDialog.cancel();
                        startGalleryDecode(data);

                        break;
                    case R.id.cancel_btn:
                        confirmPhotoDialog.cancel();
                        break;
                }
            }
        });
        confirmPhotoDialog.show();
    }

    /**
     * A missing intent or an empty keyGUid extra leaves the title unchanged.
     */
    private void handlePhotoName(Intent data) {
        if (data != null) {
            String name = data.getStringExtra("keyGUid");
            if (!TextUtils.isEmpty(name))
                etPhotoTitle.setText(name);
        }
    }

    /**
     * Updates photoTimestamp only once a non-empty address is known. Before the first fix, it
     * keeps its previous value.
     */
    private void refreshPhotoTimestamp() {
        if (null != currentAddress && !currentAddress.isEmpty())
            photoTimestamp = DateUtils2.now();
    }

    /**
     * Connects a saved temp image to its upload. Only the app's own action is handled, and msg
     * values other than "1" and "2" are ignored.
     */
    class TempPhotoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("MyReciver-->", intent.getStringExtra("msg"));
            if (intent.getAction().equals("android.intent.action.MY_BROADCAST")) {
                // Uploads the temp file saved for the flag (1) or evidence (2) photo
                if (intent.getStringExtra("msg").equals("1")) {
                    uploadPhoto(ImageUtils.createTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp1"), 1);

                } else if (intent.getStringExtra("msg").equals("2")) {
                    uploadPhoto(ImageUtils.createTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp2"), 2);
                }

            }
        }
    }

    /**
     * Runs on the AsyncTask's background thread. It queries the picked URI for its file path,
     * which is used only in the failure log, decodes the stream as RGB_565, and hands the result
     * to ImageUtils.compressBitmap. It returns null when the intent or its data is null or the
     * decode fails; a failure also posts -1 to messageHandler.
     */
    private Bitmap decodeFromGalleryUri(Intent intent, int pickTarget) {
        Bitmap bitmap = null;
        if (null != intent) {
            if (intent.getData() != null) {
                Uri uri = intent.getData();
                // The DATA column holds the file path of a MediaStore image.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                // 最后根据索引值获取图片路径
                String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. A 4000×3000 image
                    // therefore takes 24 MB rather than 48 MB.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // These flags only have an effect on releases before Lollipop; newer platforms
                    // ignore them.
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    InputStream in = getContentResolver().openInputStream(uri);
                    Bitmap uriBitmap;
                    try {
                        uriBitmap = BitmapFactory.decodeStream(in,null,options);
                    } finally {
                        // Closing in finally releases the stream even when decodeStream throws.
                        in.close();
                    }
                    bitmap = ImageUtils.getInstance().compressBitmap(uriBitmap);
                } catch (Exception e) {
                    // The exception is caught on the background thread, so the UI work is posted
                    // to messageHandler instead of being done here.
                    Log.e("cameraBitmap", "-----FileNotFoundException---" + path.toString());
                    messageHandler.sendEmptyMessage(-1);
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes the capture at photoUri scaled toward the size of iwFlag, for both slots. A
     * bounds-only pass reads the image size, and inSampleSize is then the smaller of the two
     * integer ratios.
     */
    private Bitmap decodeCameraResult(int resultCode, Intent data) {
        Bitmap bitmap = null;
        if (RESULT_OK == resultCode) {
            int width = iwFlag.getWidth();
            int height = iwFlag.getHeight();
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so the
            // full-size image is never loaded here.
            factoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoUri.getPath(), factoryOptions);
            int imageWidth = factoryOptions.outWidth;
            int imageHeight = factoryOptions.outHeight;
            // For example, a 4000×3000 photo and a 400×300 view give min(10, 10) = 10.
            // BitmapFactory rounds the sample size down to a power of two, so the image is decoded
            // at 1/8 scale, which is 500×375.
            int scaleFactor = Math.min(imageWidth / width, imageHeight / height);
            factoryOptions.inJustDecodeBounds = false;
            factoryOptions.inSampleSize = scaleFactor;
            factoryOptions.inPurgeable = true;
            decodedBitmap = BitmapFactory.decodeFile(photoUri.getPath(), factoryOptions);
            if (decodedBitmap != null)
                bitmap = decodedBitmap;
        }
        return bitmap;
    }

    /**
     * Posts the file as the multipart field "img" through xUtils. On code 200 it reads FilePath,
     * stores it in uploadedPicUrl, and builds a Photo of the given type from the slot's bitmap and
     * the current title, date and address texts. It then opens that type's description dialog. The
     * photo joins a list only later, in sendPhotoInfo.
     */
    public void uploadPhoto(final File photoFile, final int picType) {
        RequestParams params=new RequestParams();
        params.addBodyParameter("img",photoFile);
        HttpUtils utils=new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/flyapp/Work/SendPic.ashx", params, new RequestCallBack<String>(){

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.e("ResponseInfo-->", responseInfo.result.toString());
                try {
                    JSONObject object=new JSONObject(responseInfo.result.toString());
                    String code=object.getString("code");
                    String msg=object.getString("msg");
                    if(code.equals("200")){
                        if (picType == 1) {
                            if (null == flagPhotos)
                                flagPhotos = new LinkedList<>();
                            String filePath =object.getString("FilePath").toString();
                            uploadedPicUrl="" + filePath;
                            Photo photo = new Photo();
                            photo.Con_PicUrl= filePath;
                            photo.Con_PicUrl = uploadedPicUrl;
                            photo.bitmap = flagBitmap;
                            photo.Con_Title = photoTitle;
                            // sendPhotoInfo later overwrites Con_Date and Con_Add, so the values
                            // copied from the form last only until then.
                            photo.Con_Date = tvPhotoDate.getText().toString();
                            photo.Con_Add = etPhotoLocal.getText().toString();
                            photo.Con_PicType = "1";
                            showFlagInputDialog(photo);
                            Log.e("TakeJobPhotosActivity", "flagPhotos.0-->" + photo.toString());
                        } else if (picType == 2) {
                            if (null == evidencePhotos)
                                evidencePhotos = new LinkedList<>();
                            String filePath =object.getString("FilePath").toString();
                            Photo photo = new Photo();
                            uploadedPicUrl="" + filePath;
                            // The evidence path goes into Con_Pic. Con_PicUrl, which is the field
                            // toJsonArray sends, is filled from uploadedPicUrl when the
                            // description dialog closes.
                            photo.Con_Pic = filePath;
                            Log.e("TakeJobPhotosActivity", " getpic-->" + photo.Con_Pic.toString());
                            photo.bitmap = evidenceBitmap;
                            photo.Con_Title = photoTitle;
                            photo.Con_Date = tvPhotoDate.getText().toString();
                            photo.Con_Add = etPhotoLocal.getText().toString();
                            photo.Con_PicType = "2";
                            showEvidenceInputDialog(photo);
                            Log.e("TakeJobPhotosActivity", "Con_PicType-2-->" + photo.toString());
                        }
                        // The loading dialog is dismissed while the description dialog is still
                        // open, so the user can type.
                        loadingDialog.dismiss();
                    }else {
                        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                        loadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error,
                                  String msg) {
                Log.e("ResponseInfo-->", msg.toString());
                loadingDialog.dismiss();
            }

        });
    }

    /**
     * Both buttons send the photo as a flag record. Commit first copies the typed description into
     * Con_Content, while cancel sends the photo without one. Back and outside touches are
     * disabled, so one of the two buttons is the only way out.
     */
    private void showFlagInputDialog(final Photo photo) {
        final Dialog dialog = new Dialog(this, R.style.default_dialog_style);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_flag, null);
        dialog.setContentView(view);
        final EditText contentEdit = (EditText) view.findViewById(R.id.tv_content);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        Button commitButton = (Button) view.findViewById(R.id.commit_btn);
        commitButton.setText("确定");
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.commit_btn:
                        Log.e("TakeJobPhotosActivity", "OnClick--commit");
                        photo.Con_Content = contentEdit.getText().toString();
                        Log.e("photo.Con_Content",photo.Con_Content);
                        sendPhotoInfo(photo, false, 1);
                        dialog.cancel();
                        break;
                    case R.id.cancel_btn:
                        Log.e("TakeJobPhotosActivity", "OnClick--cancel");
                        sendPhotoInfo(photo, false, 1);
                        dialog.cancel();
                        break;
                }
            }
        };
        cancelButton.setOnClickListener(clickListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        commitButton.setOnClickListener(clickListener);
    }

    /**
     * Uses the same layout as the flag dialog. Either button copies uploadedPicUrl into Con_PicUrl
     * and moves on to the punish question instead of sending straight away.
     */
    private void showEvidenceInputDialog(final Photo photo) {
        final Dialog dialog = new Dialog(this, R.style.default_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_flag, null);
        dialog.setContentView(view);
        final EditText contentEdit = (EditText) view.findViewById(R.id.tv_content);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        Button commitButton = (Button) view.findViewById(R.id.commit_btn);
        commitButton.setText("确定");
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.commit_btn:
                        Log.e("TakeJobPhotosActivity", "OnClick--commit");
                        photo.Con_Content = contentEdit.getText().toString();
                        Log.e("photo.Con_Content",photo.Con_Content);
                        // Copying happens at click time, so the value is whatever uploadedPicUrl
                        // holds when the button is pressed.
                        photo.Con_PicUrl=uploadedPicUrl;
                        Log.e("photo.Con_Content",photo.Con_PicUrl);
                        confirmPunish(photo);
                        Log.e("photo.Con_Content",photo.Con_PicUrl);
                        dialog.cancel();
                        break;
                    case R.id.cancel_btn:
                        Log.e("TakeJobPhotosActivity", "OnClick--cancel");
                        photo.Con_PicUrl=uploadedPicUrl;
                        confirmPunish(photo);
                        dialog.cancel();
                        break;
                }
            }
        };
        cancelButton.setOnClickListener(clickListener);
        commitButton.setOnClickListener(clickListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds a new adapter over the current list size for the chosen list instead of notifying the
     * old one. The preview shows the newest photo, at index 0, or the no_photo image when that
     * photo has no bitmap.
     */
    private void refreshGalleries(int flagForWhat) {
        Log.e("TakeJobPhotosActivity", "nitifyAdapter");
        // An empty list skips its block entirely, so the previous adapter and preview stay in
        // place.
        if (!flagPhotos.isEmpty() && flagForWhat == 1) {
            flagAdapter = new PhotoGalleryAdapter(this, flagPhotos.size(), flagPhotos, screenWidth);
            galleryFlag.setAdapter(flagAdapter);
            if(flagPhotos.get(0).bitmap == null){
                iwFlag.setImageResource(R.mipmap.no_photo);
            }else{
                iwFlag.setImageDrawable(new BitmapDrawable(getResources(), flagPhotos.get(0).bitmap));
            }
            galleryFlag.setSelection(0);
            showFlagDetail(0);
        }
        if (!evidencePhotos.isEmpty() && flagForWhat == 2) {
            Log.e("TakeJobPhotosActivity", "nitify--eviPhotos-->" + evidencePhotos.size());
            evidenceAdapter = new PhotoGalleryAdapter(this, evidencePhotos.size(), evidencePhotos, screenWidth);
            galleryEvidence.setAdapter(evidenceAdapter);
            if(evidencePhotos.get(0).bitmap == null){
                iwEvidence.setImageResource(R.mipmap.no_photo);
            }else{
                iwEvidence.setImageDrawable(new BitmapDrawable(getResources(), evidencePhotos.get(0).bitmap));
            }
        }
        // This runs for either flagForWhat value, even when the evidence block was skipped.
        galleryEvidence.setSelection(0);
    }

    /**
     * Asks whether to punish. Choosing yes fetches the punish types and continues in
     * showPunishChoices; cancel sends the evidence photo without any punishment fields.
     */
    void confirmPunish(final Photo photo) {
        new AlertDialog.Builder(TakeJobPhotosActivity.this, R.style.MyDialogStyle).setMessage("是否处罚")
                .setPositiveButton("处罚", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("eviPhotos", "showPushEviDialog-->" + photo.Con_PicUrl);
                        Log.e("TakeJobPhotosActivity", "commit_btn");
                        loadPunishTypes(photo);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendPhotoInfo(photo, false, 2);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Shown after a successful full submission. Confirming finishes the activity, and cancelling
     * keeps the user on the screen.
     */
    private void showExitDialog() {

        Log.e("TakeJobPhotosActivity", "showIfExitDialog");
        confirmDialog = DialogUtils.createExitDialog(this, "提交完成,是否退出?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.commit_btn:
                        confirmDialog.dismiss();
                        finish();
                        break;
                    case R.id.cancel_btn:
                        confirmDialog.dismiss();
                        break;
                }

            }
        });
        confirmDialog.show();
    }

    /**
     * Shown after a successful relocation reply. Confirm posts the current coordinates again,
     * which counts toward locateCount; cancel goes straight to the camera.
     */
    private void showRelocateDialog(String msg) {
        Log.e("TakeJobPhotosActivity", "showIfExitDialog");
        confirmDialog = DialogUtils.createExitDialog(this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.commit_btn:
                        confirmDialog.cancel();
                        changeLocation("" + longitude, "" + latitude);
                        break;
                    case R.id.cancel_btn:
                        confirmDialog.cancel();
                        takePhoto();
                        break;
                }

            }
        });
        confirmDialog.show();
    }

    /**
     * Stamps the photo's send and capture dates with the current time and copies in the address,
     * task and user ids. It then inserts the photo at the head of the chosen list and posts that
     * whole list to the photo-info endpoint. The photo stays in the local list whatever the reply.
     * silent suppresses the toasts and the gallery refresh; every call in this class passes false.
     */
    public void sendPhotoInfo(final Photo photo, final boolean silent, int whichPhoto) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("UTF-8");
        JSONArray tempFlags = null;
        Log.e("eviPhotos", "volleyForSendPhoto1-->" + photo.Con_PicUrl);
        photo.Con_SendDate = DateUtils2.now();
        photo.Con_Date = DateUtils2.now();
        photo.Con_Add = "" + currentAddress;
        photo.Con_TaskID = taskId;
        photo.Con_UserID = userId;
        if (whichPhoto == 1) {
            flagPhotos.addFirst(photo);
            Log.e("flagPhotos", "volleyForSendPhoto1-->" + flagPhotos.size());
            // The whole list is serialised, not just the new photo, so the server receives every
            // record of that type again on each add.
            tempFlags = toJsonArray(flagPhotos);
        } else if (whichPhoto == 2) {
            evidencePhotos.addFirst(photo);
            Log.e("eviPhotos", "volleyForSendPhoto1-->" + photo.Con_PicUrl);
            tempFlags = toJsonArray(evidencePhotos);
        }
        try {
            params.setBodyEntity(new StringEntity(tempFlags.toString(), HTTP.UTF_8));
            params.setContentType("applicatin/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("MyLog", tempFlags.toString());
        // Copied to a final local so the anonymous callback can read it.
        final int finalWhichPhoto = whichPhoto;
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/flyapp/Work/SendPicInfo.ashx", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String msg) {
                Log.e("MyLog", "onFailure" + arg0.toString());
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("MyLog", "onSuccess-->" + response.result.toString());
                String code = "";
                String msg = "";
                try {
                    JSONObject obj = new JSONObject(response.result.toString());
                    code = obj.getString("code");
                    msg = obj.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The gallery is refreshed only on code 200 when not silent. After a failure, the
                // photo is in the list but not shown until a later refresh.
                if (code.equals("200")) {
                    if (!silent) {
                        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                        if (finalWhichPhoto == 1) {
                            refreshGalleries(1);
                        } else if (finalWhichPhoto == 2) {
                            refreshGalleries(2);
                        }
                    }
                } else {
                    if (!silent)
                        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the current list without adding anything; it is used after an evidence photo is
     * deleted. On code 200 the matching gallery is rebuilt, and refreshGalleries skips an empty
     * list.
     */
    public void syncPhotoList(final boolean silent, final int whichPhoto) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("UTF-8");
        JSONArray tempFlags = null;
        if (whichPhoto == 1) {
            tempFlags = toJsonArray(flagPhotos);
        } else if (whichPhoto == 2) {
            tempFlags = toJsonArray(evidencePhotos);
        }
        String url = "http://203.0.113.10/flyapp/Work/SendPicInfo.ashx";
        // An empty evidence list clears the preview and is sent to the delete endpoint with a
        // small body naming the task and PicType "2" instead of an empty array.
        try {
            // An empty list deletes the task's evidence photo info instead of sending it
            if ("[]".equals(tempFlags.toString())) {
                iwEvidence.setImageDrawable(null);
                url = "http://203.0.113.10/flyapp/Work/PicInfoDel.ashx";
                // taskDetail.ID is inserted without quotes. For example, ID 57 gives
                // {"TaskID":57,"PicType":"2"}. taskDetail must be loaded for this line.
                String del = "{\"TaskID\":" + this.taskDetail.ID + ",\"PicType\":\"2\"}";
                params.setBodyEntity(new StringEntity(del, HTTP.UTF_8));
                url = "http://203.0.113.10/flyapp/Work/PicInfoDel.ashx";
            } else {
                params.setBodyEntity(new StringEntity(tempFlags.toString(), HTTP.UTF_8));
                url = "http://203.0.113.10/flyapp/Work/SendPicInfo.ashx";
            }
            params.setContentType("applicatin/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("MyLog", tempFlags.toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String msg) {
                Log.e("MyLog", "onFailure" + arg0.toString());
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("MyLog", "onSuccess-->" + response.result.toString());
                String code = "";
                String msg = "";
                try {
                    JSONObject obj = new JSONObject(response.result.toString());
                    code = obj.getString("code");
                    msg = obj.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code.equals("200")) {
                    if (whichPhoto == 1) {
                        refreshGalleries(1);
                    } else if (whichPhoto == 2) {
                        refreshGalleries(2);
                    }
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Walks the list from the end, so the array comes out oldest first: flagPhotos [C, B, A], with
     * C newest, gives [A, B, C]. Each object takes taskId and userId from the activity rather than
     * from the photo, and Con_IsSend is always "true".
     */
    @NonNull
    private JSONArray toJsonArray(LinkedList<Photo> localPhotos) {
        JSONArray paramHolder = new JSONArray();
        // org.json drops a key whose value is put as null, so unset photo fields are left out of
        // the object rather than sent as null.
        for (int i = localPhotos.size() - 1; i >= 0; i--) {
            JSONObject param = new JSONObject();
            try {
                Photo photo = localPhotos.get(i);
                param.put("Con_TaskID", taskId);
                param.put("Con_UserID", userId);
                param.put("Con_Title", photo.Con_Title);
                param.put("Con_Add", photo.Con_Add);
                param.put("Con_Content", photo.Con_Content);
                param.put("Con_Date", photo.Con_Date);

                param.put("Con_PicUrl", photo.Con_PicUrl);
                Log.e("Con_PicUrl", "Con_PicUrl-->" + photo.Con_PicUrl);
                param.put("Con_ChangeStart", photo.Con_ChangeStart);
                param.put("Con_ChangeEnd", photo.Con_ChangeEnd);

                param.put("Con_ChangeStart", photo.Con_ChangeStart);
                param.put("Con_ChangeEnd",photo.Con_ChangeEnd);
                Log.e("Con_ChangeStart", "Con_ChangeStart-->" + photo.Con_ChangeStart);
                param.put("Con_PicType", photo.Con_PicType);
                param.put("Con_IsPunish", photo.Con_IsPunish);
                param.put("Con_PunishID", photo.Con_PunishID);
                param.put("Con_PunishContent", photo.Con_PunishContent);
                // A JSONException on any field leaves that object partly filled, but it is still
                // appended.
                param.put("Con_IsSend", "true");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            paramHolder.put(param);
        }
        return paramHolder;
    }

    /**
     * Fetches the punish type list and, on code 200, shows the single-choice dialog for this
     * photo. On another code or a network error only a toast appears, and the photo is not sent.
     */
    private void loadPunishTypes(final Photo photo) {
        JSONObject param = new JSONObject();
        try {
            param.put("type", "punish");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TakeJobPhotosActivity", param.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/flyapp/Work/GetPunish.ashx", param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TakeJobPhotosActivity", response.toString());
                        String code = "";
                        String msg = "";
                        try {
                            code = response.getString("code");
                            msg =response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            punishList = JsonParser.parsePunishes(response.toString());
                            Log.e("TakeJobPhotosActivity", punishList.toString());
                            showPunishChoices(punishList, photo);
                        } else {
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("TakeJobPhotosActivity", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(), "网络错误");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Posts the user ID and the task's KeyGuid, plus coordinates and the current address when
     * longitude is non-empty. The gate flow passes empty strings, so its first call carries no
     * position. For example, the first call gets 200, locateCount becomes 1 and the prompt
     * appears; confirming posts coordinates, the next 200 makes locateCount 2, and the camera
     * opens.
     */
    private void changeLocation(String longitude, String latitude) {
        loadingDialog.show();
        JSONObject param = new JSONObject();
        try {
            param.put("UserID", currentUser.ID);
            param.put("KeyGuid", taskDetail.Task_KeyGuid);
            // Only longitude is checked, because latitude is always passed alongside it.
            if (!TextUtils.isEmpty(longitude)) {
                param.put("PointX", longitude);
                param.put("PointY", latitude);
                param.put("PrjAddress", currentAddress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TakeJobPhotosActivity", param.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/flyapp/Work/ChangeXY.ashx", param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("TakeJobPhotosActivity", response.toString());
                        String code = "";
                        String msg = "";
                        try {
                            code = response.getString("code");
                            msg =response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            String alert = "当前地址为: " + currentAddress + "\n项目地址为: " + taskDetail.Task_SiteAdd + "\n是否重新定位?";
                            // Only code 200 counts. A non-200 reply opens the camera without
                            // changing locateCount, and a network error opens nothing.
                            locateCount +=  1;
                            if(locateCount < 2) {
                                showRelocateDialog(alert);
                            }else{
                                takePhoto();
                            }
                        } else {
                            takePhoto();
                        }
                        loadingDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("TakeJobPhotosActivity", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(), "网络错误");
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
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Copies each type's name into punishTypeNames in list order, so a dialog index maps back to
     * punishList.
     */
    private void showPunishChoices(ArrayList<Punish> list, final Photo photo) {
        punishTypeNames = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            punishTypeNames[i] = list.get(i).typeName;
        }
        showPunishDialog("请选择处罚类型", punishTypeNames, photo);
    }

    /**
     * selectedPunish is a one-element array so the anonymous listeners can change it. It starts at
     * the first type to match the preselected item 0, or at an empty Punish when the list is
     * empty.
     */
    public void showPunishDialog(String title, final String[] PunishTypes,
                                 final Photo photo) {
        // Without an explicit tap, confirming uses item 0, the same item the dialog shows as
        // checked.
        final Punish[] selectedPunish = { punishList.isEmpty() ? new Punish() : punishList.get(0) };
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.MyDialogStyle);
        builder.setSingleChoiceItems(PunishTypes, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        selectedPunish[0] = punishList.get(which);
                    }
                });

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        photo.Con_IsPunish = "true";
                        photo.Con_PunishContent = selectedPunish[0].typeName;
                        photo.Con_PunishID = selectedPunish[0].typeValue;
                        Log.e("TakeJobPhotosActivity", "Con_PunishID-->" + photo.Con_PunishID);
                        // A punishment whose typeValue is "2" needs a rectification period before
                        // sending. Any other type is sent straight away.
                        if("2".equals(photo.Con_PunishID)){
                            pickChangeDateRange(photo);
                        }else {
                            sendPhotoInfo(photo, false, 2);
                        }
                    }
                });
        // The negative button sends the photo without setting any punishment fields.
        builder.setNegativeButton("与其他问题一并处罚",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendPhotoInfo(photo, false, 2);
                    }
                });
        builder.show();
    }

    /**
     * Opens a range picker that starts on today's date. The photo is sent only when a range is
     * set, so dismissing the picker sends nothing.
     */
    private void pickChangeDateRange(final Photo photo) {
        Calendar now = Calendar.getInstance();
        new DateRangePickerDialog(this, 0, new DateRangePickerDialog.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(DatePicker view, int syear, int smonthOfYear, int sdayOfMonth, DatePicker view1, int eyear, int emonthOfYear, int edayOfMonth) {
                Log.e("TakeJobPhotosActivity", "DoubleDatePicker-->" + photo.Con_ChangeStart + "~" + photo.Con_ChangeEnd);
                // DatePicker months are zero-based, hence the +1; month index 0 and day 5 become
                // "1月5日" in the string.
                photo.Con_ChangeStart = syear + "年" + (smonthOfYear + 1) + "月" + sdayOfMonth + "日";
                photo.Con_ChangeEnd = eyear + "年" + (emonthOfYear + 1) + "月" + edayOfMonth + "日";
                sendPhotoInfo(photo, false, 2);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), true).show();
    }

    /**
     * Only request code 0, the storage request from onClick, is checked, and only its first
     * result. A denial just shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0)
                ToastUtil.show(this, "未获取到相应权限");
        }
    }

    /**
     * Submitting needs at least one flag photo; it then posts both lists together and the task
     * change as two separate requests. Tapping the flag image may request storage permission on
     * Android 6 and later, then queries the gate count, whose reply decides whether the camera
     * flow starts. Tapping the evidence image opens the chooser. et_photo_title is bound here but
     * has no case.
     */
    @OnClick({R.id.iw_flag, R.id.et_photo_title, R.id.iw_evidence, R.id.change_submit})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.change_submit:
                if(flagPhotos == null || flagPhotos.isEmpty()){
                    Toast.makeText(this, "请添加采集照片", Toast.LENGTH_SHORT).show();
                }else {
                    submitAllPhotos(flagPhotos, evidencePhotos);
                    // Sends the checker field as GroupName and the detail field as SiteName. Both
                    // views come from fillTaskFields.
                    submitTaskChange(checkerEdit.getText().toString(), siteDetailEdit.getText().toString());
                }
                break;
            case R.id.iw_flag:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                // The request is sent without waiting for the permission answer.
                new GatePhotoCountTask().execute(new String[]{"get", "0"});
                flagPicked = true;
                // Setting this after execute still comes before the reply, because onPostExecute
                // runs later on this same thread.
                pickTarget = 1;
                break;
            case R.id.iw_evidence:
                photoSourceDialog.show();
                evidencePicked = true;
                pickTarget = 2;
                break;
        }
    }

    /**
     * Marks every photo as sent with a fresh send date, joins flags and then evidence, and posts
     * them in one array. Because toJsonArray walks backwards, evidence items come first in the
     * array and each group runs oldest first. On code 200 the user is offered to leave.
     */
    private void submitAllPhotos(LinkedList<Photo> flagPhotos, LinkedList<Photo> evidencePhotos) {
        loadingDialog.show();
        LinkedList<Photo> allPhotos = new LinkedList<>();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("UTF-8");
        mergePhotos(flagPhotos, evidencePhotos, allPhotos);
        JSONArray tempFlags = toJsonArray(allPhotos);
        Log.e("MyLog", tempFlags.toString());
        try {
            params.setBodyEntity(new StringEntity(tempFlags.toString(), HTTP.UTF_8));
            params.setContentType("applicatin/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("MyLog", params.toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/flyapp/Work/SendPicInfo.ashx", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String msg) {
                Log.e("MyLog", "onFailure" + arg0.toString());
                loadingDialog.dismiss();
                ToastUtil.show(getBaseContext(), "网络错误");
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("MyLog", "onSuccess-->" + response.result.toString());
                String code = "";
                String msg = "";
                try {
                    JSONObject obj = new JSONObject(response.result.toString());
                    code = obj.getString("code");
                    msg = obj.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    showExitDialog();
                } else {
                    Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Changes the photos in place, so the local lists also show them as sent. allPhotos holds the
     * same objects, not copies.
     */
    private void mergePhotos(LinkedList<Photo> flagPhotos, LinkedList<Photo> evidencePhotos, LinkedList<Photo> allPhotos) {
        for (int i = 0; i < flagPhotos.size(); i++) {
            flagPhotos.get(i).Con_IsSend = "true";
            flagPhotos.get(i).Con_SendDate = DateUtils2.now();
        }
        for (int i = 0; i < evidencePhotos.size(); i++) {
            evidencePhotos.get(i).Con_IsSend = "true";
            evidencePhotos.get(i).Con_SendDate = DateUtils2.now();
        }
        // Flags are added before evidence; toJsonArray's reverse walk is what puts evidence first
        // in the request.
        allPhotos.addAll(flagPhotos);
        allPhotos.addAll(evidencePhotos);
    }

    /**
     * Both galleries route here, and the adapter identity tells which list the position belongs
     * to. The comparison uses the current adapter fields, which refreshGalleries replaces. The
     * flag branch ignores a repeat of the current position; the evidence branch always refreshes.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == flagAdapter) {
            Log.e("TakeJobPhotosActivity", "flagPhotosAdapter");
            if (selectedFlagIndex != position) {
                selectedFlagIndex = position;
                if (flagPhotos.get(position).bitmap == null) {
                    iwFlag.setImageResource(R.mipmap.no_photo);
                } else {
                    iwFlag.setImageDrawable(new BitmapDrawable(getResources(), flagPhotos.get(position).bitmap));
                }
                showFlagDetail(position);
            }
        } else if (parent.getAdapter() == evidenceAdapter) {
            Log.e("TakeJobPhotosActivity", "eviPhotoAdapter");
            if (evidencePhotos.get(position).bitmap == null) {
                iwEvidence.setImageResource(R.mipmap.no_photo);
            } else {
                iwEvidence.setImageDrawable(new BitmapDrawable(getResources(), evidencePhotos.get(position).bitmap));
            }
            showEvidenceDetail(position);
        }
    }

    /**
     * Uses the same rules as onItemSelected, so a tap on the flag item already shown changes
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == flagAdapter) {
            Log.e("TakeJobPhotosActivity", "flagPhotosAdapter");
            if (selectedFlagIndex != position) {
                selectedFlagIndex = position;
                if (flagPhotos.get(position).bitmap == null) {
                    iwFlag.setImageResource(R.mipmap.no_photo);
                } else {
                    iwFlag.setImageDrawable(new BitmapDrawable(getResources(), flagPhotos.get(position).bitmap));
                }
                showFlagDetail(position);
            }
        } else if (parent.getAdapter() == evidenceAdapter) {
            Log.e("TakeJobPhotosActivity", "eviPhotoAdapter");
            if (evidencePhotos.get(position).bitmap == null) {
                iwEvidence.setImageResource(R.mipmap.no_photo);
            } else {
                iwEvidence.setImageDrawable(new BitmapDrawable(getResources(), evidencePhotos.get(position).bitmap));
            }
            showEvidenceDetail(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Receives each location fix. Coordinates and address are stored, and the photo timestamp is
     * refreshed.
     */
    public class BaiduLocationListener implements BDLocationListener {

        //接受位置信息回调接口方法
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix leaves the previous coordinates and address in place.
            if (bdLocation != null) {
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                currentAddress = bdLocation.getAddress().address;
                refreshPhotoTimestamp();
            }
        }
    }

    /**
     * The title button opens ReportEvidenceActivity for this task with PicType "3". It does
     * nothing until taskDetail has loaded.
     */
    private void setupTitleBar() {
        titleBar = getTitleBar();
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.setTitle("现场检查");

        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public String getButtonText() {
                return "取证报告";
            }

            @Override
            public int getButtonType() {
                return 0;
            }

            @Override
            public void onButtonClick(View v) {
                if (taskDetail == null)
                    return;
                Intent caseIntent = new Intent(TakeJobPhotosActivity.this, ReportEvidenceActivity.class);
                caseIntent.putExtra("taskID", "" + taskDetail.ID);
                caseIntent.putExtra("PicType", "3");
                caseIntent.putExtra("title", "" + taskDetail.Task_SiteName);
                startActivity(caseIntent);
            }
        });
    }

    /**
     * The client starts at once and keeps reporting until onDestroy stops it.
     */
    private void initLocation() {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);
        // bd09ll requests coordinates in the location SDK's own lat/long system. Address type
        // "all" makes fixes carry the address text stored in currentAddress, and a 1000 ms scan
        // span asks for a fix about every second.
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setAddrType("all");
        locationClientOption.setScanSpan(1000);
        locationClient.setLocOption(locationClientOption);
        locationClient.start();//调用此方法,开始定位
    }

    /**
     * Pairs the receiver registration made in loadData with its unregistration, and stops the
     * location client so no more fixes arrive after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(photoReceiver);
        if (locationClient != null)
            locationClient.stop();
        super.onDestroy();
    }

    /**
     * Decodes the camera capture off the main thread. Then, on the main thread, it stores the
     * bitmap as flagBitmap or evidenceBitmap and saves it to the temp1 or temp2 file that
     * TempPhotoReceiver uploads. A null result is only logged.
     */
    class TempBitmapTask extends AsyncTask {
        private int resultCode;
        private int photoSlot;

        public TempBitmapTask(int resultCode, int photoSlot) {
            this.resultCode = resultCode;
            this.photoSlot = photoSlot;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeCameraResult(resultCode, null);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result == null)
                Log.e("TakeJobPhotosActivity", "MyTakePhotoAsyncTask-tempBitmap----->null");
            else {
                Bitmap bitmap = (Bitmap) result;
                try {
                    if (photoSlot == 1) {
                        flagBitmap = bitmap;
                        ImageUtils.getInstance().saveBitmap(getBaseContext(), ImageUtils.createTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp1"), bitmap, 1);
                    } else if (photoSlot == 2) {
                        evidenceBitmap = bitmap;
                        ImageUtils.getInstance().saveBitmap(getBaseContext(), ImageUtils.createTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp2"), bitmap, 2);
                    }
                } catch (Exception e) {
                    Log.e("TakeJobPhotosActivity", "Exception-->" + e.getMessage());
                }
            }
        }
    }

    /**
     * Gallery counterpart of TempBitmapTask. The slot rules are the same, and the saved temp file
     * is named after the slot.
     */
    class IntentBitmapTask extends AsyncTask {
        private Intent data;
        private int photoSlot;

        public IntentBitmapTask(Intent data, int photoSlot) {
            this.data = data;
            this.photoSlot = photoSlot;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeFromGalleryUri(data, 1);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Bitmap bitmap = (Bitmap) result;
            if (result != null) {
                try {
                    if (photoSlot == 1) {
                        flagBitmap = bitmap;
                        ImageUtils.getInstance().saveBitmap(getBaseContext(), ImageUtils.createTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp1"), bitmap, 1);
                    } else if (photoSlot == 2) {
                        evidenceBitmap = bitmap;
                        ImageUtils.getInstance().saveBitmap(getBaseContext(), ImageUtils.createTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp2"), bitmap, 2);
                    }
                } catch (Exception e) {
                    Log.e("TakeJobPhotosActivity", "Exception-->" + e.getMessage());
                }
            }
        }
    }

    /**
     * Posts TaskID, DoWhat and Count as a form map through HttpHelper on a background thread, then
     * passes the reply text to showRemainingCount on the main thread. The params are {action,
     * count}: "get" with "0" reads the count, and "into" with remainingCount + 1 reports a
     * capture.
     */
    class GatePhotoCountTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return queryGatePhotoCount((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showRemainingCount((String) result);
        }

        protected String queryGatePhotoCount(String... params) {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("TaskID", "" + taskDetail.ID);
            requestParams.put("DoWhat", params[0]);
            requestParams.put("Count", params[1]);
            // taskDetail must be loaded before this runs, because its ID is read here on the
            // background thread.
            if (params[0].equals("get"))
                return HttpHelper.postMap("http://203.0.113.10/flyapp/Work/GatePicCount.ashx", requestParams);
            else
                return "张三" + HttpHelper.postMap("http://203.0.113.10/flyapp/Work/GatePicCount.ashx", requestParams);
        }

        /**
         * Parses count from the reply. A count of 0 starts relocation and then the camera. Up to
         * 2, it warns that 3 − count changes remain and relocates on confirm; count 1 reads "2".
         * At 3 or more it only says no changes remain.
         */
        protected void showRemainingCount(String result) {
            super.onPostExecute(result);
            Log.i("TakeJobPhotosActivity", "门口照片剩余" + result);
            try {
                JSONObject object = new JSONObject(result);
                result = object.getString("count");
                remainingCount = Integer.parseInt(result);
                // A reply that is not JSON, or has no count, throws and is only printed, so
                // nothing further happens.
                if (remainingCount == 0) {
                    changeLocation("", "");
                } else if (remainingCount <= 2) {
                    new AlertDialog.Builder(TakeJobPhotosActivity.this, R.style.MyDialogStyle).setMessage(
                            "你只剩" + (3 - remainingCount) + "次修改照片的机会，是否重新拍照?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("重新拍照", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    changeLocation("", "");
                                }
                            }).show();
                } else if (remainingCount >= 3) {
                    new AlertDialog.Builder(TakeJobPhotosActivity.this, R.style.MyDialogStyle).setMessage(
                            "您的修改次数已用完，无法进行上传！")
                            .setPositiveButton("确定", null).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gets touches that no child view consumed. ACTION_DOWN on such empty space hides the soft
     * keyboard from the focused view, and returning true claims the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.e("onTouchEvent-->", "" + ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return true;
    }

}
