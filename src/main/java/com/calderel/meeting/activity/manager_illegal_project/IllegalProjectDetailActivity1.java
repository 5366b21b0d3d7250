/*
 * Screen for creating or viewing a violation-project record, with photos in three categories. With
 * an "ID" extra it posts a detail request and fills the form and the three picture lists from the
 * reply; without one it fetches the server time for the check time. Photos from the camera or
 * gallery are compressed to base64, rotated by their EXIF tag, timestamped and added to the list
 * picked by the radio group. That same radio selection decides which list the strip, preview and
 * description field show, edit and delete from. Submit or modify serializes the form and all
 * pictures with Gson and posts them; a 200 reply closes the screen.
 */
package com.calderel.meeting.activity.manager_illegal_project;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.SearchTitleActivity;
import com.calderel.meeting.adapter.ProgressPictureAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CollectionResult;
import com.calderel.meeting.bean.PostBean;
import com.calderel.meeting.bean.ProgressDetailBean;
import com.calderel.meeting.bean.ProgressPicture;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.ImageUploader;
import com.calderel.meeting.util.PermissionHelper;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 违法工程详情页面
 */

public class IllegalProjectDetailActivity1 extends BaseAppCompatActivity {
    /**
     * Used as the log tag and as the request tag passed to HttpUtils.
     */
    private static final String TAG = IllegalProjectDetailActivity1.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.gd_name)
    TextView gdName;
    @Bind(R.id.gdAdd)
    EditText gdAdd;
    @Bind(R.id.check_time)
    TextView checkTime;
    @Bind(R.id.send_time)
    TextView mSendTime;
    @Bind(R.id.check_person)
    TextView checkPerson;
    @Bind(R.id.rg1)
    RadioButton rg1;
    @Bind(R.id.rg2)
    RadioButton rg2;
    @Bind(R.id.rg3)
    RadioButton rg3;
    @Bind(R.id.rg_group)
    RadioGroup rgGroup;
    @Bind(R.id.rv_progress)
    RecyclerView rvProgress;
    @Bind(R.id.pic_des)
    EditText picDescribe;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.add_pic)
    ImageView addPic;

    /**
     * Filled nowhere in this class; photo bitmaps are kept on each ProgressPicture instead.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * One list per category, with PicType "0", "1" and "2" for rg1, rg2 and rg3. Both local and
     * server-loaded pictures live here, and buildRequestJson sends them in this order.
     */
    private List<ProgressPicture> sitePictures = new ArrayList<>();
    private List<ProgressPicture> violationPictures = new ArrayList<>();
    private List<ProgressPicture> noticePictures = new ArrayList<>();
    /**
     * Rebuilt by every showPictureList call, so it always wraps the list last shown. Deletions
     * call notifyDataSetChanged on it.
     */
    private ProgressPictureAdapter pictureAdapter;
    private Dialog photoDialog;
    private Dialog deleteDialog;
    /**
     * Last time from ServerDateTask, or the local minute when that request fails.
     */
    private String serverDate;
    private DescriptionWatcher descriptionWatcher;
    /**
     * Overwritten in onCreate by getStringExtra, so it is null when the intent has no "ID". Null
     * means create mode, both in onCreate and when choosing the options menu.
     */
    private String projectId = "";
    /**
     * Shared by the submit, load and compress flows; created on first use and then shown again
     * each time.
     */
    ProgressDialog progressDialog;
    private User user;
    private ProgressDetailBean.ResultlistBean detailBean;
    /**
     * Rebuilt from the three category lists on every request, so repeated submits do not duplicate
     * pictures.
     */
    private List<ProgressPicture> allPictures = new ArrayList<>();
    /**
     * Index, within the currently selected list, of the picture whose description the text field
     * edits. showPictureAt and addPictureWithDescription set it.
     */
    private int currentIndex = 0;//当前序号
    /**
     * Set to false around programmatic setText calls on picDescribe, so DescriptionWatcher does
     * not copy that text into the picture at currentIndex.
     */
    private boolean syncDescription = true;
    /**
     * mode becomes "add" only in buildRequestJson("add"); the success handler sends the SMS notice
     * only then.
     */
    private String longitude="",latitude="", position="", mode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_project_detail1);
        // Must run before any field use below, since every view field is null until bound.
        ButterKnife.bind(this);
        projectId = getIntent().getStringExtra("ID");
        user = SessionManager.getInstance().getUser();
        Log.i(TAG, user.toString());
        // The layout manager is set here, before any showPictureList call installs an adapter.
        setupRecyclerView();
        setupToolbar();
        // loadProjectDetail is asynchronous, so the form is filled later on the main thread, after
        // the watcher below is attached.
        if (projectId != null) {//查看
            loadProjectDetail();

        } else {//新增
            // The no-photo constructor makes the task write the fetched time into checkTime.
            new ServerDateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            checkPerson.setText(user.Users_PersonName);
        }
        descriptionWatcher = new DescriptionWatcher(picDescribe);
        picDescribe.addTextChangedListener(descriptionWatcher);
    }

    @OnClick({R.id.add_pic, R.id.iv_arrow2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_pic:
                // From API 23 the camera permission is requested at runtime, and the picker opens
                // from onRequestPermissionsResult only after it is granted. Older versions open
                // the picker directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionHelper.requestCameraPermission(this);
                } else {
                    showPhotoPicker();
                }
                break;

            case R.id.iv_arrow2:
                Intent mIntent = new Intent(this, SearchTitleActivity.class);
                mIntent.putExtra("IllegaProject","fromIllegaProject");
                // 281 marks the location-picker request; handleActivityResult reads the
                // coordinates and address back from it.
                startActivityForResult(mIntent, 281);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            // The first two requested permissions must both be granted. Fewer than two results,
            // such as an empty array from an interrupted request, counts as a refusal and shows
            // the explanation dialog.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "onRequestPermissionsResult: 权限申请成功");
                showPhotoPicker();
            } else {
                new AlertDialog.Builder(this).setTitle("权限申请失败").setMessage("请在权限管理中手动开启建管通的拍照权限，否则无法正常使用工地现场、报告取证等功能").setPositiveButton("确定", null).show();
            }
        }
    }

    /**
     * 展示照片选择器
     */
    private void showPhotoPicker() {
        // The dialog's two buttons dispatch to takePhoto or pickFromGallery by id; each of those
        // dismisses this dialog first.
        photoDialog = DialogUtils.createPhotoSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_take_photo) {//拍照
                    takePhoto();

                } else if (v.getId() == R.id.btn_scan_photo) {//从相册中获取
                    pickFromGallery();
                }
            }
        });
        photoDialog.show();
    }

    /**
     * Writes the capture to the fixed ImageUploader.goodsImagePath, which handleActivityResult
     * reads back under request code 4.
     */
    void takePhoto() {
        photoDialog.dismiss();

        //创建拍照图片存放目录
        File dir = new File(ImageUploader.cameraImageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //拍照的临时文件
        File imgFile = new File(ImageUploader.goodsImagePath);
        // Removes a previous capture at the fixed path, so the camera app writes a new file there.
        if (imgFile.exists()) {
            imgFile.delete();
        }
        Uri imgUri = Uri.fromFile(imgFile);
        Intent takePhotoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(takePhotoIntent, 4);
    }

    /**
     * Request code 6 tells handleActivityResult to resolve the picked content URI to a file path.
     */
    void pickFromGallery() {
        photoDialog.dismiss();
        startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "*requestCode-->*" + requestCode + "resultCode-->" + resultCode + "data-->" + data);
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches on request code: 4 is the camera file, 6 is a gallery pick and 281 is the
     * location picker. Any other combination, or a non-OK camera or gallery result, is ignored.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        String imgPath = null;
        if (requestCode == 4 && resultCode == RESULT_OK) {
            Log.i(TAG, "onActivityResult: 拍照成功");
            handlePhotoFile(ImageUploader.goodsImagePath);

        } else if (requestCode == 6 && resultCode == RESULT_OK) {//从相册中选取图片
            Uri selected = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The DATA column yields the image's file path. A null cursor, an empty cursor or a
            // null value leaves imgPath null, and the pick is then dropped.
            Cursor cursor = getContentResolver().query(selected, filePathColumn, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        imgPath = cursor.getString(cursor.getColumnIndexOrThrow(filePathColumn[0]));
                    }
                } finally {
                    cursor.close();
                }
            }
            if (imgPath != null) {
                handlePhotoFile(imgPath);
            }

        } else if (requestCode == 281 && data != null) {
            longitude = ""+data.getDoubleExtra("longitude", 0.0);
            latitude = ""+data.getDoubleExtra("ProPointY",0.0);
            position = data.getStringExtra("position");
            gdAdd.setText(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // View mode gets the modify menu and create mode the edit menu; onOptionsItemSelected
        // handles the submit and modify items from them.
        if (projectId != null) {//查看
            getMenuInflater().inflate(R.menu.menu_modify, menu);

        } else {//新增
            getMenuInflater().inflate(R.menu.menu_edit_noticeyy, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow and the back key both go through confirmExit.
            case android.R.id.home:
                confirmExit();
                break;
            case R.id.menu_item_submit:
                checkBeforeSubmit();
                break;
            case R.id.menu_item_modify:
                // Modify posts immediately, without the missing-photo prompt that submit shows.
                uploadProject(buildRequestJson("update"));
                break;
        }

        return true;
    }

    /**
     * 提示未添加照片
     */
    private void checkBeforeSubmit() {
        // Only the first empty category is named, checked in the order site, violation, notice.
        // With site and notice both empty, the prompt names only site photos. With all three
        // filled the prompt is empty and the dialog only asks whether to submit.
        String prompt = "";
        if (sitePictures.size() == 0) {
            prompt = "现场照片未添加,";

        } else if (violationPictures.size() == 0) {
            prompt = "违规行为联动告知单未添加,";

        } else if (noticePictures.size() == 0) {
            prompt = "责令停止违法行为通知单未添加,";

        }
        confirmSubmit(prompt);
    }

    /**
     * 确认提交
     *
     * @param prompt 提示的消息
     */
    private void confirmSubmit(String prompt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(prompt + "是否提交?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "add" also sets mode, so a successful reply opens the SMS notice.
                uploadProject(buildRequestJson("add"));
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * 构建用于新增、编辑工程的请求参数
     */
    private String buildRequestJson(String method) {
        allPictures = new ArrayList<>(); //清空所有照片集合

        PostBean postBean = new PostBean();
        postBean.setMethodCall(method);
        PostBean.ProjectBean projectBean = new PostBean.ProjectBean();
        // Update sends the project ID without user fields; add sends the current user's ID and
        // name instead of an ID.
        if(method.equals("update")){
            projectBean.setID(projectId);
            projectBean.setProName(gdName.getText().toString());
            projectBean.setProPointX(longitude);
            projectBean.setProPointY(latitude);
            projectBean.setProAdd(gdAdd.getText().toString());
        }else{
            mode = "add";
            projectBean.setProName(gdName.getText().toString());
            projectBean.setProPointX(longitude);
            projectBean.setProPointY(latitude);
            projectBean.setProAdd(gdAdd.getText().toString());
            projectBean.setProUserID(user.ID);
            projectBean.setProUserName(user.Users_PersonName);
        }

        List<PostBean.ProjectBean.ProPicListBean> picListBeans = new ArrayList();
        allPictures.addAll(sitePictures);
        allPictures.addAll(violationPictures);
        allPictures.addAll(noticePictures);
        Log.e(TAG, "" + allPictures.toString());
        // A new photo has no PicUrl, so its base64 data is sent in the PicUrl field. A picture
        // loaded from the server sends its existing URL back instead.
        for (int i = 0; i < allPictures.size(); i++) {
            PostBean.ProjectBean.ProPicListBean picListBean = new PostBean.ProjectBean.ProPicListBean();
            picListBean.setPicType(allPictures.get(i).getPicType());
            picListBean.setPicContent(allPictures.get(i).getPicContent());
            if (allPictures.get(i).getPicUrl() == null || allPictures.get(i).getPicUrl().isEmpty()) {
                picListBean.setPicUrl(allPictures.get(i).PicBase64Url);
                Log.e(TAG, allPictures.get(i).PicBase64Url);
            } else {
                picListBean.setPicUrl(allPictures.get(i).getPicUrl());
            }
            picListBean.setPicDateTime(allPictures.get(i).PicDateTime);
            picListBeans.add(picListBean);
        }

        projectBean.setProPicList(picListBeans);
        postBean.setProject(projectBean);
        // Gson serializes the bean tree as the JSON body posted by uploadProject.
        return new Gson().toJson(postBean);
    }

    /**
     * The POST and the Gson parse in map run on an io thread because of subscribeOn; all
     * Subscriber callbacks run on the main thread because of observeOn.
     */
    private void uploadProject(String requestJson) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在提交...", true);

        } else {
            progressDialog.show();
        }
        Observable observable = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                postRequest((Subscriber) o);
            }

            public void postRequest(Subscriber<? super String> subscriber) {
                Log.i(TAG, "POST参数: " + requestJson.toString());
                // Emits the raw response string once. It never calls onCompleted, so closing the
                // screen depends on handleResult.
                subscriber.onNext(HttpUtils.postStringWithTag("http://203.0.113.10/flyapp/ProjectBreakLaw/ProjectBreakLaw.ashx", requestJson, TAG));
            }
        });
        observable.map(new Func1() {
            @Override
            public Object call(Object o) {
                return parseCollectionResult((String) o);
            }

            public CollectionResult parseCollectionResult(String result) {
                Log.i(TAG, "call: " + result);
                Gson gson = new Gson();
                return gson.fromJson(result, CollectionResult.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleResult((CollectionResult) object);
                    }

                    @Override
                    public void onCompleted() {
                        if (null != progressDialog) {
                            progressDialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != progressDialog) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.show(IllegalProjectDetailActivity1.this, e.getMessage());
                    }

                    public void handleResult(CollectionResult collectionResult) {
                        if (null != progressDialog) {
                            progressDialog.dismiss();
                        }
                        // Code 200 shows the message, sends the SMS after an add and closes the
                        // screen. Code 500 shows the message and keeps the form for correction.
                        // Any other code only dismisses the progress dialog.
                        if ("200".equals(collectionResult.getCode())) {
                            ToastUtil.show(IllegalProjectDetailActivity1.this, collectionResult.getMsg());
                            if(mode.equals("add")){
                                sendSmsNotice();
                            }
                            finish();
                        } else if ("500".equals(collectionResult.getCode())) {
                            ToastUtil.show(IllegalProjectDetailActivity1.this, collectionResult.getMsg());
                        }
                    }
                });
    }

    /**
     * 发送新增工程的短信通知
     */
    private void sendSmsNotice() {
        // Opens an SMS composer with an empty recipient and a body built from the add_sms template
        // and the address text, so the user picks who receives it.
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.putExtra("address", "");
        String text = String.format(getResources().getString(R.string.add_sms), gdAdd.getText().toString());
        mIntent.putExtra("sms_body", text);
        mIntent.setType("vnd.android-dir/mms-sms");
        startActivity(mIntent);
    }

    /**
     * ImageUploader.compressImage reports its progress through onStart, onSuccess and onFailure. A
     * successful compression becomes a ProgressPicture in the category selected at that moment.
     */
    private void handlePhotoFile(String imgPath) {
        final File imgFile = new File(imgPath);
        ImageUploader.compressImage(imgFile, new ImageUploader.UploadCallback() {
            @Override
            public void onStart() {
                if (null == progressDialog) {
                    progressDialog = ProgressDialog.show(IllegalProjectDetailActivity1.this, null, "正在上传...", true);
                } else {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(String base64, File img) {
                Log.i(TAG, "base64：" + base64);
                Log.i(TAG, "img：" + img.getAbsolutePath());
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                if (img != null) {
                    int digree = 0;
                    Bitmap tp = null;
                    // Rotation is read from the compressed file's EXIF data and applied to the
                    // decoded bitmap, so the preview shows the photo upright.
                    digree = readExifRotation(img.getAbsolutePath());
                    Bitmap bitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
                    tp = rotateBitmap(digree, bitmap);
                    image.setVisibility(View.VISIBLE);
                    image.setImageBitmap(tp);

                    ProgressPicture photo = new ProgressPicture();
                    // base64 is what buildRequestJson sends for a picture without a server URL;
                    // the rotated bitmap is what showPictureAt displays.
                    photo.PicBase64Url = base64;
                    photo.PicBitmap = tp;
                    photo.PicUrlpath = img.getAbsolutePath();
                    photo.PicContent = picDescribe.getText().toString();
                    // The task fills PicDateTime and mSendTime when the network call returns,
                    // independently of when the description dialog adds the photo to its list.
                    new ServerDateTask(photo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // Any state other than rg1 or rg2 being checked, including no selection, files
                    // the photo as type "2".
                    if (rg1.isChecked()) {
                        photo.PicType = "0";
                        addPictureWithDescription(sitePictures, photo);
                    } else if (rg2.isChecked()) {
                        photo.PicType = "1";
                        addPictureWithDescription(violationPictures, photo);
                    } else {
                        photo.PicType = "2";
                        addPictureWithDescription(noticePictures, photo);
                    }
                    Log.i(TAG, "photo-->：" + photo.toString());
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, File img) {
                Log.i(TAG, "照片路径：" + img.getAbsolutePath());
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps the EXIF orientation to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270. Any other value, including mirrored orientations, a missing tag or an
     * unreadable file, gives 0.
     */
    public static int readExifRotation(String filepath) {
        int digree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (exif != null) {
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        }
        return digree;
    }

    /**
     * Returns a new bitmap drawn through a rotation matrix, with filtering on. For 90 or 270 the
     * sides swap, e.g. 4000×3000 becomes 3000×4000.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 添加带描述的照片
     *
     * @param upload_List 附件集合
     * @param photo       待填充的照片实体
     */
    private void addPictureWithDescription(final List<ProgressPicture> upload_List, final ProgressPicture photo) {
        final Dialog dialog = new Dialog(this, R.style.default_dialog_style);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景透明
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_flag, null);
        dialog.setContentView(view);

        final EditText contentEdit = (EditText) view.findViewById(R.id.tv_content);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button commitBtn = (Button) view.findViewById(R.id.commit_btn);
        commitBtn.setText("确定");

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_btn:
                        photo.setPicContent(contentEdit.getText().toString());
                        // currentIndex still points at the previously shown picture here. With
                        // syncing left on, the watcher would copy this text onto that other
                        // picture.
                        syncDescription = false;
                        picDescribe.setText(photo.getPicContent());
                        syncDescription = true;
                        upload_List.add(photo);
                        // Points at the just-added photo, which sits at the end of the list.
                        currentIndex = upload_List.size() - 1;
                        // Recreates the adapter over the updated list and re-attaches its click
                        // and long-click listeners.
                        showPictureList(upload_List);
                        dialog.cancel();
                        break;

                    case R.id.cancel_btn:
                        photo.setPicContent("");
                        syncDescription = false;
                        picDescribe.setText(photo.getPicContent());
                        syncDescription = true;
                        upload_List.add(photo);
                        currentIndex = upload_List.size() - 1;//添加到照片集合中
                        showPictureList(upload_List);
                        dialog.cancel();
                        break;
                }
            }
        };

        cancelBtn.setOnClickListener(clickListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        commitBtn.setOnClickListener(clickListener);
    }

    /**
     * 以列表的形式展示照片
     */
    private void showPictureList(List<ProgressPicture> prgressPictures) {
        pictureAdapter = new ProgressPictureAdapter(this, prgressPictures);
        rvProgress.setVisibility(View.VISIBLE);
        rvProgress.setAdapter(pictureAdapter);
        bindPictureAdapter(); //绑定适配器监听器
    }

    /**
     * 从集合中删除指定位置的照片
     *
     * @param position 待删除照片的位置
     */
    private void removePicture(int position) {
        if (rg1.isChecked()) {
            if (sitePictures.size() != 0) {
                sitePictures.remove(position);
            }

        } else if (rg2.isChecked()) {
            if (violationPictures.size() != 0) {
                violationPictures.remove(position);
            }

        } else {
            if (noticePictures.size() != 0) {
                noticePictures.remove(position);
            }
        }
    }

    /**
     * 确认删除照片
     */
    private void confirmDeletePicture(final int position) {
        deleteDialog = DialogUtils.createExitDialog(this, "    是否删除    ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_btn:   //选择是时，将该照片从集合中移除
                        removePicture(position);
                        // The adapter wraps the same list object that removePicture changed, so
                        // notifying it refreshes the strip.
                        pictureAdapter.notifyDataSetChanged();
                        deleteDialog.dismiss();
                        break;

                    case R.id.cancel_btn:
                        deleteDialog.dismiss();
                        break;
                }
            }
        });
        deleteDialog.show();
    }


    /**
     * Posts {"MethodCall":"detail","Project":{"ID":projectId}} and parses the reply as
     * ProgressDetailBean. Code 200 fills the screen, any other code shows the server message, and
     * a null bean is ignored.
     */
    private void loadProjectDetail() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "获取数据中...", true);
        } else {
            progressDialog.show();
        }
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("MethodCall", "detail");
            JSONObject proJson = new JSONObject();
            proJson.put("ID", projectId);
            postBody.put("Project", proJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "POST参数: " + postBody.toString());
        Observable observable = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                postRequest((Subscriber) o);
            }

            public void postRequest(Subscriber<? super String> subscriber) {
                // Emits the response once on the io thread; map then parses it before the result
                // moves to the main thread.
                subscriber.onNext(HttpUtils.postJsonWithTag("http://203.0.113.10/flyapp/ProjectBreakLaw/ProjectBreakLaw.ashx", postBody, TAG));
            }
        });
        observable.map(new Func1() {
            @Override
            public Object call(Object o) {
                return parseDetail((String) o);
            }

            public ProgressDetailBean parseDetail(String result) {
                Log.i(TAG, "call: " + result);
                Gson gson = new Gson();
                return gson.fromJson(result, ProgressDetailBean.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleDetail((ProgressDetailBean) object);
                    }

                    @Override
                    public void onCompleted() {
                        if (null != progressDialog) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != progressDialog) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.show(IllegalProjectDetailActivity1.this, e.getMessage());
                        e.printStackTrace();
                    }

                    public void handleDetail(ProgressDetailBean detailBeanRe) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (detailBeanRe != null) {
                            if ("200".equals(detailBeanRe.getCode())) {
                                populateDetail(detailBeanRe);
                            } else {
                                ToastUtil.show(IllegalProjectDetailActivity1.this, detailBeanRe.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 展示工程明细
     *
     * @param detailBeanRe 服务器返回的Json实体
     */
    private void populateDetail(ProgressDetailBean detailBeanRe) {
        detailBean = detailBeanRe.getResultlist(); //工程结果实体
        gdName.setText(detailBean.getProName());
        gdAdd.setText(detailBean.getProAdd());

        checkTime.setText(detailBean.getProDateTime());
        checkPerson.setText(detailBean.getProUserName());

        // The server values replace the "" defaults and are what buildRequestJson("update") sends.
        longitude = detailBean.getProPointX();
        latitude = detailBean.getProPointY();

        List<ProgressDetailBean.ResultlistBean.ProPicListBean> picListBeans = detailBean.getProPicList();

        for (int i = 0; i < picListBeans.size(); i++) {

            int picType = picListBeans.get(i).getPicType();
            if (picType == 0) { //现场照片
                ProgressPicture pictureOne = new ProgressPicture();
                pictureOne.PicType = "" + picListBeans.get(i).getPicType();
                pictureOne.PicContent = picListBeans.get(i).getPicContent();
                pictureOne.PicUrl = picListBeans.get(i).getPicUrl();
                pictureOne.PicDateTime = picListBeans.get(i).getPicDateTime();
                sitePictures.add(pictureOne);
            } else if (picType == 1) { //违规行为联动告知单
                ProgressPicture pictureTwo = new ProgressPicture();
                pictureTwo.PicType = "" + picListBeans.get(i).getPicType();
                pictureTwo.PicContent = picListBeans.get(i).getPicContent();
                pictureTwo.PicUrl = picListBeans.get(i).getPicUrl();
                pictureTwo.PicDateTime = picListBeans.get(i).getPicDateTime();
                violationPictures.add(pictureTwo);
            } else if (picType == 2) {   //停止违法行为通知单
                ProgressPicture pictureThree = new ProgressPicture();
                pictureThree.PicType = "" + picListBeans.get(i).getPicType();
                pictureThree.PicContent = picListBeans.get(i).getPicContent();
                pictureThree.PicUrl = picListBeans.get(i).getPicUrl();
                pictureThree.PicDateTime = picListBeans.get(i).getPicDateTime();
                noticePictures.add(pictureThree);
            }
        }
        // Only the site list is displayed now; the other lists appear when the radio selection
        // changes.
        showSitePictures();
    }


    /**
     * 展示现场勘察照片
     */
    private void showSitePictures() {
        if (rg1.isChecked()) {
            showPictures(sitePictures, "现场照片暂无数据");
        }
    }

    /**
     * 以列表和照片(默认第一张)的方式显示照片资料
     *
     * @param pictures 照片集合
     * @param message  照片集合为空时提示的消息
     */
    private void showPictures(List<ProgressPicture> pictures, String message) {
        if (pictures != null && pictures.size() > 0) {
            showPictureList(pictures);
            bindPictureAdapter();
            showPictureAt(pictures, 0);

        } else {
            picDescribe.setText("");
            image.setImageResource(R.mipmap.ic_mr);
            rvProgress.setVisibility(View.INVISIBLE);
            showToast((CharSequence) message);
        }
    }

    /**
     * 为照片列表适配器绑定监听器
     */
    private void bindPictureAdapter() {
        // Chooses the list by radio selection, not by whichever list the adapter currently wraps;
        // an empty list gets no listeners.
        if (rg1.isChecked()) {
            if (sitePictures.size() != 0) {
                setPictureListeners(sitePictures);
            }

        } else if (rg2.isChecked()) {
            if (violationPictures.size() != 0) {
                setPictureListeners(violationPictures);
            }
        } else {
            if (noticePictures.size() != 0) {
                setPictureListeners(noticePictures);
            }
        }
    }

    /**
     * 设置照片列表点击事件和长按事件监听器
     *
     * @param pictures 照片集合
     */
    private void setPictureListeners(final List<ProgressPicture> pictures) {
        // Both listeners capture this list, so positions index into it: a click previews and a
        // long-click asks to delete.
        pictureAdapter.setClickListener(new ProgressPictureAdapter.ProgressItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showPictureAt(pictures, position);
            }
        });

        pictureAdapter.setLongClickListener(new ProgressPictureAdapter.ProgressItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                confirmDeletePicture(position);
            }
        });
    }

    /**
     * 逐张展示照片
     *
     * @param pictures 照片集合
     * @param position 照片的下标
     */
    private void showPictureAt(List<ProgressPicture> pictures, int position) {
        // Set before setText below, so the watcher that setText triggers writes the picture's own
        // description back to the same picture.
        currentIndex = position;
        Log.e(TAG, "pictures size" + pictures.size() + ",,currentIndex-->" + currentIndex);
        picDescribe.setText(pictures.get(position).getPicContent());
        mSendTime.setText(pictures.get(position).PicDateTime);
        if (pictures.get(position).getPicUrl() != null && !pictures.get(position).getPicUrl().isEmpty()) {
            Picasso.with(this).load(pictures.get(position).getPicUrl() + "").
                    placeholder(R.mipmap.ic_mr).error(R.mipmap.ic_mr).into(image);

        }
        if (pictures.get(position).PicBitmap != null || pictures.get(position).getPicUrl() == null || pictures.get(position).getPicUrl().isEmpty()) {
            image.setImageBitmap(pictures.get(position).PicBitmap);
        }
    }

    /**
     * A horizontal strip of thumbnails. setHasFixedSize tells the RecyclerView that item changes
     * don't resize it.
     */
    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProgress.setLayoutManager(llm);
        rvProgress.setItemAnimator(new DefaultItemAnimator());//设置默认动画
        rvProgress.setHasFixedSize(true);
    }

    /**
     * 设置标题栏,并添加切换监听器
     */
    private void setupToolbar() {
        toolbar.setTitle("违法工程详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each radio change switches the strip, preview and description to that category's list,
        // or shows that category's empty message.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg1:  //现场照片
                        showPictures(sitePictures, "现场照片暂无数据");
                        break;
                    case R.id.rg2:  //违规行为联动告知单
                        showPictures(violationPictures, "违规行为联动告知单暂无数据");

                        break;
                    case R.id.rg3:  //责令停止违法行为通知单
                        showPictures(noticePictures, "令停止违法行为通知单暂无数据");
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Catches only the key-down of Back and consumes it, so the screen closes only through the
        // confirm dialog. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//退出
            confirmExit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否退出当前页面?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Fetches the server time with a non-cancelable dialog shown. With a photo, the time becomes
     * that photo's PicDateTime and the sent-time label; without one it becomes the check time. Any
     * failed or malformed reply falls back to DateUtils2.currentMinute.
     */
    class ServerDateTask extends AsyncTask<Void, Void, String> {
        ProgressDialog loadingDialog;
        ProgressPicture photo;

        public ServerDateTask() {
        }

        public ServerDateTask(ProgressPicture photo) {
            this.photo = photo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(IllegalProjectDetailActivity1.this, R.style.MyDialogStyle);
            loadingDialog.setTitle("正在获取网络时间...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ServerDate", "get");
            // Posts the form field ServerDate=get and returns the response body as a string for
            // onPostExecute.
            return HttpUtils.postMap("http://203.0.113.10/flyapp/ServerDate/GetServerDate.ashx", map);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e(TAG, "服务器时间 " + s);
            try {
                JSONObject json = new JSONObject(s);
                // A non-200 code shows the server message and is then raised as a JSONException,
                // so it takes the same local-time fallback as malformed JSON.
                if (!json.getString("code").equals("200")) {
                    ToastUtil.show(IllegalProjectDetailActivity1.this, json.getString("msg"));
                    throw new JSONException(json.getString("msg"));
                } else {
                    serverDate = json.getString("ServerDate");
                    if (photo != null) {
                        photo.PicDateTime = serverDate;
                        mSendTime.setText(serverDate);
                    } else {
                        checkTime.setText(serverDate);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                serverDate = DateUtils2.currentMinute();
                if (photo != null) {
                    photo.PicDateTime = serverDate;
                    mSendTime.setText(serverDate);
                } else {
                    checkTime.setText(serverDate);
                }
            }
            // Reached after both the success and fallback paths, so the loading dialog closes
            // either way.
            loadingDialog.dismiss();
        }
    }

    /**
     * After each edit of the description field, copies its text into the picture at currentIndex
     * in the list of the current radio selection. This keeps each picture's PicContent in step
     * with what the user types.
     */
    class DescriptionWatcher implements TextWatcher {
        TextView descriptionView;

        public DescriptionWatcher(TextView descriptionView) {
            this.descriptionView = descriptionView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (rg1.isChecked()) {
                syncPictureDescription(sitePictures);
            } else if (rg2.isChecked()) {
                syncPictureDescription(violationPictures);
            } else {

                syncPictureDescription(noticePictures);
            }
        }

        /**
         * Does nothing for an empty list, while syncDescription is false, or when currentIndex is
         * out of range. For example, after deleting the last of three pictures while index 2 was
         * shown, index 2 no longer exists and the edit is not stored.
         */
        private void syncPictureDescription(List<ProgressPicture> pictures) {
            if (pictures == null || pictures.size() == 0) {

            } else if (descriptionView.getId() == picDescribe.getId()) {
                if (syncDescription && currentIndex < pictures.size()) {
                    pictures.get(currentIndex).setPicContent(picDescribe.getText().toString());
                    Log.e(TAG, "" + picDescribe.getText().toString());
                }
            }
        }
    }
}
