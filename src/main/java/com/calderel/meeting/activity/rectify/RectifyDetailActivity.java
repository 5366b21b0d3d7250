/*
 * Lets a user reply to a rectification item: text is typed in et_content, and photos are taken or
 * picked, compressed to base64, given an optional description and collected in progressPicList,
 * which a horizontal RecyclerView shows. Pressing submit runs validateDatesAndSubmit, which may
 * first post a start and end time through submitWorkTime and then calls submitRectify.
 * submitRectify posts the text, the item keys from the launching Intent, the session user and
 * every photo. The shared progressDialog is reused by uploads and by the final submit, and a
 * successful submit sets RESULT_OK and finishes. onCreate must bind views and load the user before
 * initViews, which reads both.
 */
package com.calderel.meeting.activity.rectify;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.PicListAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.ProgressDetailBean;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.tools.DateUtils;
import com.calderel.meeting.utils.ClickUtils;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.utils.HttpUtils;
import com.calderel.meeting.utils.ImagePicker;
import com.calderel.meeting.util.ImageUploader;
import com.calderel.meeting.util.DebugLog;
import com.calderel.meeting.utils.PhotoHelper;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.view.mview.DatePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 整改详情页
 */
public class RectifyDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Bind(R.id.et_content)
    EditText et_content;

    @Bind(R.id.rv_final_change_progress)
    RecyclerView rv;

    @Bind(R.id.bt_submit_zg)
    Button bt_submit_zg;

    @Bind(R.id.pop_add_final_change_pic)
    ImageView pop_add_final_change_pic;

    @Bind(R.id.pic_describe)
    EditText picDescribe;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_start_date)
    TextView tv_start_date;
    @Bind(R.id.tv_end_date)
    TextView tv_end_date;
    @Bind(R.id.setTime_head)
    TextView setTime_head;
    @Bind(R.id.rl_setTime)
    RelativeLayout rl_setTime;

    /**
     * Session user read in onCreate; its kind decides whether the date row shows, and its fields
     * go into both request bodies.
     */
    private User user;
    private PhotoHelper photoHelper;
    private PicListAdapter adapter;

    private int changeType;
    private String workType;
    private String proKeyGuid;
    private String isComplete;

    /**
     * Photos added on this screen, in the order they were confirmed. The adapter, the preview
     * listener and both JSON builders read this same list instance, which is only appended to and
     * never reassigned.
     */
    private List<ProgressDetailBean.ResultlistBean.ProPicListBean> progressPicList = new ArrayList<>();

    private DatePopup datePopup;

    /**
     * Tells the confirm case in onClick which date TextView receives the chosen date; set by the
     * start and end clicks just before the popup opens.
     */
    private boolean isStartDate = true;
    private TextView popupTipView;

    private Dialog dialog;
    private AlertDialog loadingDialog;
    /**
     * Shared by uploadPhoto and submitRectify; created on first use with ProgressDialog.show and
     * afterwards only shown again.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_detail);
        // ChangeType falls back to 5 when the extra is absent; proKeyGuid, workType and isComplete
        // are sent in the request bodies.
        changeType = getIntent().getIntExtra("ChangeType", 5);
        workType = getIntent().getStringExtra("WorkType");
        proKeyGuid = getIntent().getStringExtra("ProKeyGuid");
        isComplete = getIntent().getStringExtra("IsComplete");
        // Views must be bound before initViews and initRecyclerView touch them.
        ButterKnife.bind(this);
        user = SessionManager.getInstance().getUser();

        initViews();
        initRecyclerView();
        initLoadingDialog();
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The start/end date row is only made visible when the user kind is "1" and the IsComplete
        // extra is "0"; otherwise it keeps its layout visibility.
        if (user.Users_Kind.equals("1") && isComplete.equals("0")) {
            setTime_head.setVisibility(View.VISIBLE);
            rl_setTime.setVisibility(View.VISIBLE);
        }

        photoHelper = new PhotoHelper(this);
        // The description field only displays the text of the tapped or newest photo; it is not
        // edited here.
        picDescribe.setEnabled(false);

        // The activity is handed to the popup as its click listener, which is how a click with id
        // btn_confirm can reach onClick although no such button is wired in this class.
        datePopup = new DatePopup(this, this);

        bt_submit_zg.setOnClickListener(this);
        pop_add_final_change_pic.setOnClickListener(this);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        popupTipView = (TextView) datePopup.getContentView().findViewById(R.id.tv_date_start_or_end);
    }

    private void initLoadingDialog() {
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View contentView = View.inflate(getBaseContext(), R.layout.fragment_loading, null);
        loadingDialog.setView(contentView);
        loadingDialog.setCancelable(true);//设置返回键可取消进度弹框
        loadingDialog.setCanceledOnTouchOutside(false);//设置点击弹框外部无法取消进度弹框
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Photos scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new PicListAdapter(this);
        rv.setAdapter(adapter);
        // Passes the field list itself, so photos appended later are visible to the click handler
        // without rebinding.
        bindAdapterListener(progressPicList);
    }

    private void bindAdapterListener(final List<ProgressDetailBean.ResultlistBean.ProPicListBean> list) {
        adapter.setOnItemClickListener(new PicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the preview at the tapped position and copies that photo's description
                // into picDescribe.
                photoHelper.showPreview(null, null, null, list, null, null, null, position);
                picDescribe.setText(list.get(position).getPicContent());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Ignores null views and any click for which ClickUtils.isFastClick() returns true.
        if (v == null || ClickUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.bt_submit_zg://提交整改按钮

                validateDatesAndSubmit();

                break;
            case R.id.pop_add_final_change_pic://添加图片
                ImagePicker.openPicker(this);
                break;
            case R.id.tv_start_date:
                // isStartDate must be set before the popup opens so the confirm case writes to the
                // right TextView.
                isStartDate = true;
                popupTipView.setText("请输入开始整改日期");
                datePopup.showAtLocation((View) findViewById(R.id.activity_rectify_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_end_date:
                isStartDate = false;
                popupTipView.setText("请输入结束整改日期");
                datePopup.showAtLocation((View) findViewById(R.id.activity_rectify_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_confirm:
                // A null selection leaves both date fields unchanged, but the popup is still
                // dismissed.
                String selectedDate = datePopup.getSelectedDate();
                if (selectedDate != null) {
                    if (isStartDate) {
                        tv_start_date.setText(selectedDate);
                    } else {
                        tv_end_date.setText(selectedDate);
                    }
                }
                datePopup.dismiss();
                break;
        }
    }

    /**
     * 校验时间是否合法
     */
    private void validateDatesAndSubmit() {

        // Cases: both dates unparsed (parseDate gives null) submits without times; only one parsed
        // shows the tip dialog; start on or before end posts the times first; start after end only
        // shows a toast and sends nothing.
        String startDate = tv_start_date.getText().toString();
        String endDate = tv_end_date.getText().toString();
        Date s = DateUtils.parseDate(startDate);
        Date e = DateUtils.parseDate(endDate);


        // For example, a picked start with an empty end gives s non-null and e null, so the tip
        // dialog appears, and nothing is sent unless its cancel_btn is pressed.
        if (s == null || e == null) {

            if (s != null && e == null) {
                showTipDialog("请将开始/结束日期 选择完整");
            } else if (s == null && e != null) {
                showTipDialog("请将开始/结束日期 选择完整");
            } else {
                submitRectify();
            }

        } else if (s.getTime() <= e.getTime()) {

            // Equal start and end pass the <= check; the rectification itself is sent only after
            // the time request succeeds.
            submitWorkTime(startDate, endDate);

        } else if (s.getTime() > e.getTime()) {
            ToastUtil.show(RectifyDetailActivity.this, "非法的时间");
        }
    }

    private void showTipDialog(String text) {
        // The dialog field is reassigned on each call and the listener dismisses through it.
        // commit_btn only closes the dialog, while cancel_btn submits the reply without any times.
        dialog = DialogUtils.createExitDialog(RectifyDetailActivity.this, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_btn:
                        dialog.dismiss();
                        break;
                    case R.id.cancel_btn:
                        submitRectify();
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 提交开始/结束时间到服务器
     */
    private void submitWorkTime(String startTime, String endTime) {
        JSONObject json = buildTimeJson(startTime, endTime);
        // On success the reply is only logged before submitRectify runs; on error nothing further
        // is sent.
        HttpUtils.getInstance().postJson("http://203.0.113.1/flyapp/WorkInteraction/WorkSetTime.ashx", json, new HttpUtils.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                DebugLog.log(response.toString());
                submitRectify();
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.show(RectifyDetailActivity.this, "设置整改时间失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 40 and 41 with RESULT_OK are acted on; every other result is ignored.
        handlePickerResult(requestCode, resultCode, data);
    }

    /**
     * PhotoPicker 处理
     */
    private void handlePickerResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 40 && resultCode == RESULT_OK) {
            DebugLog.log("onActivityResult: 拍照最终成功");
            // Code 40 uploads the file at ImageUploader.goodsImagePath rather than anything
            // carried in data.
            uploadPhoto(ImageUploader.goodsImagePath);

        } else if (requestCode == 41 && resultCode == RESULT_OK) {
            DebugLog.log("onActivityResult: 选图最终成功");
            // Code 41 resolves the returned content Uri to a file path through the MediaStore DATA
            // column; the finally block closes the cursor even if the column lookup throws.
            Uri imgUri = data.getData();
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(imgUri, projection,
                    null, null, null);
            String imgPath = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
            // A null cursor, an empty result or a null column all leave imgPath null and stop here
            // with a toast.
            if (imgPath == null) {
                ToastUtil.show(RectifyDetailActivity.this, "无法读取图片");
                return;
            }
            uploadPhoto(imgPath);
        }
    }


    /**
     * 将图片压缩成base64进行上传
     */
    private void uploadPhoto(final String imgPath) {


        File imgFile = new File(imgPath);
        // compressImage reports through this callback: onStart shows the shared progress dialog,
        // and both outcomes dismiss it.
        ImageUploader.compressImage(imgFile, new ImageUploader.UploadCallback() {

            @Override
            public void onStart() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(RectifyDetailActivity.this, null, "正在上传...", true);
                } else {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(String base64, File img) {
                DebugLog.log("base64：" + base64);
                DebugLog.log("img：" + img.getAbsolutePath());

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The photo is not added to the list here; showPhotoDescriptionDialog adds it once
                // one of its buttons is pressed.
                if (img != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(img
                            .getAbsolutePath());
                    // base64 is what the JSON builders send; the decoded bitmap and the local path
                    // are stored alongside it on the bean. The photo gets pic type 6 and an empty
                    // name and guid.
                    ProgressDetailBean.ResultlistBean.ProPicListBean photo = new ProgressDetailBean.ResultlistBean.ProPicListBean();
                    photo.setPicBase64Url(base64);
                    photo.setPicBitmap(bitmap);
                    photo.setPicUrlpath(img.getAbsolutePath());
                    photo.setPicProSingleName("");
                    photo.setPicType(6);
                    photo.setPicProSingleGuid("");
                    showPhotoDescriptionDialog(photo);
                }
            }

            @Override
            public void onFailure(Throwable e, File img) {
                DebugLog.log("照片路径：" + img.getAbsolutePath());

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * 点击确定,显示对话框,输入该图片的记述说明
     */
    private void showPhotoDescriptionDialog(final ProgressDetailBean.ResultlistBean.ProPicListBean photo) {
        // Not cancelable by back press or outside touch, so the dialog closes only through its two
        // buttons, and both add the photo.
        final Dialog dialog = new Dialog(this, R.style.default_dialog_style);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_photo_flag, null);
        dialog.setContentView(mView);
        final EditText et = (EditText) mView.findViewById(R.id.tv_content);
        final Button cancel = (Button) mView.findViewById(R.id.cancel_btn);
        final Button commit = (Button) mView.findViewById(R.id.commit_btn);
        commit.setText("确定");
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_btn:
                        // commit_btn keeps the typed description, while cancel_btn below stores an
                        // empty one.
                        photo.setPicContent(et.getText().toString());
                        progressPicList.add(photo);
                        //定位到最后图片
                        refreshPicList(progressPicList, progressPicList.size()-1);
                        DebugLog.log(progressPicList.toString());
                        DebugLog.log(progressPicList.size() + "");
                        dialog.cancel();
                        break;
                    case R.id.cancel_btn:
                        photo.setPicContent("");
                        progressPicList.add(photo);
                        //定位到最后图片
                        refreshPicList(progressPicList, progressPicList.size()-1);
                        dialog.cancel();
                        break;
                    default:
                        break;
                }
            }
        };
        cancel.setOnClickListener(click);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        commit.setOnClickListener(click);
    }

    private void refreshPicList(List<ProgressDetailBean.ResultlistBean.ProPicListBean> progressPicList, int position) {
        // Hands the same list back to the adapter after each append.
        adapter.setData(progressPicList);
        // The caller always passes the last index, so the newest photo's text shows. Its content
        // was set just before, so it is not null here, and an empty description displays as "无".
        String content = progressPicList.get(position).getPicContent();
        if (content.equals("")) {
            content = "无";
        }
        picDescribe.setText(content);
    }

    public void submitRectify() {
        // The dialog is shown before the text check, so the empty-text path must dismiss it again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在上传...", true);
        } else {
            progressDialog.show();
        }
        progressDialog.setCanceledOnTouchOutside(true);


        DebugLog.log(et_content.getText().toString());
        // Text is required even when the dates were already posted; an empty reply stops here with
        // a toast.
        if (et_content.getText().toString().equals("")) {
            ToastUtil.show(RectifyDetailActivity.this, "请回复整改要求后再进行提交");
            progressDialog.dismiss();
        } else {
            HttpUtils.getInstance().postJson("http://203.0.113.1/flyapp/WorkInteraction/WorkInfoAdd.ashx", buildSubmitJson(), new HttpUtils.JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    DebugLog.log(response.toString());
                    // Reports RESULT_OK to the launching activity and closes this screen.
                    setResult(RESULT_OK);
                    progressDialog.dismiss();
                    finish();
                }

                @Override
                public void onError(VolleyError error) {
                    // The screen stays open, keeping the typed text and photos so the submit can
                    // be pressed again.
                    progressDialog.dismiss();
                    ToastUtil.show(RectifyDetailActivity.this, "提交失败，请重试");
                }
            });
        }
    }

    /**
     * Body for the reply: item keys, text, user fields and IsComplete, plus picList with one
     * object per photo holding its base64 as Files_Bit and its description as Context. With two
     * photos, picList has two objects in the order they were added.
     */
    private JSONObject buildSubmitJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ProKeyGuid", proKeyGuid);
            json.put("WorkType", workType);
            json.put("Context", et_content.getText().toString());
            json.put("UserID", user.ID);
            json.put("UserKind", user.Users_Kind);
            json.put("UserName", user.Users_PersonName);
            json.put("CorpName", user.Users_CorpName);
            json.put("IsComplete", isComplete);


            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < progressPicList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("Files_Bit", progressPicList.get(i).getPicBase64Url());
                object.put("Context", progressPicList.get(i).getPicContent());
                jsonArray.put(object);
            }
            DebugLog.log("jsonArray.length()" + jsonArray.length() + "");
            json.put("picList", jsonArray);
        } catch (JSONException e) {
            // A JSONException is only printed, so the caller still receives whatever fields were
            // put before it.
            e.printStackTrace();
        }
        DebugLog.log("入参-->" + json.toString());
        return json;
    }

    /**
     * Same keys, user fields and picList as buildSubmitJson, plus StartTime and EndTime as the raw
     * TextView text, but without Context or IsComplete.
     */
    private JSONObject buildTimeJson(String startDate, String endDate) {
        JSONObject json = new JSONObject();
        try {
            json.put("ProKeyGuid", proKeyGuid);
            json.put("WorkType", workType);
            json.put("UserID", user.ID);
            json.put("UserKind", user.Users_Kind);
            json.put("UserName", user.Users_PersonName);
            json.put("CorpName", user.Users_CorpName);
            json.put("StartTime", startDate);
            json.put("EndTime", endDate);


            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < progressPicList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("Files_Bit", progressPicList.get(i).getPicBase64Url());
                object.put("Context", progressPicList.get(i).getPicContent());
                jsonArray.put(object);
            }
            DebugLog.log("jsonArray.length()" + jsonArray.length() + "");
            json.put("picList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.log("入参-->" + json.toString());
        return json;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
