/*
 * Shows one work task's details and its evidence photos, loaded from a server with Volley.
 * onCreate reads the session user and the task id passed in the intent, builds the shared loading
 * dialog and then sends two POST requests. One fetches the task detail, which fills the site,
 * time, checker and content views; the other fetches photo list type 2, which fills evidencePhotos
 * and then sets up the image switcher, the gallery and the caption of the first photo. Selecting
 * or clicking a gallery item routes through loadPhotoInto, which cancels any pending image
 * download, shows the cached bitmap or fetches the URL, and refreshes the caption. Tapping the
 * large image opens a full-screen zoom popup, and a back press closes that popup before it closes
 * the activity.
 */
package com.calderel.meeting.activity.weekreport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.PhotoGalleryAdapter;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.bean.Photo;
import com.calderel.meeting.bean.TaskDetail;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.StatusBarHelper;
import com.calderel.meeting.view.mview.CustomizedImageView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekRecordDetailActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * These fields are filled by the activity's ViewBinder, which assigns them directly. That is
     * why they are package-visible rather than private.
     */
    @Bind(R.id.iw_evidence)
    ImageSwitcher iwEvidence;
    @Bind(R.id.textView5)
    TextView textView5;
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
    TextView etEviPhotoDetail;
    @Bind(R.id.gallery_evidence)
    Gallery galleryEvidence;
    /**
     * A new popup is created on each zoom. onDestroy and onBackPressed check this reference so
     * they can close whichever popup is showing.
     */
    private PopupWindow zoomPopupWindow;
    private User currentUser;
    private String taskId;
    private String userId;
    /**
     * UI
     **/
    private TextView siteNameView;
    /**
     * These task-detail views are not bound by ButterKnife; bindTaskDetailViews looks them up with
     * findViewById after the detail response arrives.
     */
    private TextView siteAddressView;
    private TextView checkerNameView;
    private TextView taskTimeView;
    private TextView taskContentView;
    private ImageSwitcher inspectionSwitcher;
    private LinkedList<Photo> inspectionPhotos;
    private Adapter inspectionAdapter;
    /**
     * Shared by both requests: each one shows it, and whichever response arrives first also
     * dismisses it.
     */
    private AlertDialog loadingDialog;
    private PhotoGalleryAdapter galleryAdapter;
    /**
     * DATA MODELS *
     */
    private TaskDetail taskDetail;
    private int screenWidth;
    private int screenHeight;
    /**
     * Set only by a successful response to photo type 2. The gallery adapter, loadPhotoInto and
     * showPhotoInfo all read from this list by position.
     */
    private LinkedList<Photo> evidencePhotos;
    private InputMethodManager inputMethodManager;
    /**
     * STATE FIELDS *
     */
    private int currentPhotoIndex = 0;
    /**
     * The container for the image download still in flight. It is kept so the next load can cancel
     * it and a late reply for an old photo cannot overwrite the new one.
     */
    private ImageLoader.ImageContainer photoRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.activity_work_record);
        ButterKnife.bind(this);

        getTitleBar().setTitle("工作记录详情");
        // get session and parameters
        currentUser = SessionManager.getInstance().getUser();
        taskId = getIntent().getStringExtra("Con_TaskID");
        userId = currentUser.ID;

        // The dialog must be created before loadData, because both requests call
        // loadingDialog.show() as their first step.
        setupLoadingDialog();
        initWindowAndServices();
        loadData();
    }

    /**
     * Sends both requests without waiting for either, so their responses can arrive in any order.
     * Each response handler touches only its own views.
     */
    private void loadData() {
        requestTaskDetail(taskId);
        requestPhotoList(2);
    }

    /**
     * Posts {"TaskID": taskID}. Volley delivers the listener callbacks on the main thread, so the
     * handlers may update views directly.
     */
    private void requestTaskDetail(String taskID) {
        loadingDialog.show();
        JSONObject jo = new JSONObject();
        try {
            jo.put("TaskID", taskID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("WorkRecord", jo.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (JsonObjectRequest.Method.POST, "http://203.0.113.10/app/Work/GetTaskDetail.ashx",
                        jo, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleTaskDetailResponse(response);
                    }

                    public void handleTaskDetailResponse(JSONObject response) {
                        Log.e("WorkRecord", response.toString());
                        // The empty defaults matter when a key is missing. If "code" is absent,
                        // code stays "", the else branch runs, and the toast shows msg, which is
                        // also still "".
                        String code = "";
                        String msg = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Both code "200" and "400" are parsed as a task detail. Any other code
                        // leaves taskDetail unchanged, which is still null on the first load.
                        if (code.equals("200") || code.equals("400")) {
                            taskDetail = JsonParser.parseTaskDetail(response.toString());
                        } else {
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                        // Runs on every successful HTTP reply, whatever the code;
                        // bindTaskDetailViews returns early when taskDetail is null.
                        bindTaskDetailViews();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("WorkRecord", "Error: " + error.getMessage());
                        ToastUtil.show(getBaseContext(), "网络错误");
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Sets a 60 s initial timeout with one retry. With a backoff multiplier of 1.0, Volley
        // doubles the timeout, so the retry waits up to 120 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy
                (60000,
                        1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void setupLoadingDialog() {
        createLoadingDialog(); // must excute before loadingDialog can be used
    }

    /**
     * Looks the views up again on every call. The touch listener is installed before the null
     * check, so the content view scrolls even when no detail loaded.
     */
    private void bindTaskDetailViews() {
        siteNameView = (TextView) findViewById(R.id.tv_task_site_name);
        siteAddressView = (TextView) findViewById(R.id.tv_Task_SiteAdd);
        taskTimeView = (TextView) findViewById(R.id.tv_task_time);
        checkerNameView = (TextView) findViewById(R.id.et_checker_name);
        taskContentView = (TextView) findViewById(R.id.et_task_detail);

        taskContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent container from intercepting the gesture, so the content text
                // can scroll itself. Returning false still lets the view handle the event
                // normally.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // nothing to show when the task detail could not be loaded
        if (taskDetail == null) {
            return;
        }
        taskTimeView.setText(taskDetail.Task_DateTime);
        siteNameView.setText(taskDetail.Task_SiteName);
        siteAddressView.setText(taskDetail.Task_SiteAdd);
        checkerNameView.setText(taskDetail.Task_GroupName);
        taskContentView.setText(taskDetail.Task_SiteWorkContent);
    }

    /**
     * For flag 2 with a non-empty list, the order of the setup calls matters. setupImageSwitcher
     * must give the switcher its ImageView factory first, because setupGallery calls
     * loadPhotoInto, which casts the switcher's current view to ImageView. An empty or null list
     * leaves the gallery with no adapter.
     */
    private void onPhotoListReady(int flag) {
        // invoke this method Only after the data has been loaded
        if (inspectionPhotos != null && !inspectionPhotos.isEmpty() &&
                flag == 1) {
        }

        if (evidencePhotos != null && !evidencePhotos.isEmpty() &&
                flag == 2) {
            //（2）取证照片列表 PicInfoList
            setupImageSwitcher();
            setupGallery();
            showPhotoInfo(0);
        }
    }

    /* ------------------------ BASIC INIT ----------------------------------- */

    private void initWindowAndServices() {
        ButterKnife.bind(this);
        StatusBarHelper.init(this);

        // 获取屏幕尺寸数据
        WindowManager wm = getWindowManager();
        // The screen width is passed to PhotoGalleryAdapter; the height is stored for the
        // activity.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // 获取系统服务
        inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Inflates the zoom layout into a full-screen popup anchored at (0,0) of the decor view. The
     * exit button dismisses the popup through the field, which by then points to this same popup.
     */
    void showZoomPopup(Bitmap bitmap) {
        Log.d("WorkRecord", "showPopupWindow");
        View contentView = LayoutInflater.from(this).inflate
                (R.layout.popupwindow_check_pic, null);

        CustomizedImageView imageView = (CustomizedImageView) contentView.findViewById(R.id
                .ppw_imageView);

        zoomPopupWindow = new PopupWindow(this);

        zoomPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        zoomPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        zoomPopupWindow.setContentView(contentView);

        imageView.setImageBitmap(bitmap);


        ImageButton btnPpwExit = (ImageButton) contentView.findViewById(R.id.btn_ppw_exit);
        btnPpwExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomPopupWindow.dismiss();
            }
        });

        zoomPopupWindow.showAtLocation
                (this.getWindow().getDecorView().getRootView(), Gravity
                        .NO_GRAVITY, 0, 0);
    }

    /**
     * Wires the evidence gallery to evidencePhotos and loads photo 0 directly into the switcher,
     * so the first image appears without waiting for a selection event.
     */
    private void setupGallery() {
        galleryAdapter = new PhotoGalleryAdapter
                (this, evidencePhotos.size(), evidencePhotos, screenWidth);
        galleryEvidence.setAdapter(galleryAdapter);
        galleryEvidence.setOnItemSelectedListener(this);
        loadPhotoInto(0, evidencePhotos, iwEvidence); // load the first picture
        galleryEvidence.setSelection(0);

        // Takes the bitmap from the ImageView the switcher is showing. The cast requires a
        // BitmapDrawable, which is what loadPhotoInto sets for cached bitmaps.
        iwEvidence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iwEvidence.buildDrawingCache();
                Bitmap bitmap = ((BitmapDrawable) ((ImageView) iwEvidence.getCurrentView()).getDrawable
                        ()).getBitmap();
                showZoomPopup(bitmap);
                iwEvidence.destroyDrawingCache();
            }
        });
    }

    /**
     * Installs the gallery click listener together with the switcher setup, so item clicks are
     * routed to onItemClick.
     */
    private void setupImageSwitcher() {
        // setup the gallery
        galleryEvidence.setOnItemClickListener(this);
        /*
         * create ImageSwitcher
		 */
        ImageView startImageView = new ImageView(this);
        // ViewSwitcher calls makeView to build its two child views; each is a fit-centre ImageView
        // that fills the switcher.
        iwEvidence.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView view = new ImageView(WeekRecordDetailActivity.this);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(

                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                        .MATCH_PARENT);
                view.setLayoutParams(params);
                return view;
            }
        });

        /* set animation */
        iwEvidence.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim
                .fade_in));
        iwEvidence.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim
                .fade_out));
    }


    /**
     * Returns early for a null or empty list. For a non-empty list, position must be a valid
     * index.
     */
    private void showPhotoInfo(int position) {
        if (evidencePhotos == null || evidencePhotos.isEmpty()) {
            return;
        }
        tvWorkName.setText(evidencePhotos.get(position).Con_Title);
        tvWorkAddr.setText(evidencePhotos.get(position).Con_Add);
        tvWorkTime.setText(evidencePhotos.get(position).Con_Date);
        tvSendTime.setText(evidencePhotos.get(position).Con_SendDate);
        // With no rectification start date, only the punishment text is shown. Otherwise a second
        // line is added: content "X", start "A" and end "B" give "X", a newline, then "整改日期:A到B".
        if (TextUtils.isEmpty(evidencePhotos.get(position).Con_ChangeStart)) {
            tvPunishDetail.setText(evidencePhotos.get(position).Con_PunishContent);
        } else {
            tvPunishDetail.setText(evidencePhotos.get(position).Con_PunishContent
                    + "\n整改日期:"
                    + evidencePhotos.get(position).Con_ChangeStart
                    + "到"
                    + evidencePhotos.get(position).Con_ChangeEnd);
        }
        etEviPhotoDetail.setText(evidencePhotos.get(position).Con_Content);
    }

    /**
     * Load photo at the specified position in photos into imageSwitcher.
     *
     * @param index         the index of photo to load
     * @param photos        the photo list
     * @param imageSwitcher the switcher that shows the photo
     */
    private void loadPhotoInto(int index, List<Photo> photos, ImageSwitcher imageSwitcher) {
        // Cancels the previous download first, so a slow reply for the old photo cannot replace
        // the image just requested.
        currentPhotoIndex = index;
        if (photoRequest != null) {
            photoRequest.cancelRequest();
            photoRequest = null;
        }
        // When no bitmap is cached on the Photo, the image is downloaded into the switcher's
        // current view. R.mipmap.no_photo is used both while the image loads and if the download
        // fails.
        if (photos.get(index).bitmap == null) {
            //Use ImageLoader to download and store bitmap,
            // and then show picture
            ImageLoader
                    .ImageListener imageListener = ImageLoader
                    .getImageListener((ImageView) imageSwitcher.getCurrentView(),
                            R.mipmap.no_photo, R.mipmap.no_photo);

            String photoUrl = photos.get(index).Con_PicUrl;
            // Treats both a null URL and the literal text "null" as having no picture and shows
            // the placeholder without a request.
            if (photoUrl == null || photoUrl.equals("null")) {
                imageSwitcher.setImageResource(R.mipmap.no_photo);
            } else
                try {
                    // Any exception thrown by ImageLoader.get is ignored, and the view keeps what
                    // it already showed.
                    photoRequest = RequestQueueManager.getInstance().getImageLoader().get(photoUrl + "",
                            imageListener);
                } catch (Exception e) {
                }
        } else {
            try {
                // use the already loaded bitmap
                imageSwitcher.
                        setImageDrawable(new BitmapDrawable(this.getResources(), photos
                                .get(index).bitmap));
            } catch (Exception e) {
            }
        }

        // Only the evidence switcher has caption fields, so only it refreshes the text for the new
        // index.
        if (imageSwitcher == inspectionSwitcher) {
            // do nothing for now
        } else if (imageSwitcher == iwEvidence) {
            showPhotoInfo(index);
        }
    }
    /* ------------------------------ 获取和解析数据 ----------------------------------*/

    private void createLoadingDialog() {
        // The dialog can be closed with the back button but not by touching outside it. Dismissal
        // otherwise comes from the response handlers.
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCanceledOnTouchOutside(false);

        View loadingView = View.inflate(getBaseContext(), R.layout.fragment_loading, null);
        loadingDialog.setView(loadingView);
        loadingDialog.setCancelable(true); // able to close
        loadingDialog.setCanceledOnTouchOutside(false); // can't touch outside
    }

    /**
     * 获取照片列表
     *
     * @param photoType 1 检查照片，2取证照片
     */
    private void requestPhotoList(final int photoType) {
        loadingDialog.show();

        JSONObject jo = new JSONObject();
        try {
            jo.put("TaskID", taskId);
            jo.put("PicType", photoType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("WorkRecord", "volleyForFlagPhotoRecord " + jo.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (JsonObjectRequest.Method.POST,
                        "http://203.0.113.10/app/Work/PicInfoList.ashx", jo, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        handlePhotoListResponse(response);
                    }

                    public void handlePhotoListResponse(JSONObject response) {
                        Log.e("WorkRecord", response.toString());
                        String code = "";
                        String msg = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Only code "200" is accepted here, unlike the task detail request, which
                        // also accepts "400". Every branch of this handler ends by dismissing the
                        // shared dialog.
                        if (code.equals("200")) {
                            if (photoType == 1) {
                                inspectionPhotos = JsonParser.parsePhotoList(response.toString());
                                Log.e("WorkRecord", inspectionPhotos.toString());
                                onPhotoListReady(1);
                            } else if (photoType == 2) {
                                // The list is stored before onPhotoListReady runs, because the
                                // gallery setup reads evidencePhotos from the field.
                                evidencePhotos = JsonParser.parsePhotoList(response.toString());
                                onPhotoListReady(2);
                                Log.e("WorkRecord", evidencePhotos.toString());
                                loadingDialog.dismiss();
                            }

                            loadingDialog.dismiss();
                        } else {
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                            loadingDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("WorkRecord", "Error: " + error
                                .getMessage());
                        ToastUtil.show(getBaseContext(), "网络错误");
                        // On a network failure, the dialog is dismissed after the error toast.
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
        // Same 60 s timeout and single retry as the task detail request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy
                (60000,
                        1, 1.0f));

        // Adding request to request queue
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Picks the list and switcher by comparing the adapter objects. The evidence gallery's
        // adapter is galleryAdapter, so it is handled by the second branch.
        if (parent.getAdapter() == inspectionAdapter) {
            loadPhotoInto(position, inspectionPhotos, inspectionSwitcher);
        } else if (parent.getAdapter() == galleryAdapter) {
            loadPhotoInto(position, evidencePhotos, iwEvidence);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Clicks take the same route as selections, so tapping an item and scrolling to it both load
     * that photo and its caption.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.e("WorkRecord", position + "   ");
        if (parent.getAdapter() == inspectionAdapter) {
            loadPhotoInto(position, inspectionPhotos, inspectionSwitcher);
        } else if (parent.getAdapter() == galleryAdapter) {
            loadPhotoInto(position, evidencePhotos, iwEvidence);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the popup and dialog before super.onDestroy, so no window stays attached to an
        // activity that is being destroyed.
        if (zoomPopupWindow != null && zoomPopupWindow.isShowing()) {
            zoomPopupWindow.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the zoom popup is open, the first back press only closes it; the next back press
        // leaves the activity.
        if (zoomPopupWindow != null && zoomPopupWindow.isShowing()) {
            zoomPopupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
