package com.calderel.meeting.activity.construction_inspect;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.PhotoGalleryAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Photo;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.FileUtils;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.ImageUploader;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取证报告：查看任务某一类照片（extra PicType，如 "3"），拍照或选图后上传并附说明。
 * extras: taskID, PicType, title
 */
public class ReportEvidenceActivity extends BaseAppCompatActivity implements AdapterView.OnItemSelectedListener {
    private static final String takePhotoPath = ImageUploader.imageDir + "img_reportEvidence_takePhoto.jpg";
    private static final String selectImgPath = ImageUploader.imageDir + "img_reportEvidence_selectImg.jpg";
    private String taskId;
    private String picType;
    private String taskTitle;
    private String userId;
    private Gallery gallery;
    private ImageView photoView;
    private TextView contentText;
    private List<Photo> photos = new ArrayList<>();
    private Dialog photoPickDialog;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_evidence);
        taskId = getIntent().getStringExtra("taskID");
        picType = getIntent().getStringExtra("PicType");
        taskTitle = getIntent().getStringExtra("title");
        userId = SessionManager.getInstance().getUser().ID;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        gallery = (Gallery) findViewById(R.id.gallery_evidence);
        photoView = (ImageView) findViewById(R.id.iw_evidence);
        contentText = (TextView) findViewById(R.id.et_evi_photo_detail);
        gallery.setOnItemSelectedListener(this);
        photoPickDialog = DialogUtils.createPhotoSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPickDialog.dismiss();
                if (v.getId() == R.id.btn_take_photo) {
                    takePhoto();
                } else if (v.getId() == R.id.btn_scan_photo) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 6);
                }
            }
        });
        Button addButton = (Button) findViewById(R.id.btn_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPickDialog.show();
            }
        });
        loadPhotos();
    }

    private void loadPhotos() {
        JSONObject object = new JSONObject();
        try {
            object.put("TaskID", taskId);
            object.put("PicType", Integer.parseInt(picType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/app/Work/PicInfoList.ashx", object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("ReportEvidenceActivity", response.toString());
                        String code = response.optString("code");
                        if (code.equals("200")) {
                            photos = JsonParser.parsePhotoList(response.toString());
                        } else {
                            showToast(response.optString("msg"));
                        }
                        refreshPhotos();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToastByResId(R.string.err_network);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueueManager.getRequestQueue().add(request);
    }

    private void refreshPhotos() {
        if (photos == null || photos.isEmpty()) {
            photos = new ArrayList<>();
            photoView.setImageResource(R.mipmap.no_photo);
            contentText.setText("暂无照片");
            return;
        }
        gallery.setAdapter(new PhotoGalleryAdapter(this, photos.size(), photos, getResources().getDisplayMetrics().widthPixels));
        gallery.setSelection(photos.size() - 1);
        showPhoto(photos.size() - 1);
    }

    private void showPhoto(int position) {
        Photo photo = photos.get(position);
        Picasso.with(this).load(photo.Con_PicUrl).placeholder(R.mipmap.no_photo).into(photoView);
        contentText.setText(photo.Con_Date + "\n" + photo.Con_Content);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        showPhoto(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void takePhoto() {
        File dir = new File(ImageUploader.imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File imgFile = new File(takePhotoPath);
        if (imgFile.exists()) {
            imgFile.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
        startActivityForResult(intent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4) {
            uploadPhoto(takePhotoPath);
        } else if (requestCode == 6 && data != null) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
            String imgPath = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
            FileUtils.copyFileByPath(imgPath, selectImgPath);
            uploadPhoto(selectImgPath);
        }
    }

    private void uploadPhoto(String path) {
        ImageUploader.getInstance().uploadImage(path, new ImageUploader.UploadCallback() {
            @Override
            public void onStart() {
                progressDialog = ProgressDialog.show(ReportEvidenceActivity.this, null, "正在上传", true);
            }

            @Override
            public void onSuccess(String result, File file) {
                progressDialog.dismiss();
                try {
                    JSONObject response = new JSONObject(result);
                    if ("200".equals(response.getString("code"))) {
                        Photo photo = new Photo();
                        photo.Con_PicUrl = response.getString("FilePath");
                        photo.Con_Title = taskTitle;
                        photo.Con_Date = DateUtils2.currentMinute();
                        photo.Con_PicType = picType;
                        showDescriptionDialog(photo);
                    } else {
                        showToast(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, File file) {
                e.printStackTrace();
                progressDialog.dismiss();
                showToastByResId(R.string.err_network);
            }
        });
    }

    /**
     * 输入照片说明，确定或取消后都保存照片
     */
    private void showDescriptionDialog(final Photo photo) {
        final Dialog dialog = new Dialog(this, R.style.default_dialog_style);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_photo_flag, null);
        dialog.setContentView(contentView);
        final EditText contentEdit = (EditText) contentView.findViewById(R.id.tv_content);
        Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);
        Button commitBtn = (Button) contentView.findViewById(R.id.commit_btn);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo.Con_Content = v.getId() == R.id.commit_btn ? contentEdit.getText().toString() : "";
                dialog.dismiss();
                photos.add(photo);
                new SendPhotosTask().execute(photosToJson().toString());
            }
        };
        cancelBtn.setOnClickListener(listener);
        commitBtn.setOnClickListener(listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    private JSONArray photosToJson() {
        JSONArray array = new JSONArray();
        for (Photo photo : photos) {
            JSONObject object = new JSONObject();
            try {
                object.put("Con_TaskID", taskId);
                object.put("Con_UserID", userId);
                object.put("Con_Title", photo.Con_Title);
                object.put("Con_Content", photo.Con_Content);
                object.put("Con_Date", photo.Con_Date);
                object.put("Con_PicType", picType);
                object.put("Con_IsSend", "true");
                object.put("Con_PicUrl", photo.Con_PicUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
        }
        return array;
    }

    /**
     * 上传该类全部照片信息，失败时移除刚添加的照片
     */
    class SendPhotosTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return HttpUtils.postStringWithTag("http://203.0.113.10/app/Work/SendPicInfo.ashx", params[0], "ReportEvidenceActivity");
        }

        @Override
        protected void onPostExecute(String result) {
            String code = "";
            String msg = getString(R.string.err_network);
            try {
                JSONObject response = new JSONObject(result);
                code = response.getString("code");
                msg = response.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!code.equals("200")) {
                photos.remove(photos.size() - 1);
            }
            showToast(msg);
            refreshPhotos();
        }
    }
}
