/*
 * Drives the screen for one inspection task. It loads the task record and its photos from the
 * local SQLite cache, or from the server when nothing is cached. The user can sign in with a
 * location or a flag photo, add evidence photos with optional penalties, and toggle the section's
 * stop/resume state. Photos pass from the camera or gallery through ImageUploader, a caption
 * dialog and uploadPhoto into flagPhotos or evidencePhotos. submitPhotos then either posts both
 * lists and the task text, or writes them to the database. The photoType, networkOk, cacheSaved
 * and hasUnsavedChanges fields carry state between these asynchronous steps.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.calderel.meeting.announce.AnnounceUtils;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Photo;
import com.calderel.meeting.bean.Punish;
import com.calderel.meeting.bean.TaskDetail;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.db.ConsDbHelper;
import com.calderel.meeting.db.SqlHelper;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.FileUtils;
import com.calderel.meeting.util.ImageUploader;
import com.calderel.meeting.util.NetworkUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.DateRangePickerDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own item-click and item-selection listener for the photo galleries. The two
 * callbacks tell the galleries apart by comparing the parent's adapter with the adapter fields.
 */
public class TaskDetailActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Upload callbacks reach the live instance through this weak reference, so they do not keep a
     * finished activity alive. onDestroy clears it, and each callback checks get() for null before
     * it touches dialogs or lists.
     */
    static WeakReference<TaskDetailActivity> activityRef;
    /**
     * Fixed camera output file that every capture overwrites. takePhoto deletes any earlier copy
     * before it launches the camera, so the upload after request code 4 reads only the new image.
     */
    private static final String takePhotoPath = ImageUploader.imageDir + "img_taskDetail_takePhoto.jpg";
    /**
     * Gallery picks are copied to this fixed file before upload, so both capture paths give
     * ImageUploader a file inside its own image directory.
     */
    private static final String selectImgPath = ImageUploader.imageDir + "img_taskDetail_selectImg.jpg";
    /**
     * Copies of images whose upload failed are kept here; cacheImage names each copy with a
     * timestamp and records its path in a Photo.
     */
    public static final String CACHE_DIR = ImageUploader.imageDir + "cache/";
    /**
     * Holds the penalty types from the server, or the built-in fallback list.
     * showPunishSingleChoice indexes it by dialog position, so it must stay in the same order as
     * punishTypeNames.
     */
    private ArrayList<Punish> punishList;
    private String[] punishTypeNames;
    private String taskId;
    private String taskTitle;
    private String userId;
    private String updateDate;
    private EditText checkerNameEdit;
    private EditText taskDetailEdit;
    private TextView siteNameText;
    private TextView siteAddrText;
    private TextView taskTimeText;
    /**
     * Null until loadTaskDetail fills it from the database or the network. bindViews,
     * canModifyTask, syncPhotoType and the submit paths all read it, so they depend on that load
     * having finished.
     */
    private TaskDetail taskDetail;
    private double latitude;
    private double longitude;
    private Dialog evidenceDeleteDialog;
    //门口拍照剩余次数
    private int remainingCount;
    private String stopReasonValue;//停工原因value
    private String stopReasonName;//停工原因
    /**
     * Copy of the chosen reason name that outlives the reset of stopReasonName after a successful
     * stop. The success handler can still display it, and a later request still sends it as the
     * reason name.
     */
    private String stopReasonLabel;
    private User currentUser;
    protected ConsDbHelper dbHelper;
    @Bind(R.id.change_submit)
    Button changeSubmit;
    protected SQLiteDatabase db;
    @Bind(R.id.et_photo_detail)
    TextView etPhotoDetail;
    @Bind(R.id.et_photo_local)
    TextView etPhotoLocal;
    @Bind(R.id.et_photo_title)
    TextView etPhotoTitle;
    @Bind(R.id.et_evi_photo_detail)
    TextView et_evi_photo_detail;
    /**
     * Shared spinner for uploads and submits, created lazily by showProgressDialog. The callbacks
     * call dismiss on it directly, so showProgressDialog must already have run on the main thread.
     */
    ProgressDialog progressDialog;
    int screenWidth;
    @Bind(R.id.gallery_evidence)
    Gallery galleryEvidence;
    @Bind(R.id.gallery_flag)
    Gallery galleryFlag;
    int screenHeight;
    /**
     * Latest fix delivered by LocationReceiver. locateAndSign refuses to sign in while this is
     * null or its address string is empty.
     */
    BDLocation currentLocation;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.iw_evidence)
    ImageView iwEvidence;
    @Bind(R.id.iw_flag)
    ImageView iwFlag;
    private LocationClient locationClient;
    private PhotoGalleryAdapter flagGalleryAdapter;
    @Bind(R.id.stopOrStart)
    RelativeLayout stopOrStart;
    @Bind(R.id.sv)
    ScrollView sv_main;
    private PhotoGalleryAdapter evidenceGalleryAdapter;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_photo_date)
    TextView tvPhotoDate;
    @Bind(R.id.tv_punish_detail)
    TextView tvPunishDetail;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_reason_click)
    TextView tvReasonClick;
    @Bind(R.id.tv_send_time)
    TextView tvSendTime;
    @Bind(R.id.tv_work_addr)
    TextView tvWorkAddr;
    @Bind(R.id.tv_work_name)
    TextView tvWorkName;
    @Bind(R.id.tv_work_time)
    TextView tvWorkTime;
    @Bind(R.id.tv_locate)
    TextView tv_locate;
    @Bind(R.id.tv_photo_send_date)
    TextView tv_photo_send_date;
    /**
     * Address text from the latest location fix; uploadPhoto copies it into every photo. The
     * concatenation there turns a null address into the four-letter text "null".
     */
    private String address;
    private InputMethodManager inputMethodManager;
    private Dialog photoPickDialog;
    /**
     * 1 means the flag (sign-in) photo and 2 means an evidence photo. The click handler sets it,
     * and handleUploadResult, savePhotoRecord and the upload success callback read it later, once
     * the asynchronous upload has finished.
     */
    private int photoType;
    /**
     * Starts false, so the edit controls refuse changes until loadTaskDetail has computed the real
     * value with canModifyTask.
     */
    private boolean canModify = false;
    public LocationReceiver locationListener = new LocationReceiver();
    /**
     * Guards the delete-then-insert rewrite of cons_pic_list that submitPhotos runs on its
     * background thread.
     */
    private final Object dbLock = new Object();
    private String defaultDate = "2016年1月1日 00:01";
    private Button unusedButton = null;
    private ImageView unusedImage = null;
    private int unusedIndex = -1;
    /**
     * Position 0 holds the current sign-in entry. uploadPhoto and locateAndSign replace that
     * element rather than append when the list is not empty.
     */
    private List<Photo> flagPhotos = new ArrayList<>();
    /**
     * Evidence photos in the order they were added; photosToJson sends them newest first.
     */
    private List<Photo> evidencePhotos = new ArrayList<>();
    private boolean isOverTime = false;
    /**
     * Turns false after an image upload fails and true after one succeeds. While it is false,
     * uploadPhoto keeps new photos in memory instead of posting them.
     */
    private boolean networkOk = true;
    private Gson gson = new Gson();
    private boolean unusedFlag = false;
    /**
     * Set to true in cacheImage and never reset in this class. Once any image has been cached,
     * every later submitPhotos call in this instance takes the local-save branch.
     */
    private boolean cacheSaved = false;
    /**
     * Makes finish() ask before leaving. cacheImage sets it, and the local-save branch of
     * submitPhotos clears it once the rows are written.
     */
    private boolean hasUnsavedChanges = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_jobphotos);
        ButterKnife.bind(this);
        activityRef = new WeakReference<TaskDetailActivity>(this);
        // The task id is the key for both database tables and for every request below; it is null
        // if the starting intent has no such extra.
        taskId = getIntent().getStringExtra("Con_TaskID");//任务ID
        Log.e("TaskDetailActivity", "Con_TaskID = " + taskId);
        taskTitle = getIntent().getStringExtra("title");//任务标题
        updateDate = getIntent().getStringExtra("UpdateDate");
        // isOverTime is assigned only in loadTaskDetail, so at this point the log shows its
        // initial false.
        if (!TextUtils.isEmpty(updateDate)) {
            DateUtils2.currentDateTime();
            Log.e("TaskDetailActivity", "isOverTime-->" + isOverTime);
        }
        // Assumes a logged-in session. The user's ID is stamped on each photo and sent with
        // stop/start requests.
        currentUser = SessionManager.getInstance().getUser();
        userId = currentUser.ID;
        // Also gets the input method manager that onTouchEvent uses; screenWidth is passed to the
        // evidence gallery adapter.
        initScreenSize();
        startLocation();
        // The order matters here. loadLocalPhotos opens db, which loadTaskDetail queries next, and
        // initPhotoPicker must create photoPickDialog before the evidence image can be tapped.
        loadLocalPhotos(taskId);
        loadTaskDetail(taskId);
        initPhotoPicker();
        setupToolbar();
    }


    private void loadLocalPhotos(String taskId) {
        // The database handle stays open in db for the activity's lifetime and is closed in
        // onDestroy.
        dbHelper = new ConsDbHelper(this, "meeting.db", null, 1);
        db = dbHelper.getWritableDatabase();
        String[] columns = SqlHelper.getColumns(Photo.class);
        String[] selectionArgs = {taskId};
        Log.i("TaskDetailActivity", "selectionArgs " + Arrays.toString(selectionArgs));
        // A row here means an earlier local save that no successful submit has cleared yet. That
        // local data is used in preference to the server's copy.
        Cursor query = db.query("cons_pic_list", columns, "Con_TaskID = ? ", selectionArgs, null, null, null);
        // With no cached rows, one network request is made per photo type; each request fills its
        // list and refreshes its gallery when it returns.
        if (query.getCount() == 0) {
            Log.i("TaskDetailActivity", "数据库中没有保存照片数据，是同步的或者换过手机，从网络拉取");
            loadPhotoList(1);
            loadPhotoList(2);
        } else {
            Log.e("TaskDetailActivity", "数据库中有保存数据，数据可能未同步，以本地保存为准");
            try {
                List<Photo> photos = SqlHelper.cursorToList(query, SqlHelper.getColumns(Photo.class), Photo.class);
                if (flagPhotos == null) {
                    flagPhotos = new ArrayList<>();
                }
                // The first row of type "1" goes to flagPhotos. For rows [evidence A, flag F,
                // evidence B], the result is flag [F] and evidence [A, B]. remove() inside the
                // for-each loop works only because break follows at once; another iteration would
                // throw ConcurrentModificationException.
                for (Photo photo : photos) {
                    if ("1".equals(photo.Con_PicType)) {
                        flagPhotos.add(photo);
                        photos.remove(photo);
                        break;
                    }
                }
                if (evidencePhotos == null) {
                    evidencePhotos = new ArrayList<>();
                }
                // All remaining rows go to evidence, including any further rows of type "1".
                evidencePhotos.addAll(photos);
                Log.i("TaskDetailActivity", "flagPhoto is null ? " + flagPhotos.size() + " eviPhoto" + evidencePhotos.size());
                // A restored flag entry means the task was already signed in, so the locate button
                // shows its completed state.
                if (!flagPhotos.isEmpty()) {
                    tv_locate.setBackgroundResource(R.drawable.shape_circle_location);
                    tv_locate.setText("签到\n完成");
                }
                refreshGalleries(1);
                refreshGalleries(2);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        // The cursor is closed on both branches, after the list has been copied out of it.
        query.close();
    }

    /**
     * Must run only after taskDetail is set. It fills the header fields from the record, locks
     * editing when canModify is false, and wires up the stop/start controls.
     */
    void bindViews() {
        siteNameText = (TextView) findViewById(R.id.tv_task_site_name);
        siteAddrText = (TextView) findViewById(R.id.tv_Task_SiteAdd);
        taskTimeText = (TextView) findViewById(R.id.tv_task_time);
        checkerNameEdit = (EditText) findViewById(R.id.et_checker_name);
        taskDetailEdit = (EditText) findViewById(R.id.et_task_detail);
        // Once the text reaches its maximum line count, the enclosing ScrollView is told not to
        // intercept, so the field scrolls its own text. getMaxLines is API 16 and later, so older
        // devices always block interception. Returning false lets the EditText still handle the
        // touch.
        taskDetailEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Build.VERSION.SDK_INT >= 16) {
                    if (taskDetailEdit.getLineCount() >= taskDetailEdit.getMaxLines()) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        taskTimeText.setText(taskDetail.Task_DateTime);
        siteNameText.setText(taskDetail.Task_SiteName);
        siteAddrText.setText(taskDetail.Task_SiteAdd);
        checkerNameEdit.setText(taskDetail.Task_GroupName);
        // The checker name field always blocks parent interception, so drags inside it are not
        // taken over by the outer ScrollView.
        checkerNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        taskDetailEdit.setText(taskDetail.Task_SiteWorkContent);
        if (!canModify) {//如果无权限修改
            changeSubmit.setVisibility(View.GONE);
            checkerNameEdit.setEnabled(false);
            taskDetailEdit.setEnabled(false);
        }
        //停复工
        if (TextUtils.isEmpty(taskDetail.Task_BKeyGuid)) {//没招标不显示停复工
            stopOrStart.setVisibility(View.GONE);
        } else {//招标
            tvReason.setText(taskDetail.BidSiteCheckStatusReasonName);
            loadStopStartStatus();
        }
        //停复工点击停工原因进入选择界面
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskDetailActivity.this, StopOrStartReasonActivity.class);
                startActivityForResult(intent, 14);
            }
        });
        // The button text encodes the action. "停工" sends status "1" and needs a selected reason
        // first; "复工" sends "0"; any other text sends an empty status.
        tvReasonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = tvReasonClick.getText().toString();
                String status = "";
                if ("停工".equals(string)) {
                    if (stopReasonName == null || "".equals(stopReasonName)) {
                        showToast("请选择停工原因");
                        return;
                    } else {
                        status = "1";
                    }
                } else if ("复工".equals(string)) {
                    status = "0";
                } else {
                    status = "";
                }
                submitStopStart(status);
            }
        });
    }

    /**
     * Posts the new stop/resume status together with the reason label and code. The blocking
     * loading dialog is dismissed in both callbacks.
     */
    private void submitStopStart(final String status) {
        JSONObject mJsonObject = new JSONObject();
        final ProgressDialog loading = ProgressDialog.show(TaskDetailActivity.this, null, "正在加载");
        try {
            mJsonObject.put("UserID", currentUser.ID);
            mJsonObject.put("KeyGuid", taskDetail.Task_KeyGuid);
            mJsonObject.put("BKeyGuid", taskDetail.Task_BKeyGuid);
            mJsonObject.put("BidSiteCheckStatus", status);
            mJsonObject.put("BidSiteCheckStatusReasonName", stopReasonLabel);
            mJsonObject.put("BidSiteCheckStatusReasonCode", stopReasonValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("TaskDetailActivity", "设置停复工状态入参-->" + mJsonObject.toString());
        RequestQueueManager.postJson("http://203.0.113.10/app/Work/BidProStopStart.ashx", mJsonObject, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                loading.dismiss();
                Log.i("TaskDetailActivity", "设置停复工返回:" + response.toString());
                String msg = "";
                String code = "";
                // If code or msg is missing, code stays "" and neither branch below runs, so only
                // the dialog is dismissed.
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //招标
                if (code.equals("200")) {
                    showToast(msg);
                    // After a stop, the button switches to the resume action and hides the reason
                    // picker. stopReasonName is cleared, so stopping again needs a fresh choice;
                    // the label stays on screen if one was chosen.
                    if ("1".equals(status)) {//停工
                        stopReasonName = null;
                        tvReasonClick.setText("复工");
                        tvReasonClick.setBackgroundResource(R.drawable.shape_circle_start);
                        ivRight.setVisibility(View.GONE);
                        if (stopReasonLabel == null || "".equals(stopReasonLabel)) {
                            tvReason.setText("");
                        } else {
                            tvReason.setText(stopReasonLabel);
                        }
                    } else if ("0".equals(status)) {//复工
                        tvReasonClick.setText("停工");
                        tvReasonClick.setBackgroundResource(R.drawable.shape_circle_stop);
                        tvReason.setText("已复工");
                        ivRight.setVisibility(View.VISIBLE);
                    }
                } else if (code.equals("400")) {
                    showToast(msg);
                }

            }

            @Override
            public void onFailure(VolleyError error) {
                loading.dismiss();
                showToast("网络请求失败");
            }
        });

    }

    /**
     * Asks the server for the section's state by bid key. On code 200, msg "stop" offers the stop
     * action with the reason picker, and msg "start" offers the resume action and hides the
     * picker. Any other msg leaves the controls as laid out.
     */
    private void loadStopStartStatus() {
        JSONObject mJsonObject = new JSONObject();
        final ProgressDialog loading = ProgressDialog.show(TaskDetailActivity.this, null, "正在加载");
        try {
            mJsonObject.put("BKeyGuid", taskDetail.Task_BKeyGuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("TaskDetailActivity", "停复工状态入参-->" + mJsonObject.toString());
        RequestQueueManager.postJson("http://203.0.113.10/app/Work/BidProState.ashx", mJsonObject, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                loading.dismiss();
                Log.i("TaskDetailActivity", "停复工返回:" + response.toString());
                String msg = "";

                String code = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //招标
                if (code.equals("200")) {
                    stopOrStart.setVisibility(View.VISIBLE);
                    if ("stop".equals(msg)) {
                        tvReasonClick.setText("停工");
                        tvReasonClick.setBackgroundResource(R.drawable.shape_circle_stop);
                        ivRight.setVisibility(View.VISIBLE);
                    } else if ("start".equals(msg)) {
                        tvReasonClick.setText("复工");
                        tvReasonClick.setBackgroundResource(R.drawable.shape_circle_start);
                        ivRight.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                loading.dismiss();
                showToast("网络请求失败");
            }
        });

    }

    private void initScreenSize() {
        // Binds the views a second time after onCreate's bind, then reads the display size from
        // the older Display getters.
        ButterKnife.bind(this);
        WindowManager wms = getWindowManager();
        screenWidth = wms.getDefaultDisplay().getWidth();
        screenHeight = wms.getDefaultDisplay().getHeight();
        //在更新屏幕尺寸信息的同时初始化
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * The dialog's two buttons start a camera capture or a gallery pick and then close the dialog.
     * photoType is already set by the click that opened it.
     */
    private void initPhotoPickDialog() {
        photoPickDialog = DialogUtils.createPhotoSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_take_photo) {
                    takePhoto();
                    photoPickDialog.cancel();
                } else if (v.getId() == R.id.btn_scan_photo) {
                    pickPhoto();
                    photoPickDialog.cancel();
                }
            }
        });
    }

    /**
     * Creates the image directory if needed and removes the old capture. It then hands the camera
     * a file Uri as EXTRA_OUTPUT, so the full-size image lands at takePhotoPath; request code 4
     * triggers the upload in onActivityResult.
     */
    void takePhoto() {
        Log.i("TaskDetailActivity", "拍照");
        File imgFile;
        //创建文件夹
        File file = new File(ImageUploader.imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        imgFile = new File(takePhotoPath);
        if (imgFile.exists()) {
            imgFile.delete();
        }
        //将图片路径转为URI
        Uri imagruri = Uri.fromFile(imgFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imagruri);
        startActivityForResult(intent, 4);
    }

    void pickPhoto() {
        Log.i("TaskDetailActivity", "选图");
        photoPickDialog.dismiss();
        // ACTION_PICK on external images returns a content Uri under request code 6, which
        // onActivityResult resolves to a file path.
        startActivityForResult(
                new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                6);
    }

    private void initPhotoPicker() {
        initPhotoPickDialog();
    }

    /*** 显示上传进度dialog*/
    private void showProgressDialog() {
        Log.d("TaskDetailActivity", "showProgressDialog: " + Thread.currentThread().getName());
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.MyDialogStyle);
                progressDialog.setMessage("正在上传");
                progressDialog.setIndeterminate(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            } else {
                if (!progressDialog.isShowing())
                    progressDialog.show();
            }
        }
    }

    /**
     * Type 1 refreshes only the flag text fields. Type 2 with photos wires the listeners, rebuilds
     * the adapter and shows the first photo. Type 2 without photos still wires the long-press
     * listener, so deletion works once photos arrive.
     */
    private void refreshGalleries(int photoType) {
        if (flagPhotos != null && photoType == 1) {
            Log.e("TaskDetailActivity", "initFlagGallery");
            showFlagInfo(0);
        }
        if (evidencePhotos != null && !evidencePhotos.isEmpty() && photoType == 2) {
            Log.e("TaskDetailActivity", "initEviGallery");
            setupGalleryListeners();
            setupEvidenceGallery();
            showEvidenceInfo(0);
        } else if (photoType == 2) {
            Log.e("TaskDetailActivity", "initEviGallery without eviPhoto");
            setupGalleryListeners();
        }
    }

    /**
     * Ignores both arguments and starts a camera capture.
     */
    private void retakePhoto(String titile, String address) {
        takePhoto();
    }

    /**
     * The cached JSON in cons_task_detail is used first, and it is written by
     * saveTaskDetailLocally. Only when no row exists does this post the task id and show a
     * blocking loading dialog until the server answers.
     */
    private void loadTaskDetail(String taskID) {
        Log.i("TaskDetailActivity", "initTaskDetail: " + taskID);
        Cursor query = db.query("cons_task_detail", new String[]{"Json"}, "TaskID=?", new String[]{taskID}, null, null, null);
        if (query.moveToFirst()) {
            Log.e("TaskDetailActivity", "从本地加载TaskDetail");
            String detailJson = query.getString(query.getColumnIndex("Json"));
            taskDetail = gson.fromJson(detailJson, TaskDetail.class);
            Log.i("TaskDetailActivity", (taskDetail == null) + " initTaskDetail: " + detailJson);
            // canModify decides which edit controls are enabled, and isOverTime is set to its
            // opposite for the click checks.
            canModify = canModifyTask();
            isOverTime = !canModify;
            Log.i("TaskDetailActivity", "是否可以修改" + canModify);
            bindViews();
            query.close();
        } else {
            query.close();
            Log.d("TaskDetailActivity", "从网络加载TaskDetail");
            JSONObject params = new JSONObject();
            final ProgressDialog loading = ProgressDialog.show(TaskDetailActivity.this, null, "正在加载");
            try {
                params.put("TaskID", taskID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("TaskDetailActivity", params.toString());
            RequestQueueManager.postJson("http://203.0.113.10/app/Work/GetTaskDetail.ashx", params, new RequestQueueManager.JsonResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    loading.dismiss();
                    Log.e("TaskDetailActivity", "taskDetail:" + response.toString());
                    String code = "";
                    String msg = "";
                    try {
                        code = response.getString("code");
                        msg = response.getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code.equals("200")) {
                        // A successful response is parsed into the record, and the permission
                        // flags and views are set up the same way as on the cached path.
                        taskDetail = JsonParser.parseTaskDetail(response.toString());
                        canModify = canModifyTask();
                        isOverTime = !canModify;
                        Log.i("TaskDetailActivity", "是否可以修改" + canModify);
                        bindViews();
                    } else if (code.equals("400")) {
                        showToast(msg);
                        canModify = true;
                        isOverTime = false;
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    VolleyLog.e("TaskDetailActivity", "Error: " + error.getMessage());
                    loading.dismiss();
                    new AlertDialog.Builder(TaskDetailActivity.this, R.style.MyDialogStyle)
                            .setTitle("网络错误")
                            .setMessage("请检查您的互联网连接")
                            .setPositiveButton("确定", null).show();
                }
            });
        }
    }

    /*** 权限结果回调*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and only request code 0 (the storage request from the
        // flag click) gets a denial toast.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Permission Denied
            if (requestCode == 0) {
                ToastUtil.show(TaskDetailActivity.this, "未获取到相应权限！");
            }
        }
    }

    /***
     * 上传图片结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is ignored unless it is RESULT_OK, so a cancelled camera or picker changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if (4 == requestCode) {
                Log.e("TaskDetailActivity", "resultCode-->" + resultCode);
                // Uploads the captured file. onStart shows the spinner. Success marks the network
                // as working and feeds the server's JSON to handleUploadResult. Failure marks it
                // down and caches the file, and that also opens the caption dialog through
                // savePhotoRecord.
                ImageUploader.getInstance().uploadImage(takePhotoPath, new ImageUploader.UploadCallback() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(String result, File pictureFile) {
                        // The callbacks go through activityRef, so after onDestroy has cleared it
                        // they skip all UI work.
                        if (activityRef.get() != null) {
                            activityRef.get().progressDialog.dismiss();
                            activityRef.get().networkOk = true;
                            activityRef.get().handleUploadResult(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, File pictureFile) {
                        if (activityRef.get() != null) {
                            error.printStackTrace();
                            activityRef.get().progressDialog.dismiss();
                            activityRef.get().networkOk = false;
                            activityRef.get().cacheImage(pictureFile);
                        }
                    }
                });
            } else if (requestCode == 6) {//获取要上传的图片路径
                // Resolves the content Uri to a file path through the DATA column. A null cursor
                // or an empty result means no path, and the method returns without uploading.
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                String imgPath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        imgPath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                if (imgPath == null) {
                    return;
                }
                //复制图片到规定路径
                FileUtils.copyFileByPath(imgPath, selectImgPath);
                //发起图片上传
                ImageUploader.getInstance().uploadImage(selectImgPath, new ImageUploader.UploadCallback() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(String result, File pictureFile) {
                        // This success path handles the result before it dismisses the spinner,
                        // the reverse of the camera path; the caption dialog is shown either way.
                        if (activityRef.get() != null) {
                            activityRef.get().networkOk = true;
                            activityRef.get().handleUploadResult(result);
                            activityRef.get().progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, File pictureFile) {
                        if (activityRef.get() != null) {
                            error.printStackTrace();
                            Log.i("TaskDetailActivity", "img path:" + pictureFile.getAbsolutePath());
                            activityRef.get().progressDialog.dismiss();
                            activityRef.get().networkOk = false;
                            activityRef.get().cacheImage(pictureFile);
                        }
                    }
                });
            } else if (requestCode == 65) {
                // Request code 65 returns a location title, which applyLocationTitle puts into the
                // flag title field.
                applyLocationTitle(data);
            } else if (requestCode == 14) {
                //停复工原因select页面返回
                if (data != null) {
                    // The value is sent as the reason code and the name as the reason label when
                    // the stop is submitted.
                    stopReasonValue = data.getStringExtra("typeValue");
                    stopReasonName = data.getStringExtra("typeName");
                    stopReasonLabel = stopReasonName;
                    tvReason.setText(stopReasonName);
                }
            }
        }
    }

    /****
     * 缓存获取到的图片
     */
    private void cacheImage(File pictureFile) {
        // Setting both flags sends later submits to local storage and makes finish() ask before
        // leaving.
        cacheSaved = true;
        hasUnsavedChanges = true;
        String cachedImgPath = CACHE_DIR + buildCacheFileName();
        File cacheDir = new File(CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        Log.i("TaskDetailActivity", "cacheImg: 缓存图片地址:" + cachedImgPath);
        // The timestamped copy keeps the failed image after the next capture overwrites the fixed
        // capture file.
        FileUtils.copyFile(pictureFile, new File(cachedImgPath));
        savePhotoRecord(cachedImgPath);//填充元数据
    }

    /*** 填写地点*/
    private void applyLocationTitle(Intent data) {
        // Null data or an empty "keyGUid" extra leaves the current title unchanged.
        if (data != null) {
            String title = data.getStringExtra("keyGUid");
            if (!TextUtils.isEmpty(title)) {
                etPhotoTitle.setText(title);
            }
        }
    }

    /***
     * 为当前拍照或选择的图片设置信息
     * @param path
     */
    private void savePhotoRecord(String path) {
        Log.i("TaskDetailActivity", "为缓存图片设置信息" + photoType);
        if (photoType == 1) {//旗帜
            final Photo photo = new Photo();
            photo.Con_Filepath = path;
            photo.Con_Title = taskTitle;
            photo.Con_Date = tvPhotoDate.getText().toString();
            photo.Con_Add = siteAddrText.getText().toString();
            photo.Con_PicType = "1";
            showPhotoFlagDialog(photo);
            Log.e("TaskDetailActivity", "flagPhotos.0-->" + photo.toString());
        } else if (photoType == 2) {
            if (evidencePhotos == null) {
                evidencePhotos = new ArrayList<>();
            }
            final Photo photo = new Photo();
            photo.Con_Title = taskTitle;
            photo.Con_Filepath = path;
            photo.Con_Date = tvPhotoDate.getText().toString();
            photo.Con_Add = etPhotoLocal.getText().toString();
            photo.Con_PicType = "2";
            showEvidenceDialog(photo);
            Log.e("TaskDetailActivity", "Con_PicType-2-->" + photo.toString());
        }
    }

    /** 处理上传结果*/
    private void handleUploadResult(String result) {
        // Expects JSON with code and msg. On "200", the FilePath field becomes the photo URL and
        // the same caption dialog as the cached path follows. Other codes show msg, and malformed
        // JSON is only logged.
        try {
            JSONObject response = new JSONObject(result);
            String code = response.getString("code");
            String msg = response.getString("msg");
            if (code.equals("200")) {
                if (photoType == 1) {
                    if (flagPhotos == null) {
                        flagPhotos = new ArrayList<>();
                    }
                    String picUrl = response.getString("FilePath");
                    final Photo photo = new Photo();
                    photo.Con_PicUrl = picUrl;
                    photo.Con_Title = taskTitle;
                    photo.Con_Date = tvPhotoDate.getText().toString();
                    photo.Con_Add = etPhotoLocal.getText().toString();
                    photo.Con_PicType = "1";
                    showPhotoFlagDialog(photo);
                    Log.e("TaskDetailActivity", "flagPhotos.0-->" + photo.toString());
                } else if (photoType == 2) {
                    if (evidencePhotos == null) {
                        evidencePhotos = new ArrayList<>();
                    }
                    String picUrl = response.getString("FilePath");
                    final Photo photo = new Photo();
                    photo.Con_PicUrl = picUrl;
                    photo.Con_Title = taskTitle;
                    photo.Con_Date = tvPhotoDate.getText().toString();
                    photo.Con_Add = etPhotoLocal.getText().toString();
                    photo.Con_PicType = "2";
                    showEvidenceDialog(photo);
                    Log.e("TaskDetailActivity", "Con_PicType-2-->" + photo.toString());
                }
            } else {
                showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-cancelable caption dialog for the flag photo. Both buttons upload the photo as type 1;
     * only the confirm button copies the typed text into Con_Content first.
     */
    private void showPhotoFlagDialog(final Photo photo) {
        //布局
        final Dialog dialog = new Dialog(this, R.style.default_dialog_style);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_photo_flag, null);
        dialog.setContentView(contentView);
        final EditText contentEdit = (EditText) contentView.findViewById(R.id.tv_content);
        final Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);
        Button commitBtn = (Button) contentView.findViewById(R.id.commit_btn);
        commitBtn.setText("确定");
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        Log.e("TaskDetailActivity", "OnClick--cancel");
                        uploadPhoto(photo, false, 1);
                        dialog.cancel();
                        break;
                    case R.id.commit_btn:
                        Log.e("TaskDetailActivity", "OnClick--commit");
                        photo.Con_Content = contentEdit.getText().toString();
                        Log.e("photo.Con_Content", photo.Con_Content);
                        uploadPhoto(photo, false, 1);
                        dialog.cancel();
                        break;
                }
            }
        };
        cancelBtn.setOnClickListener(clickListener);
        commitBtn.setOnClickListener(clickListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /*** 根据类型刷新图片列表*/
    private void refreshPhotoViews(int type) {
        if (type == 1) {//旗帜
            if (flagPhotos != null && !flagPhotos.isEmpty()) {
                showFlagInfo(0);
            } else {
                Log.i("TaskDetailActivity", "notifyAdapter: setImgRes");
            }
        } else if (type == 2) {
            if (evidencePhotos != null && !evidencePhotos.isEmpty()) {
                setupEvidenceGallery();
                showEvidenceInfo(0);
            } else {//注意初始化ImageView
                iwEvidence.setImageResource(R.mipmap.photograph);
            }
        }
    }

    /*** 询问是否处罚*/
    void showPunishDialog(final Photo photo) {
        new AlertDialog.Builder(this, R.style.MyDialogStyle)
                .setMessage("是否处罚")
                .setPositiveButton("处罚", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("eviPhotos", "showPushEviDialog-->" + photo.Con_PicUrl);
                        Log.e("TaskDetailActivity", "commit_btn");
                        requestPunishTypes(photo);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadPhoto(photo, false, 2);
                        dialog.dismiss();
                    }
                }).show();
    }

    /***
     * @param photo
     * @param silent    为true时成功后不提示
     * @param photoType
     */
    public void uploadPhoto(final Photo photo, final boolean silent, final int photoType) {
        // These stamps replace whatever the caption step stored, so the date, send time and
        // address always reflect the moment of confirmation.
        photo.Con_SendDate = DateUtils2.currentDateTime();
        photo.Con_Date = DateUtils2.currentMinute();
        photo.Con_Add = address + "";
        photo.Con_TaskID = taskId;
        photo.Con_UserID = userId;
        //数据库缓存信息
        if (!networkOk) {
            Log.e("TaskDetailActivity", "使用数据库缓存信息 + database");
            if (photoType == 1) {
                // Removes this task's stored flag rows, so they cannot be restored next to the new
                // in-memory flag entry.
                db.delete("cons_pic_list", "Con_TaskID=? and Con_PicType=?", new String[]{taskId, "1"});
                Log.i("TaskDetailActivity", "删除已经存在的照片 database");
                new RemainingCountTask().execute(new String[]{"into", "" + (remainingCount + 1)});
                if (flagPhotos.size() != 0) {
                    flagPhotos.set(0, photo);
                } else {
                    flagPhotos.add(photo);
                }
                refreshPhotoViews(1);
                return;
            }
            if (photoType == 2) {
                evidencePhotos.add(photo);
                refreshPhotoViews(2);
                return;
            }
        }
        //网络
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("UTF-8");
        JSONArray array = null;
        if (photoType == 1) {
            db.delete("cons_pic_list", "Con_TaskID=? and Con_PicType=?", new String[]{taskId, "1"});
            if (flagPhotos.size() != 0) {
                flagPhotos.set(0, photo);
            } else {
                flagPhotos.add(photo);
            }
            Log.e("MyLog", flagPhotos.toString());
            array = photosToJson(flagPhotos);
        } else if (photoType == 2) {
            evidencePhotos.add(photo);
            array = photosToJson(evidencePhotos);
        }
        Log.e("MyLog", array != null ? array.toString() : null);
        try {
            // A photoType other than 1 or 2 leaves array null, and no list is changed.
            params.setBodyEntity(new StringEntity(array != null ? array.toString() : null, "UTF-8"));
            params.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("MyLog", params.toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/app/Work/SendPicInfo.ashx", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("MyLog", "onFailure" + e.toString());
            }

            @Override
            public void onSuccess(ResponseInfo<String> post) {
                // Reads the photoType field, which reflects the last tapped image, not the
                // parameter of this call.
                if (TaskDetailActivity.this.photoType == 1) {
                    new RemainingCountTask().execute(new String[]{"into", "" + (remainingCount + 1)});
                }

                Log.e("MyLog", "onSuccess-->" + post.result);
                String code = "";
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(post.result);
                    code = jsonObject.getString("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // silent suppresses both the toast and the gallery refresh, while the list itself
                // is already updated.
                if (code.equals("200")) {//操作成功
                    if (!silent) {
                        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                        if (photoType == 1) {
                            refreshPhotoViews(1);
                        } else if (photoType == 2) {
                            refreshPhotoViews(2);
                        }
                    }
                } else if (!silent) {
                    showToast(msg);
                }
            }
        });
    }

    /*** list-->jsonArray*/
    private JSONArray photosToJson(List<Photo> list) {
        JSONArray array = new JSONArray();
        //注意保持顺序
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject object = new JSONObject();
            try {
                Photo mPhoto = list.get(i);
                object.put("Con_TaskID", taskId);
                object.put("Con_UserID", userId);
                object.put("Con_Title", mPhoto.Con_Title);
                object.put("Con_Add", mPhoto.Con_Add);
                object.put("Con_Content", mPhoto.Con_Content);
                object.put("Con_Date", mPhoto.Con_Date);
                object.put("Con_ChangeStart", mPhoto.Con_ChangeStart);//如果有值为整改日期开始日期
                object.put("Con_ChangeEnd", mPhoto.Con_ChangeEnd);//如果有值 为整改日期结束日期
                object.put("Con_PicType", mPhoto.Con_PicType);
                object.put("Con_IsPunish", mPhoto.Con_IsPunish);
                object.put("Con_PunishID", mPhoto.Con_PunishID);
                object.put("Con_PunishContent", mPhoto.Con_PunishContent);
                object.put("Con_IsSend", "true");
                Log.i("TaskDetailActivity", "getJsonArray: " + mPhoto.Con_PicType);
                // && binds tighter than ||. A real URL is sent as it is, and so is anything when
                // there is no local file. When the URL is empty or "null" and a file path exists,
                // the file is inlined as Base64; for example URL "null" with a cached path sends
                // the encoded image.
                if (!TextUtils.isEmpty(mPhoto.Con_PicUrl) && !"null".equals(mPhoto.Con_PicUrl) || TextUtils.isEmpty(mPhoto.Con_Filepath)) {
                    object.put("Con_PicUrl", mPhoto.Con_PicUrl);
                } else {
                    //本地图片转为Base64
                    object.put("Con_PicUrl", FileUtils.imageToBase64(mPhoto.Con_Filepath));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
        }
        return array;
    }

    /*** 提交完成后询问是否退出*/
    private void confirmExit() {
        // Calls super.finish() directly, which skips the unsaved-changes prompt in this class's
        // finish().
        new AlertDialog.Builder(this, R.style.MyDialogStyle)
                .setMessage("提交完成,是否退出?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TaskDetailActivity.super.finish();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /*** 获取处罚方式*/
    private void requestPunishTypes(final Photo photo) {
        // Posts type "punish" to fetch the penalty types. A network error falls back to a built-in
        // list of five types, so the choice dialog still opens offline.
        JSONObject object = new JSONObject();
        try {
            object.put("type", "punish");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TaskDetailActivity", object.toString());
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                punishList = JsonParser.parsePunishes("{\"code\":\"200\",\"msg\":\"处罚型信息成功\",\"type\":\"punish\",\"resultlist\":[{\"typeName\":\"口头警告\",\"typeValue\":\"1\"},{\"typeName\":\"下发整改通知单\",\"typeValue\":\"2\"},{\"typeName\":\"扣分处理\",\"typeValue\":\"3\"},{\"typeName\":\"停工\",\"typeValue\":\"5\"},{\"typeName\":\"行政处罚\",\"typeValue\":\"6\"}]}");
                try {
                    // Logging the insert SQL is only diagnostic; nothing is written to the
                    // database here.
                    Log.e("TaskDetailActivity", SqlHelper.getInsertSql("cons_pic_list", photo));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                showPunishChoices(punishList, photo);
            }
        };
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TaskDetailActivity", response.toString());
                String code = "";
                String msg = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code.equals("200")) {
                    punishList = JsonParser.parsePunishes(response.toString());
                    Log.e("TaskDetailActivity", punishList.toString());
                    try {
                        Log.e("TaskDetailActivity", SqlHelper.getInsertSql("cons_pic_list", photo));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    showPunishChoices(punishList, photo);
                } else {
                    showToast(msg);
                }

            }
        };
        Response.ErrorListener errorListener = mErrorListener;
        JsonObjectRequest entireRequest = new JsonObjectRequest(
                Request.Method.POST, "http://203.0.113.10/app/Work/GetPunish.ashx", object, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        //添加请求超时机制（超时时间，重试次数，失败重试之间时间间隔的乘数）
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60 * 1000, 1, 1.0f);
        entireRequest.setRetryPolicy(policy);
        RequestQueueManager.getRequestQueue().add(entireRequest);
    }

    /*** 获取照片列表*/
    private void loadPhotoList(final int PicType) {
        // Fetches one photo type for the task. On "200" it replaces the matching list and
        // refreshes its gallery; a non-empty flag list also marks the task as signed in.
        JSONObject object = new JSONObject();
        try {
            object.put("TaskID", taskId);
            object.put("PicType", PicType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TaskDetailActivity", object.toString());
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.e("TaskDetailActivity", "Error: " + volleyError.getMessage());
                ToastUtil.show(getBaseContext(), "网络错误");
            }
        };
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TaskDetailActivity", response.toString());
                String code = "";
                String msg = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code.equals("200")) {//取图片
                    if (PicType == 1) {
                        flagPhotos = JsonParser.parsePhotoList(response.toString());
                        if (!flagPhotos.isEmpty()) {
                            tv_locate.setBackgroundResource(R.drawable.shape_circle_location);
                            tv_locate.setText("签到\n完成");
                        }
                        Log.e("TaskDetailActivity", flagPhotos.toString());
                        refreshGalleries(1);
                    } else if (PicType == 2) {
                        evidencePhotos = JsonParser.parsePhotoList(response.toString());
                        refreshGalleries(2);
                        Log.e("TaskDetailActivity", evidencePhotos.toString());
                    }
                } else {
                    showToast(msg);
                    refreshGalleries(2);
                }
            }
        };
        Response.ErrorListener errorListener = mErrorListener;
        JsonObjectRequest entireRequest = new JsonObjectRequest(
                Request.Method.POST, "http://203.0.113.10/app/Work/PicInfoList.ashx", object, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        //添加请求超时机制（超时时间，重试次数，失败重试之间时间间隔的乘数）
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60 * 1000, 1, 1.0f);
        entireRequest.setRetryPolicy(policy);
        RequestQueueManager.getRequestQueue().add(entireRequest);
    }

    /**
     * Builds the display names in the same order as the list, so dialog position i matches
     * punishList element i.
     */
    private void showPunishChoices(ArrayList<Punish> PunishTypes, final Photo photo) {
        punishTypeNames = new String[PunishTypes.size()];
        for (int i = 0; i < PunishTypes.size(); ++i) {
            punishTypeNames[i] = PunishTypes.get(i).typeName;
        }
        showPunishSingleChoice("请选择处罚类型", punishTypeNames, photo);
    }

    public void showPunishSingleChoice(String title, String[] punishTypes, final Photo photo) {
        // One-element arrays let the item listener write the choice that the OK listener reads,
        // since anonymous classes capture only final locals. They start at element 0, matching the
        // dialog's preset checked item 0.
        final String[] typeNames = {punishList.get(0).typeName};
        final String[] typeIds = {punishList.get(0).typeValue};

        new AlertDialog.Builder(TaskDetailActivity.this, R.style.MyDialogStyle).setSingleChoiceItems(punishTypes, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        typeNames[0] = punishList.get(which).typeName;
                        typeIds[0] = punishList.get(which).typeValue;
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Log.i("TaskDetailActivity", "onClick: " + whichButton);
                photo.Con_IsPunish = "true";
                photo.Con_PunishContent = typeNames[0];
                photo.Con_PunishID = typeIds[0];
                // Penalty type "2" needs a correction period, so the date range dialog opens first
                // and uploads the photo when it closes. Every other type uploads at once.
                if ("2".equals(photo.Con_PunishID)) {

                    Log.e("TaskDetailActivity", "Con_PunishID" + photo.Con_PunishID);
                    showDoubleDatePicker(photo);
                } else {
                    //刷新ui
                    uploadPhoto(photo, false, 2);
                }
            }
        }).setNegativeButton("与其他问题一并处罚", new DialogInterface.OnClickListener() {
            // Uploads the photo without marking a penalty here; Con_IsPunish and the penalty
            // fields stay as they were.
            public void onClick(DialogInterface dialog, int whichButton) {
                Log.e("TaskDetailActivity", "一起处罚");
                //刷新ui
                uploadPhoto(photo, false, 2);
            }
        }).show();
    }

    /*** 显示一对日期选择器*/
    private void showDoubleDatePicker(final Photo currentPhoto) {
        // Both pickers open on today's date.
        Calendar c = Calendar.getInstance();
        new DateRangePickerDialog(this, R.style.MyDialogStyle,
                new DateRangePickerDialog.OnDateRangeSetListener() {
                    @Override
                    public void onDateRangeSet(DatePicker view,
                                               int startYear, int startMonthOfYear, int startDayOfMonth,
                                               DatePicker view2,
                                               int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Months from the picker start at 0, so month 0 and day 5 are stored as
                        // "1月5日" after the year.
                        currentPhoto.Con_ChangeStart = startYear + "年" + (startMonthOfYear + 1) + "月" + startDayOfMonth + "日";
                        currentPhoto.Con_ChangeEnd = endYear + "年" + (endMonthOfYear + 1) + "月" + endDayOfMonth + "日";
                        Log.e("TaskDetailActivity", "DoubleDatePicker-->" + currentPhoto.Con_ChangeStart + "~" + currentPhoto.Con_ChangeEnd);
                        //上传图片
                        uploadPhoto(currentPhoto, false, 2);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true
        ).show();
    }

    /**
     * R.id.sv is bound here but has no case, so taps on the scroll view fall through to default.
     */
    @OnClick({R.id.iw_flag, R.id.tv_locate, R.id.iw_evidence, R.id.change_submit, R.id.sv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_submit:
                Log.e("TaskDetailActivity", "isOverTime-->" + isOverTime);
                // An expired task blocks submitting. With no photos at all there is nothing to
                // send, and a missing sign-in asks before submitting only the evidence.
                // doSignAfter false means the exit prompt follows a successful submit.
                if (isOverTime) {
                    Toast.makeText(this, "任务超时,无法添加", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("TaskDetailActivity", "onClick: 傻逼ide");
                    if (flagPhotos.size() == 0 && evidencePhotos.isEmpty()) {
                        showToast("请先定位或上传照片后再次提交");
                    } else if (flagPhotos.isEmpty()) {
                        new AlertDialog.Builder(this, R.style.MyDialogStyle)
                                .setMessage("你还没有定位签到,是否签到后再进行提交?")
                                .setNegativeButton("直接提交", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        submitPhotos(flagPhotos, evidencePhotos, false);
                                    }
                                })
                                .setPositiveButton("取消", null).show();
                    } else {
                        submitPhotos(flagPhotos, evidencePhotos, false);
                    }
                }
                break;
            case R.id.iw_flag:
                if (!canModify) {
                    ToastUtil.show(this, "不能修改今天之前的照片");
                } else if (isOverTime) {
                    Toast.makeText(this, "任务超时,无法添加", Toast.LENGTH_SHORT).show();
                } else {
                    //检查权限 6.0以上权限检查 适配Android版本
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //没有权限就让用户选择
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                    // The task reports on the main thread through onPostExecute after this handler
                    // returns, so photoType is already 1 when the camera result arrives.
                    new RemainingCountTask().execute(new String[]{"get", "0"});
                    photoType = 1;
                }
                break;
            case R.id.tv_locate:
                // Computes the permission again rather than reading canModify, so it reflects the
                // current time.
                if (canModifyTask()) {//判断是否可以修改
                    locateAndSign();
                } else {
                    showToast("不能定位一天之前的任务");
                }
                break;
            case R.id.iw_evidence:
                // Here the expiry check comes first, the reverse of the flag case, so the toast
                // seen depends on which check fails first.
                if (isOverTime) {
                    Toast.makeText(this, "任务超时,无法添加", Toast.LENGTH_SHORT).show();
                } else if (!canModify) {
                    ToastUtil.show(this, "不能修改今天之前的照片");
                } else {
                    photoPickDialog.show();
                    photoType = 2;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both back and the toolbar home button end up here. With unsaved changes, the user chooses
     * between saving through submitPhotos, leaving through super.finish(), or staying.
     */
    @Override
    public void finish() {
        if (hasUnsavedChanges) {
            new AlertDialog.Builder(this, R.style.MyDialogStyle)
                    .setMessage("当前检查信息并未保存，是否直接退出?")
                    .setPositiveButton("保存并退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitPhotos(flagPhotos, evidencePhotos, false);
                        }
                    })
                    .setNegativeButton("直接退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TaskDetailActivity.super.finish();
                        }
                    }).setNeutralButton("取消", null).show();
        } else {
            super.finish();
        }
    }

    /*** 定位签到*/
    private void locateAndSign() {
        // Needs a fix with a non-empty address. The sign-in entry gets a fixed text as its URL, so
        // photosToJson sends that text instead of a file.
        if (currentLocation != null && !TextUtils.isEmpty(currentLocation.getAddrStr())) {
            Log.i("TaskDetailActivity", "locate: ");
            final Photo photo = new Photo();
            photo.Con_Title = taskTitle;
            photo.Con_PicUrl = "location photo";
            photo.Con_Add = currentLocation.getAddrStr();
            photo.Con_PicType = "1";
            photo.Con_SendDate = DateUtils2.currentDateTime();
            photo.Con_Date = DateUtils2.currentDateTime();
            photo.Con_TaskID = taskId;
            photo.Con_UserID = userId;
            if (flagPhotos.size() != 0) {
                flagPhotos.set(0, photo);
            } else {
                flagPhotos.add(photo);
            }
            refreshPhotoViews(1);
            tv_locate.setText("签到\n完成");
            tv_locate.setBackgroundResource(R.drawable.shape_circle_location);
            // doSignAfter true stops submitTaskDetail from asking to exit after a sign-in.
            submitPhotos(flagPhotos, evidencePhotos, true);
        } else {
            showToast("请等待定位完成");
        }
    }

    private void submitPhotos(final List<Photo> flagPhotos, final List<Photo> evidencePhotos, final boolean doSignAfter) {
        showProgressDialog();
        // Goes online only if no image was ever cached and a network is available. Otherwise both
        // lists and the task text are saved locally.
        if (!cacheSaved && NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Log.d("TaskDetailActivity", "volleyForSubmitPhoto");
            //上传图片列表
            final List<Photo> sendList = new LinkedList<>();
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams("UTF-8");
            // Marks every photo in both lists as sent and stamps the send minute on the objects
            // themselves, so the in-memory lists change too.
            collectSentPhotos(flagPhotos, evidencePhotos, sendList);
            // With no photos the spinner is dismissed and submitTaskDetail is not called, so the
            // task text is not sent on this path.
            if (sendList.size() == 0) {//无需发起照片提交
                progressDialog.dismiss();
            } else {//发起提交
                JSONArray sendArray = photosToJson(sendList);
                Log.e("TaskDetailActivity", "提交的图片信息：" + sendArray.toString());
                try {
                    params.setBodyEntity(new StringEntity(sendArray.toString(), "UTF-8"));
                    params.setContentType("application/json");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("MyLog", params.toString());
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/app/work/SendPicInfoBit.ashx", params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("MyLog", "onFailure" + e.toString());
                        progressDialog.dismiss();
                        submitTaskDetail(checkerNameEdit.getText().toString(), taskDetailEdit.getText().toString(), doSignAfter);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> post) {
                        Log.e("TaskDetailActivity", "onSuccess-->" + post.result);
                        String code = "";
                        String msg = "";
                        try {
                            JSONObject jsonObject = new JSONObject(post.result);
                            code = jsonObject.getString("code");
                            msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i("TaskDetailActivity", "提交照片 返回结果：" + msg);
                        // Only a "200" answer clears this task's cached photo rows, so a later
                        // open fetches them from the server.
                        if (code.equals("200")) {
                            db.delete("cons_pic_list", "Con_TaskID=?", new String[]{taskId});//清除数据库缓存
                            submitTaskDetail(checkerNameEdit.getText().toString(), taskDetailEdit.getText().toString(), doSignAfter);
                        } else {
                            progressDialog.dismiss();
                            showToast(msg);
                        }
                    }
                });
            }

        } else {//有缓存图片或网络不可用时，先存本地
            // Runs on a plain thread to keep database writes off the UI. The lock keeps the delete
            // and the inserts together, and the final dialog goes back to the main thread through
            // runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (dbLock) {
                        db.delete("cons_pic_list", "Con_TaskID=?", new String[]{taskId});
                        for (Photo photo : flagPhotos) {
                            try {
                                db.insert("cons_pic_list", null, photoToContentValues(photo));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        for (Photo photo : evidencePhotos) {
                            try {
                                db.insert("cons_pic_list", null, photoToContentValues(photo));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //存储taskDetail
                    saveTaskDetailLocally(checkerNameEdit.getText().toString(), taskDetailEdit.getText().toString());
                    //回到主线程
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hasUnsavedChanges = false;
                            progressDialog.dismiss();
                            new AlertDialog.Builder(TaskDetailActivity.this, R.style.MyDialogStyle)
                                    .setMessage("提交失败,已保存本地,请网络良好时再次提交")
                                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            TaskDetailActivity.super.finish();
                                        }
                                    }).show();
                        }
                    });
                }
            }).start();

        }
    }

    /**
     * Maps each column name to the public Photo field of the same name, through reflection.
     * Columns with no matching field are skipped, null values become SQL NULL, and every other
     * value is stored as its toString text.
     */
    private ContentValues photoToContentValues(Photo photo) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (String column : SqlHelper.getColumns(Photo.class)) {
            Field field;
            try {
                field = Photo.class.getField(column);
            } catch (NoSuchFieldException e) {
                continue;
            }
            Object value = field.get(photo);
            if (value == null) {
                cv.putNull(column);
            } else {
                cv.put(column, value.toString());
            }
        }
        return cv;
    }

    /**
     * Flag photos go into sendList before evidence; photosToJson then reverses the whole list, so
     * evidence is sent newest first, followed by the flag entries.
     */
    private void collectSentPhotos(List<Photo> flagPhotos, List<Photo> evidencePhotos, List<Photo> sendList) {
        if (flagPhotos != null) {
            for (int i = 0; i < flagPhotos.size(); i++) {
                flagPhotos.get(i).Con_IsSend = "true";
                flagPhotos.get(i).Con_SendDate = DateUtils2.currentMinute();
            }
            sendList.addAll(flagPhotos);
        }
        if (evidencePhotos != null) {
            for (int i = 0; i < evidencePhotos.size(); i++) {
                evidencePhotos.get(i).Con_IsSend = "true";
                evidencePhotos.get(i).Con_SendDate = DateUtils2.currentMinute();
            }
            sendList.addAll(evidencePhotos);
        }
    }

    private void setupEvidenceGallery() {
        // Rebuilt on every refresh with the current list size, then set to show and select the
        // first photo.
        evidenceGalleryAdapter = new PhotoGalleryAdapter(this, evidencePhotos.size(), evidencePhotos, screenWidth);
        galleryEvidence.setAdapter(evidenceGalleryAdapter);
        // Selection changes go to onItemSelected, which loads the chosen image and its text
        // fields.
        galleryEvidence.setOnItemSelectedListener(this);//onselectd->showPhotoAt->show info
        showPhotoAt(0, evidencePhotos, iwEvidence);
        galleryEvidence.setSelection(0);
    }

    private void setupGalleryListeners() {
        galleryEvidence.setOnItemClickListener(this);//EviGallery删除需要用到长按事件
        // Returning true consumes the long press, so a normal item click does not fire afterwards.
        galleryEvidence.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.e("TaskDetailActivity", "position-->" + position);
                if (!canModify) {
                    ToastUtil.show(TaskDetailActivity.this, "不能删除之前的照片");
                } else {
                    //证据页面长按，给删除提示
                    confirmDeletePhoto(position);
                }
                return true;
            }
        });
    }

    /*** 执行删除图片*/
    private void confirmDeletePhoto(final int position) {
        evidenceDeleteDialog = DialogUtils.createExitDialog(this, "    是否删除    ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        evidenceDeleteDialog.dismiss();
                        break;
                    case R.id.commit_btn:
                        evidencePhotos.remove(position);
                        syncPhotoType(false, 2);
                        evidenceGalleryAdapter.notifyDataSetChanged();
                        evidenceDeleteDialog.dismiss();
                        break;
                }
            }
        });
        evidenceDeleteDialog.show();
    }

    /**
     * 同步照片类型
     *
     * @param picType2
     */
    public void syncPhotoType(final boolean useBack, final int picType2) {
        // Re-sends one photo type's full list after a change. When the list is empty it calls the
        // delete endpoint instead and clears the evidence image.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("UTF-8");
        JSONArray array = null;
        if (picType2 == 1) {
            array = photosToJson(flagPhotos);
        } else if (picType2 == 2) {
            array = photosToJson(evidencePhotos);
        }
        String path = "http://203.0.113.10/app/Work/SendPicInfo.ashx";
        try {
            if ("[]".equals(array != null ? array.toString() : null)) {//列表删除光了就调PicInfoDel
                iwEvidence.setImageDrawable(null);
                path = "http://203.0.113.10/app/Work/PicInfoDel.ashx";
                // The delete body is built by string concatenation with the task record's numeric
                // ID, and it always names PicType "2".
                String content = "{\"TaskID\":" + taskDetail.ID + ",\"PicType\":\"2\"}";
                params.setBodyEntity(new StringEntity(content, "UTF-8"));
            } else {
                params.setBodyEntity(new StringEntity(array.toString(), "UTF-8"));
                path = "http://203.0.113.10/app/Work/SendPicInfo.ashx";
            }
            Log.i("TaskDetailActivity", "发送的内容" + array.toString());
            params.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("MyLog", "onFailure" + e.toString());
            }

            @Override
            public void onSuccess(ResponseInfo<String> post) {
                Log.e("MyLog", "onSuccess-->" + post.result.toString());
                String code = "";
                try {
                    JSONObject jsonObject = new JSONObject(post.result.toString());
                    code = jsonObject.getString("code");
                    jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The views refresh only on code "200"; a failure or an unexpected code is only
                // logged.
                if (code.equals("200")) {
                    if (picType2 == 1) {
                        refreshPhotoViews(1);
                    } else if (picType2 == 2) {
                        refreshPhotoViews(2);
                    }
                }

            }
        });
    }

    /**
     * position must be a valid index. Empty or "null" addresses show blank, and a correction
     * range, when present, is appended to the penalty text.
     */
    private void showEvidenceInfo(int position) {
        if (evidencePhotos != null && !evidencePhotos.isEmpty()) {
            tvWorkName.setText(evidencePhotos.get(position).Con_Title);
            tvWorkAddr.setText(!TextUtils.isEmpty(evidencePhotos.get(position).Con_Add) && !"null".equals(evidencePhotos.get(position).Con_Add) ? evidencePhotos.get(position).Con_Add : "");
            tvWorkTime.setText(evidencePhotos.get(position).Con_Date);
            tvSendTime.setText(evidencePhotos.get(position).Con_Date);
            if (!TextUtils.isEmpty(evidencePhotos.get(position).Con_ChangeStart)) {
                tvPunishDetail.setText(evidencePhotos.get(position).Con_PunishContent + "\n整改日期:" + evidencePhotos.get(position).Con_ChangeStart + "到" + evidencePhotos.get(position).Con_ChangeEnd);
            } else {
                tvPunishDetail.setText(evidencePhotos.get(position).Con_PunishContent);
            }
            et_evi_photo_detail.setText(evidencePhotos.get(position).Con_Content);
        }
    }

    /**
     * Copies the flag entry's title, address, date and caption into the flag area; the date fills
     * both date fields.
     */
    private void showFlagInfo(final int position) {
        Log.e("TaskDetailActivity", "initFlagTextData running " + position);
        if (flagPhotos != null && !flagPhotos.isEmpty()) {
            Log.e("TaskDetailActivity", "initFlagTextData sucess " + flagPhotos.get(position));
            etPhotoTitle.setText(flagPhotos.get(position).Con_Title);
            etPhotoLocal.setText(flagPhotos.get(position).Con_Add);
            tvPhotoDate.setText(flagPhotos.get(position).Con_Date);
            tv_photo_send_date.setText(flagPhotos.get(position).Con_Date);
            etPhotoDetail.setText(flagPhotos.get(position).Con_Content);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //通过适配器的值切换，而不是传回的值做变更
        if (parent.getAdapter() == flagGalleryAdapter) {
            showPhotoAt(position, flagPhotos, iwFlag);
        } else if (parent.getAdapter() == evidenceGalleryAdapter) {
            showPhotoAt(position, evidencePhotos, iwEvidence);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == flagGalleryAdapter) {
            showPhotoAt(position, flagPhotos, iwFlag);
        } else if (parent.getAdapter() == evidenceGalleryAdapter) {
            showPhotoAt(position, evidencePhotos, iwEvidence);
        }
    }

    //显示图片
    private void showPhotoAt(int position, List<Photo> list, ImageView targetImg) {
        // position must be within list. Each tap or selection reloads the image through Picasso
        // and refreshes the matching text fields.
        Log.d("TaskDetailActivity", "onFlagIteCon_PicUrl--->" + list.get(position).Con_PicUrl);
        Photo photo = list.get(position);
        if (photo != null) {
            String imageUrl = AnnounceUtils.getImageUrl(photo);
            if (TextUtils.isEmpty(imageUrl) || "null".equals(imageUrl)) {
                Log.d("TaskDetailActivity", "显示本地图片" + photo.Con_Filepath + " 照片类型：" + photo.Con_PicType);
                Picasso.with(this).load("file://" + photo.Con_Filepath).fit().centerCrop().into(targetImg);
            } else {
                Log.d("TaskDetailActivity", "显示网络图片 " + imageUrl + " 照片类型：" + photo.Con_PicType);
                Picasso.with(this).load(imageUrl).fit().centerCrop().into(targetImg);
            }
            // The target view picks which text area to update, so the same method serves both
            // galleries.
            if (targetImg == iwFlag) {
                showFlagInfo(position);
            } else if (targetImg == iwEvidence) {
                showEvidenceInfo(position);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through this class's finish(), so unsaved changes still trigger the prompt.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_submit:
                // Opens the report screen with PicType "3" and the task's ID and site name, so it
                // needs taskDetail loaded.
                Intent detailIntent = new Intent(this, ReportEvidenceActivity.class);
                detailIntent.putExtra("PicType", "3");
                detailIntent.putExtra("taskID", taskDetail.ID + "");
                detailIntent.putExtra("title", taskDetail.Task_SiteName + "");
                startActivity(detailIntent);
                break;
            default:
                break;
        }
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//返回键
        }
    }

    /**
     * Returns false until the task is loaded. Without a submit date, a task is editable for 24
     * hours (86,400,000 ms) after Task_DateTime; a task issued 25 hours ago is locked. With a
     * submit date, editing ends at that moment.
     */
    boolean canModifyTask() {
        if (taskDetail == null) {
            return false;
        }
        boolean result = true;
        if (TextUtils.isEmpty(taskDetail.SubmitDate) || "0".equals(taskDetail.SubmitDate) || "null".equals(taskDetail.SubmitDate)) {
            //没有提交时间时，任务发布24小时内可以修改
            if (System.currentTimeMillis() - DateUtils2.parseToMillis(taskDetail.Task_DateTime) >= 60 * 60 * 24 * 1000) {
                result = false;
            }
        } else {//大于提交时间的不能修改
            if (System.currentTimeMillis() >= DateUtils2.parseToMillis(taskDetail.SubmitDate)) {
                result = false;
            }
        }
        return result;
    }

    //提交施工人和工作内容
    private void submitTaskDetail(final String teamName, final String taskDetail, final boolean doSignAfter) {
        showProgressDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("TaskID", taskId);//任务ID
            // The key named SiteName carries the work content text, and GroupName carries the
            // checker name.
            params.put("SiteName", taskDetail);//工作内容
            params.put("GroupName", teamName);//施工人 队长
            //如果没有SubmitDate就设置一个
            if (TextUtils.isEmpty(this.taskDetail.SubmitDate) || "0".equals(this.taskDetail.SubmitDate) || "null".equals(this.taskDetail.SubmitDate)) {
                String newSubmitDate = DateUtils2.formatMillis(System.currentTimeMillis() + 60 * 60 * 24 * 1000);
                params.put("SubmitDate", newSubmitDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TaskDetailActivity", params.toString());

        JsonObjectRequest addReportRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/app/Work/ChangeAddTask.ashx", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TaskDetailActivity", response.toString());
                progressDialog.dismiss();
                String msg = "";
                try {
                    String code = response.getString("code");
                    msg = response.getString("msg");
                    // A "200" answer deletes the cached task row, so the next open fetches the
                    // updated record. The exit prompt appears only for a normal submit, not for a
                    // sign-in.
                    if ("200".equals(code)) {
                        //清除数据库缓存的信息,以更新taskDetail
                        db.delete("cons_task_detail", "TaskID=?", new String[]{taskId});
                        if (!doSignAfter) {
                            confirmExit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("TaskDetailActivity", "提交数据 返回结果：" + msg);
                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.e("TaskDetailActivity", "Error: " + volleyError.getMessage());
                Log.i("TaskDetailActivity", "onErrorResponse: 网络错误");
                progressDialog.dismiss();
                ToastUtil.show(getBaseContext(), "网络错误");
                // On a network error the text is saved locally instead, so the edits are not lost.
                saveTaskDetailLocally(teamName, taskDetail);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // A 10-second timeout with one retry, shorter than the 60-second requests above.
        addReportRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        RequestQueueManager.getRequestQueue().add(addReportRequest);
    }

    /***
     * 更新taskDetail
     *
     * @param checkerName
     * @param taskDetailStr
     */
    private void saveTaskDetailLocally(String checkerName, String taskDetailStr) {
        // Only warns on the main thread; the write still runs there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Log.w("TaskDetailActivity", "saveTaskDetailToDB: 最好在子线程中运行");
        }
        // Updates the in-memory record first, so canModifyTask sees the stamped submit date at
        // once.
        taskDetail.Task_SiteWorkContent = taskDetailStr;
        taskDetail.Task_GroupName = checkerName;
        if (TextUtils.isEmpty(taskDetail.SubmitDate) || "0".equals(taskDetail.SubmitDate) || "null".equals(taskDetail.SubmitDate)) {
            String newSubmitDate = DateUtils2.formatMillis(System.currentTimeMillis() + 60 * 60 * 24 * 1000);
            taskDetail.SubmitDate = newSubmitDate;//设置本地taskDetail的提交时间
        }
        // The delete and insert run in one transaction, so a reader never finds the task missing
        // between the two steps.
        db.beginTransaction();
        db.delete("cons_task_detail", "TaskID=?", new String[]{taskId});
        ContentValues cv = new ContentValues();
        cv.put("TaskID", taskId);
        cv.put("Json", new Gson().toJson(taskDetail));
        db.insert("cons_task_detail", null, cv);
        db.setTransactionSuccessful();
        db.endTransaction();
        Log.i("TaskDetailActivity", "taskDetail 存储成功!");

    }

    /*** 百度地图定位*/
    private void startLocation() {
        // Coordinates come back as bd09ll with full address details, and with a 1000 ms scan span
        // the listener gets a fix about once a second until onDestroy stops the client.
        locationClient = new LocationClient(this); //声明LocationClient类
        locationClient.registerLocationListener(locationListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setAddrType("all");
        option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Clearing activityRef makes pending upload callbacks skip their work. The location client
        // is stopped and the database closed after that.
        super.onDestroy();
        activityRef.clear();
        Log.i("TaskDetailActivity", "onDestroy " + (activityRef.get() == null));
        if (locationClient != null) {
            locationClient.stop();
        }
        if (db != null) {
            db.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here. A touch-down hides the soft keyboard from
        // the focused view, and returning false leaves the event unhandled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null &&
                    getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return false;
    }

    /**
     * A caption dialog for an evidence photo. Both buttons lead to the penalty question, and only
     * the confirm button stores the typed caption.
     */
    private void showEvidenceDialog(final Photo photo) {
        final Dialog dialog = new Dialog(TaskDetailActivity.this, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(TaskDetailActivity.this).inflate(R.layout.dialog_photo_flag, null);
        dialog.setContentView(contentView);
        final EditText contentEdit = (EditText) contentView.findViewById(R.id.tv_content);
        final Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);
        Button commitBtn = (Button) contentView.findViewById(R.id.commit_btn);
        commitBtn.setText("确定");
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        Log.e("TaskDetailActivity", "OnClick--cancel");
                        showPunishDialog(photo);
                        dialog.cancel();
                        break;
                    case R.id.commit_btn:
                        Log.e("TaskDetailActivity", "OnClick--commit");
                        photo.Con_Content = contentEdit.getText().toString();
                        Log.e("photo.Con_Content", photo.Con_Content);
                        showPunishDialog(photo);
                        dialog.cancel();
                        break;
                }
            }
        };
        cancelBtn.setOnClickListener(clickListener);
        commitBtn.setOnClickListener(clickListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /*** 缓存本地拍照图片文件名*/
    private String buildCacheFileName() {
        String mTimestamp = "task_detail_cache";
        // A fixed prefix plus a yyMMddHHmmss timestamp and .jpg, so names are unique only to the
        // second.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA);
        mTimestamp += mDateFormat.format(System.currentTimeMillis());
        mTimestamp += ".jpg";
        return mTimestamp;
    }

    /*** 获取百度定位结果*/
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix replaces the stored location, coordinates and address; null fixes are
            // ignored.
            if (location != null) {
                currentLocation = location;
                latitude = location.getLatitude();//纬度
                longitude = location.getLongitude();//经度
                address = location.getAddress().address;
            }
        }
    }

    /*** 获取门口拍照剩余次数*/
    class RemainingCountTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            String json = this.fetchRemainingCount((String[]) params);
            return json;
        }

        @Override
        protected void onPostExecute(Object o) {
            showRemainingCount((String) o);//放在主线程执行
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /*** 假的 获取数量*/
        protected String fetchRemainingCount(String... entryPatchNode) {
            String url = "";
            if (entryPatchNode[0].equals("get")) {
                url = "{\"code\":\"200\",\"msg\":\"操作成功\",\"count\":\"0\"}";
            } else {
                url = "\u778ejb\u6539\u9700\u6c42\u6539\u4f60\u5988\u55e8";
            }
            return url;

        }

        /*** 显示数量 满足条件拍照、禁止拍照、提示余量*/
        protected void showRemainingCount(String p) {
            super.onPostExecute(p);
            if (TextUtils.isEmpty(p) || "null".equals(p)) {
                showToast("无法获取门口拍照剩余次数");
            }
            Log.i("TaskDetailActivity", "门口照片剩余" + p);
            try {
                JSONObject result = new JSONObject(p);
                String count = result.getString("count");
                remainingCount = Integer.parseInt(count);
                if (remainingCount == 0) {
                    retakePhoto("", "");
                } else if (remainingCount <= 2) {
                    new AlertDialog.Builder(TaskDetailActivity.this, R.style.MyDialogStyle)
                            .setMessage("你只剩" + (3 - remainingCount) + "次修改照片的机会，是否重新拍照?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("重新拍照", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    retakePhoto("", "");
                                }
                            }).show();
                } else if (remainingCount >= 3) {
                    new AlertDialog.Builder(TaskDetailActivity.this, R.style.MyDialogStyle).setMessage("您的修改次数已用完，无法进行上传！")
                            .setPositiveButton("确定", null).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
