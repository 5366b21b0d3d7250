/*
 * A single activity both creates a new illegal-project record and edits an existing one; an "ID"
 * intent extra selects edit mode. In edit mode, loadDetail posts a "detail" request, and
 * showDetail fills the form and the picture strip. In create mode, ServerDateTask stamps the check
 * time instead. Pictures come from the camera or the gallery, are compressed, stamped with server
 * time and captioned in showFlagDialog, then appended to picList. picList, selectedIndex and
 * picDesEditable are shared by the adapter callbacks, PicDescWatcher and the JSON builders.
 * Submitting posts an "add" or "update" JSON built from the form and picList. On code "200" it
 * finishes, opening an SMS composer after an add.
 */
package com.calderel.meeting.activity.manager_illegal_project;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.SearchTitleActivity;
import com.calderel.meeting.adapter.ProgressDetailAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CollectionResult;
import com.calderel.meeting.bean.PostBean;
import com.calderel.meeting.bean.ProgressDetailBean;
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

import uk.co.senab.photoview.PhotoView;

/**
 * 违法项目
 */
public class IllegalProjectDetailActivity  extends BaseAppCompatActivity {

    /**
     * Besides logging, TAG is passed to HttpUtils as the request tag for both project posts.
     */
    private static final String TAG = IllegalProjectDetailActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.pic_des)
    EditText picDes;
    @Bind(R.id.rv_progress)
    RecyclerView rvProgress;
    @Bind(R.id.gd_name)
    EditText gdName;
    @Bind(R.id.rl_gdName)
    LinearLayout rlGdName;
    @Bind(R.id.gdAdd)
    EditText gdAdd;
    @Bind(R.id.rl_gdAdd)
    RelativeLayout rlGdAdd;
    @Bind(R.id.check_time)
    TextView checkTime;
    @Bind(R.id.check_person)
    TextView checkPerson;
    @Bind(R.id.add_pic)
    ImageView addPic;
    @Bind(R.id.send_time)
    TextView sendTime;

    /**
     * Supplies the horizontal picture strip. Its click and long-click callbacks drive the
     * selection and deletion of entries in picList.
     */
    private  ProgressDetailAdapter adapter;

    /**
     * Pictures in strip order. showDetail replaces the list with the server's, showFlagDialog
     * appends new photos, confirmDelete removes entries and both JSON builders serialise it.
     */
    private List<ProgressDetailBean.ResultlistBean.ProPicListBean> picList = new ArrayList<>();
    private User currentUser;

    /**
     * Last date returned by ServerDateTask, or the local minute when that request fails.
     */
    private String serverDate;
    /**
     * Overwritten in onCreate by the "ID" extra; null afterwards means create mode. onCreate,
     * onCreateOptionsMenu and buildUpdateJson all depend on this.
     */
    private String projectId = "";
    /**
     * Coordinates are kept as strings because they go straight into the post JSON. They come from
     * the loaded detail or from the request-281 result.
     */
    private String pointX = "";
    private String pointY = "";
    private String address = "";
    /**
     * Read by PicDescWatcher: while false, text set on picDes programmatically is not copied into
     * picList.
     */
    private boolean picDesEditable = true;

    /**
     * Index in picList of the picture shown in image. It is the entry PicDescWatcher writes into
     * and the one showPhoto opens.
     */
    private int selectedIndex = 0;
    private Dialog photoChoiceDialog;
    private Dialog deleteDialog;
    /**
     * Set by the JSON builder just before submitData, so handleResult can tell an add from an
     * update.
     */
    private String methodCall = "";


    /**
     * ButterKnife.bind must run before initViews, which uses the bound toolbar, strip and image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_project_detail);
        ButterKnife.bind(this);

        currentUser = SessionManager.getInstance().getUser();


        initViews();

        projectId = getIntent().getStringExtra("ID");
        // With an ID, the form is filled from the server. Without one, the check time comes from
        // ServerDateTask and the checker from the logged-in user.
        if (projectId != null) {
            loadDetail();
        } else {
            new ServerDateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            checkPerson.setText(currentUser.Users_PersonName);
        }

    }

    /**
     * One dialog shared by loadDetail, submitData and uploadPhoto. Each creates it on first use
     * with its own message, and later calls only re-show it. So later calls keep the first
     * message, e.g. "获取数据中..." after a load.
     */
    ProgressDialog progressDialog;

    /**
     * 加载详情
     */
    private void loadDetail() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "获取数据中...", true);
        } else progressDialog.show();


        // Builds {"MethodCall":"detail","Project":{"ID":projectId}}. It posts on the io scheduler,
        // parses the reply into ProgressDetailBean with Gson, and delivers to the main thread for
        // UI updates.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("MethodCall", "detail");

                    JSONObject project = new JSONObject();
                    project.put("ID", projectId);
                    jsonObject.put("Project", project);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "点击详情POST参数: " + jsonObject.toString());
                String result = HttpUtils.postJsonWithTag("http://203.0.113.10/app/ProjectBreakLaw/ProjectBreakLaw.ashx", jsonObject, TAG);
                subscriber.onNext(result);
            }
        }).map(new Func1<String, ProgressDetailBean>() {
            @Override
            public ProgressDetailBean call(String json) {
                Log.i(TAG, "call: "  + json);
                ProgressDetailBean detail = new Gson().fromJson(json, ProgressDetailBean.class);
                return detail;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ProgressDetailBean>() {
            @Override
            public void onNext(ProgressDetailBean detail) {
                handleDetail(detail);
            }

            @Override
            public void onCompleted() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(IllegalProjectDetailActivity.this,e.getMessage());
                e.printStackTrace();
            }

            // Only code "200" fills the form. Any other code shows the server's msg, and a null
            // bean is ignored.
            public void handleDetail(ProgressDetailBean detail) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (detail != null) {
                    if ("200".equals(detail.getCode())) {
                        showDetail(detail);
                    } else {
                        ToastUtil.showToast(IllegalProjectDetailActivity.this,detail.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 显示详情
     * @param detail 详情对象
     */
    private void showDetail(ProgressDetailBean detail) {
        // Copies name, address, time, checker and coordinates into the form. It then swaps picList
        // for the server list and shows its first picture through refreshPics.
        ProgressDetailBean.ResultlistBean resultBean = detail.getResultlist();

        gdName.setText(resultBean.getProName());
        gdAdd.setText(resultBean.getProAdd());
        checkTime.setText(resultBean.getProDateTime());
        checkPerson.setText(resultBean.getProUserName());
        pointX = resultBean.getProPointX();
        pointY = resultBean.getProPointY();
        picList = resultBean.getProPicList();
        refreshPics(picList, true);

        // The description watcher is attached only here, so edits to picDes sync into picList only
        // after a detail load.
        PicDescWatcher picDescWatcher = new PicDescWatcher(picDes);
        picDes.addTextChangedListener(picDescWatcher);
    }

    /**
     * Sets up the toolbar's up arrow and a horizontal strip backed by adapter. Tapping an item
     * selects it, long-pressing asks to delete it, and tapping the big image opens it full screen.
     */
    private void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProgress.setLayoutManager(linearLayoutManager);
        rvProgress.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProgressDetailAdapter(this);
        rvProgress.setAdapter(adapter);

        adapter.setClickListener(new ProgressDetailAdapter.ProgressDetailClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // selectedIndex is set before picDes.setText because setText fires PicDescWatcher.
                // With the new index already in place, the watcher writes the item's own caption
                // back to that item rather than into the previously selected picture.
                selectedIndex = position;
                picDes.setText(picList.get(position).getPicContent());
                // Server pictures have a URL and load through Picasso; newly captured ones only
                // have the decoded bitmap.
                if (picList.get(position).getPicUrl() != null) {
                    Picasso.with(IllegalProjectDetailActivity.this).load(picList.get(position).getPicUrl()).into(image);
                } else {
                    image.setImageBitmap(picList.get(position).getPicBitmap());
                }



                sendTime.setText(picList.get(position).getPicDateTime());
            }
        });

        adapter.setLongClickListener(new ProgressDetailAdapter.ProgressDetailLongClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
                confirmDelete(position);
            }
        });

        // Opens whichever picture selectedIndex points at.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhoto(selectedIndex);
            }
        });
    }

    /**
     * Shows the picture at position in a zoomable PhotoView dialog with its caption. A tap
     * anywhere on the content closes it.
     */
    private void showPhoto(int position) {
        View photoView = LayoutInflater.from(this).inflate(R.layout.dialog_photo_entry, null);
        final Dialog photoDialog = new Dialog(this, R.style.Transparent);
        PhotoView largeImage = (PhotoView) photoView.findViewById(R.id.large_image);
        TextView imageDes = (TextView) photoView.findViewById(R.id.image_des);
        imageDes.setText(picList.get(position).getPicContent());
        if (picList.get(position).getPicUrl() != null) {
            Picasso.with(IllegalProjectDetailActivity.this).load(picList.get(position).getPicUrl()).into(largeImage);
        } else {
            largeImage.setImageBitmap(picList.get(position).getPicBitmap());
        }
        photoDialog.setContentView(photoView);
        photoDialog.show();
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.cancel();
            }
        });

    }




    /**
     * Removes the item only on commit_btn, then shifts selectedIndex so it still points into the
     * list. For example, with 3 items and selectedIndex 2: deleting 0 gives 1 (the same picture),
     * and deleting 2 leaves size 2, so it also becomes 1. Deleting the only item leaves
     * Math.max(0, -1) = 0.
     */
    private void confirmDelete(final int position) {
        deleteDialog = DialogUtils.createExitDialog(this, "    是否删除    ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_btn:
                        deleteDialog.dismiss();
                        break;
                    case R.id.commit_btn:
                        picList.remove(position);
                        if (selectedIndex > position || selectedIndex >= picList.size()) {
                            selectedIndex = Math.max(0, selectedIndex - 1);
                        }
                        adapter.notifyDataSetChanged();
                        deleteDialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
        deleteDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Create mode gets the submit item (menu_item_submit) and edit mode the modify item
        // (menu_item_modify); onOptionsItemSelected branches on those ids.
        if (projectId == null) {
            // 新增
            getMenuInflater().inflate(R.menu.menu_edit_noticeyy, menu);
        } else {
            // 修改
            getMenuInflater().inflate(R.menu.menu_modify, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow asks for confirmation before finishing, matching the back-key handling
            // in onKeyDown.
            case android.R.id.home:
                // 退出
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("是否退出当前页面?");

                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        IllegalProjectDetailActivity.this.finish();
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;

            case R.id.menu_item_submit:
                // Only the site address is required before an add; an update has no such check.
                if (TextUtils.isEmpty(gdAdd.getText().toString())) {
                    showToast("工地地址为空");
                    break;
                }

                String jsonStr = buildAddJson();
                submitData(jsonStr);

                break;

            case R.id.menu_item_modify:

                String updateJson = buildUpdateJson();
                submitData(updateJson);

                break;

            default:
                break;
        }
        // Returns true for every item, including ids not handled here.
        return true;
    }

    /**
     * 构建修改JSON
     * @return 修改JSON
     */
    private String buildUpdateJson() {
        // Sends the ID, form fields, coordinates and every picture with caption and time.
        // methodCall is recorded here for handleResult.
        PostBean postBean = new PostBean();
        postBean.setMethodCall("update");
        methodCall = "update";

        PostBean.ProjectBean projectBean = new PostBean.ProjectBean();
        projectBean.setID(projectId);
        projectBean.setProName(gdName.getText().toString());
        projectBean.setProPointX(pointX);
        projectBean.setProPointY(pointY);
        projectBean.setProAdd(gdAdd.getText().toString());

        List<PostBean.ProjectBean.ProPicListBean> proPicList = new ArrayList<>();

        for (int i = 0; i < picList.size(); i++) {
            PostBean.ProjectBean.ProPicListBean picBean = new PostBean.ProjectBean.ProPicListBean();

            picBean.setPicContent(picList.get(i).getPicContent());
            // A picture added on this screen has base64 data, which is sent in PicUrl. A picture
            // from the server keeps its URL there instead.
            if (picList.get(i).getPicBase64Url() != null) {
                picBean.setPicUrl(picList.get(i).getPicBase64Url());
            } else {
                picBean.setPicUrl(picList.get(i).getPicUrl());
            }
            picBean.setPicDateTime(picList.get(i).getPicDateTime());
            proPicList.add(picBean);
        }

        projectBean.setProPicList(proPicList);
        postBean.setProject(projectBean);
        return new Gson().toJson(postBean);
    }

    /**
     * Like buildUpdateJson but without an ID and with the current user as reporter. Each picture
     * sends only its caption and base64 data.
     */
    private String buildAddJson() {
        PostBean postBean = new PostBean();
        postBean.setMethodCall("add");
        methodCall = "add";

        PostBean.ProjectBean projectBean = new PostBean.ProjectBean();
        projectBean.setProName(gdName.getText().toString());
        projectBean.setProPointX(pointX);
        projectBean.setProPointY(pointY);
        projectBean.setProAdd(gdAdd.getText().toString());
        projectBean.setProUserID(currentUser.ID);
        projectBean.setProUserName(currentUser.Users_PersonName);

        List<PostBean.ProjectBean.ProPicListBean> proPicList = new ArrayList<>();

        for (int i = 0; i < picList.size(); i++) {
            PostBean.ProjectBean.ProPicListBean picBean = new PostBean.ProjectBean.ProPicListBean();

            picBean.setPicContent(picList.get(i).getPicContent());
            picBean.setPicUrl(picList.get(i).getPicBase64Url());
            proPicList.add(picBean);
        }

        projectBean.setProPicList(proPicList);
        postBean.setProject(projectBean);
        return new Gson().toJson(postBean);
    }

    /**
     * Posts the prepared JSON string on the io scheduler and parses the reply as CollectionResult
     * on the main thread. The shared progressDialog is shown while it runs.
     */
    private void submitData(final String json) {
        if (this.progressDialog == null) {
            this.progressDialog = ProgressDialog.show(this, null, "正在提交...", true);
        } else {
            this.progressDialog.show();
        }

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Log.i(TAG, "POST参数: " + json);
                String result = HttpUtils.postStringWithTag("http://203.0.113.10/app/ProjectBreakLaw/ProjectBreakLaw.ashx", json, TAG);
                subscriber.onNext(result);
            }
        }).map(new Func1<String, CollectionResult>() {
            @Override
            public CollectionResult call(String json) {
                Log.i(TAG, "call: "  + json);
                CollectionResult result = new Gson().fromJson(json, CollectionResult.class);
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CollectionResult>() {
            @Override
            public void onNext(CollectionResult result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {
                if (IllegalProjectDetailActivity.this.progressDialog != null) {
                    IllegalProjectDetailActivity.this.progressDialog.dismiss();
                }
                IllegalProjectDetailActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                if (IllegalProjectDetailActivity.this.progressDialog != null) {
                    IllegalProjectDetailActivity.this.progressDialog.dismiss();
                }
                ToastUtil.showToast(IllegalProjectDetailActivity.this,e.getMessage());
            }

            public void handleResult(CollectionResult result) {
                if (IllegalProjectDetailActivity.this.progressDialog != null) {
                    IllegalProjectDetailActivity.this.progressDialog.dismiss();
                }
                // On "200" it shows the message, opens the SMS composer for an add and finishes.
                // On "500" it shows the message and stays so the user can retry.
                if ("200".equals(result.getCode())) {
                    ToastUtil.showToast(IllegalProjectDetailActivity.this,result.getMsg());
                    if (methodCall.equals("add")) {
                        openSmsApp();
                    }
                    IllegalProjectDetailActivity.this.finish();
                } else if ("500".equals(result.getCode())) {
                    ToastUtil.showToast(IllegalProjectDetailActivity.this,result.getMsg());
                }
            }
        });
    }

    /**
     * 打开发送短信界面
     */
    private void openSmsApp() {
        // Opens an SMS composer with no recipient and a body built from the add_sms format, with
        // the site address inserted.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("address", "");
        intent.putExtra("sms_body", String.format(getResources().getString(R.string.add_sms), gdAdd.getText().toString()));
        intent.setType("vnd.android-dir/mms-sms");

        startActivity(intent);


    }

    private void showPhotoChoice() {
        photoChoiceDialog = DialogUtils.createPhotoSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_take_photo){
                    takePhoto();
                }else if (v.getId() == R.id.btn_scan_photo) {
                    pickPhoto();
                }
            }
        });
        photoChoiceDialog.show();

    }

    /**
     * Dismisses the chooser, makes sure the camera directory exists and asks the camera to write
     * to ImageUploader.goodsImagePath.
     */
    void takePhoto() {
        photoChoiceDialog.dismiss();
        File photoDir = new File(ImageUploader.cameraImageDir);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        File photoFile = new File(ImageUploader.goodsImagePath);
        // An old file at that path is deleted first, so a leftover photo is not read back as the
        // new capture.
        if (photoFile.exists()) {
            photoFile.delete();
        }
        Uri uri = Uri.fromFile(photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // Request code 4 is the one handleActivityResult matches for a successful capture.
        startActivityForResult(intent, 4);
    }

    /**
     * Request code 6 is the one handleActivityResult matches for a gallery pick.
     */
    void pickPhoto() {
        photoChoiceDialog.dismiss();
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        handleActivityResult(requestCode, resultCode, data);

    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        String picPath;
        // Dispatches on request code: 4 uses the fixed camera path, and 6 resolves the picked URI
        // to a file path. 281 reads a location chosen in SearchTitleActivity.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            Log.i(TAG, "onActivityResult: 拍照成功");
            uploadPhoto(ImageUploader.goodsImagePath);
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            // Queries the media DATA column for a file path. If the cursor is null or empty,
            // picPath stays null and nothing is processed.
            Cursor thumbnailCursor = getContentResolver().query(uri, filePathColumn, null, null, null);

            picPath = null;
            if (thumbnailCursor !=null && thumbnailCursor.moveToFirst()) {
                int columnIndex = thumbnailCursor.getColumnIndexOrThrow(filePathColumn[0]);
                picPath = thumbnailCursor.getString(columnIndex);
            }
            if (thumbnailCursor != null) {
                thumbnailCursor.close();
            }

            if (picPath != null) {
                uploadPhoto(picPath);
            }
        } else if (requestCode == 281 && data != null) {
            pointX = "" + data.getDoubleExtra("longitude", 0.0);
            pointY = "" + data.getDoubleExtra("ProPointY", 0.0);
            address = data.getStringExtra("position");

            gdAdd.setText(address);
        }
    }

    /**
     * Hands the file to ImageUploader.compressImage, which reports back through the callback.
     * onStart shows the shared dialog, and both onSuccess and onFailure dismiss it.
     */
    private void uploadPhoto(String filePath) {
        ImageUploader.compressImage(new File(filePath), new ImageUploader.UploadCallback() {
            @Override
            public void onStart() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(IllegalProjectDetailActivity.this, null, "正在上传...", true);
                } else progressDialog.show();
            }

            @Override
            public void onSuccess(String base64, File img) {
                Log.i(TAG, "base64：" + base64);
                Log.i(TAG, "img：" + img.getAbsolutePath());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (img != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
                    ProgressDetailBean.ResultlistBean.ProPicListBean picBean = new ProgressDetailBean.ResultlistBean.ProPicListBean();
                    picBean.setPicBase64Url(base64);
                    picBean.setPicBitmap(bitmap);

                    // Starts the time request and the caption dialog together. ServerDateTask
                    // later sets the picture's time and sendTime, while the caption dialog adds
                    // the picture to picList.
                    new ServerDateTask(picBean).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    showFlagDialog(picBean);
                }
            }

            @Override
            public void onFailure(Throwable t, File img) {
                Log.i(TAG, "照片路径："+ img.getAbsolutePath());
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows a non-cancellable caption dialog for a new picture. Both buttons add the picture to
     * picList, select it and refresh the strip; cancel stores an empty caption.
     */
    private void showFlagDialog(final ProgressDetailBean.ResultlistBean.ProPicListBean picBean) {
        final Dialog contentDialog = new Dialog(this, R.style.default_dialog_style);
        contentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View photoView = LayoutInflater.from(this).inflate(R.layout.dialog_photo_flag, null);
        contentDialog.setContentView(photoView);
        final EditText contentEdit = (EditText) photoView.findViewById(R.id.tv_content);
        final Button cancelButton = (Button) photoView.findViewById(R.id.cancel_btn);
        final Button commitButton = (Button) photoView.findViewById(R.id.commit_btn);
        commitButton.setText("确定");

        View.OnClickListener clickListenter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn: {
                        picBean.setPicContent("");
                        // While the flag is off, the picDes.setText call does not reach picList.
                        // selectedIndex still points at the previous picture then, so without the
                        // flag the watcher would copy the new caption into that earlier entry.
                        picDesEditable = false;
                        picDes.setText(picBean.getPicContent());
                        picDesEditable = true;
                        image.setVisibility(View.VISIBLE);
                        image.setImageBitmap(picBean.getPicBitmap());
                        picList.add(picBean);
                        selectedIndex = picList.size()-1;
                        refreshPics(picList, false);
                        contentDialog.cancel();
                        break;
                    }

                    case R.id.commit_btn: {
                        picBean.setPicContent(contentEdit.getText().toString());
                        // Same order as the cancel branch: clear the flag, set the text, set the
                        // flag again, add the picture, then point selectedIndex at the new last entry.
                        picDesEditable = false;
                        picDes.setText(picBean.getPicContent());
                        picDesEditable = true;
                        image.setVisibility(View.VISIBLE);
                        image.setImageBitmap(picBean.getPicBitmap());
                        picList.add(picBean);
                        selectedIndex = picList.size()-1;
                        refreshPics(picList, false);
                        contentDialog.cancel();

                        break;
                    }
                    default:break;
                }
            }
        };

        cancelButton.setOnClickListener(clickListenter);
        // With back and outside taps disabled, the dialog closes only through one of its two
        // buttons, so the picture always ends up in picList.
        contentDialog.setCancelable(false);
        contentDialog.setCanceledOnTouchOutside(false);
        contentDialog.show();


        commitButton.setOnClickListener(clickListenter);
    }

    /**
     * 刷新图片集
     */
    private void refreshPics(List<ProgressDetailBean.ResultlistBean.ProPicListBean> picList, boolean isUpdateDes) {
        // Always hands the list to the adapter. The first picture is shown, with its caption and
        // time, only when isUpdateDes is true and the list is non-empty; that is the case after a
        // detail load.
        adapter.setPictures(picList);
        if (picList != null && picList.size() > 0 && isUpdateDes) {
            picDes.setText(picList.get(0).getPicContent());
            image.setVisibility(View.VISIBLE);
            // Loads the first picture from its URL, so this path suits server pictures, which have
            // one.
            Picasso.with(this).load(picList.get(0).getPicUrl()).into(image);

            sendTime.setText(picList.get(0).getPicDateTime());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper's request code is handled as the camera permission request. The photo
        // choice opens only when the first two requested permissions are both granted.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            if (grantResults.length >= 2 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED && grantResults[1] == PermissionChecker.PERMISSION_GRANTED) {
                // 申请成功
                Log.i(TAG, "onRequestPermissionsResult: 权限申请成功");
                showPhotoChoice();
            } else {
                // When the permissions are refused, an explanation is shown and the photo chooser
                // stays closed.
                new AlertDialog.Builder(this).setTitle("权限申请失败")
                        .setMessage("请在权限管理中手动开启建管通的拍照权限，否则无法正常使用工地现场、报告取证等功能")
                        .setPositiveButton("确定", null)
                        .show();
            }
        }
    }

    @OnClick({R.id.add_pic, R.id.iv_arrow2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_pic:
                //如果SDK版本SDK23以上才需要动态申请权限
                if(Build.VERSION.SDK_INT>=23){
                    // From API 23 on, the chooser opens only after onRequestPermissionsResult sees
                    // the grants.
                    PermissionHelper.requestCameraPermissions(this);
                }else{
                    showPhotoChoice();
                }
                break;

            case R.id.iv_arrow2:
                // Request code 281 brings the chosen location back to handleActivityResult; the
                // extra marks where the request came from.
                Intent positionIntent = new Intent(this, SearchTitleActivity.class);
                positionIntent.putExtra("IllegaProject", "fromIllegaProject");
                startActivityForResult(positionIntent, 281);

                break;

            default: break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed, with the same confirm-to-exit dialog as the
        // up arrow. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 退出
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("是否退出当前页面?");

            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    IllegalProjectDetailActivity.this.finish();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查项图片描述改变监听器
     * 用于监听后将描述及实时同步到picList里面去
     */
    class PicDescWatcher implements TextWatcher {
        /**
         * The view being watched. afterTextChanged acts only when it is picDes.
         */
        TextView textView;

        public PicDescWatcher(TextView textView) {
            this.textView = textView;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Copies the current picDes text into the caption of picList[selectedIndex]. An empty or
         * null picList is skipped, so there is never an index into an empty list.
         */
        @Override
        public void afterTextChanged(android.text.Editable s) {
            if (textView.getId() == picDes.getId() && picList != null && picList.size() != 0) {
                // picDesEditable starts true, and showFlagDialog clears it only while it shows a
                // new photo's description.
                if (picDesEditable) {
                    picList.get(selectedIndex).setPicContent(picDes.getText().toString());
                }
            }
        }

    }

    /**
     * Fetches the server date off the UI thread and writes it in one of two places. Without a
     * picBean it sets checkTime for a new record; with a picBean it stamps that picture and shows
     * the date in sendTime.
     */
    class ServerDateTask extends AsyncTask<Void, Integer, String> {

        /**
         * A dialog of its own, separate from the activity's shared progressDialog, so it can
         * overlap an upload or load dialog.
         */
        ProgressDialog progressDialog;
        ProgressDetailBean.ResultlistBean.ProPicListBean  picBean;

        public ServerDateTask() {
        }

        public ServerDateTask(ProgressDetailBean.ResultlistBean.ProPicListBean picBean) {
            this.picBean = picBean;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(IllegalProjectDetailActivity.this, R.style.MyDialogStyle);
            progressDialog.setTitle("正在获取网络时间...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> params1 = new HashMap<String, String>();
            params1.put("ServerDate", "get");
            String result = HttpUtils.postMap("http://203.0.113.10/app/ServerDate/GetServerDate.ashx", params1);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "服务器时间 "+ result);
            try {
                JSONObject object = new JSONObject(result);
                // Only code "200" takes the server date. Any other code shows msg and throws, so
                // it reaches the same fallback as a parse failure.
                if (object.getString("code").equals("200")) {
                    serverDate = object.getString("ServerDate");
                    if (picBean != null) {
                        picBean.setPicDateTime(serverDate);
                        sendTime.setText(serverDate);
                    } else checkTime.setText(serverDate);
                } else {
                    ToastUtil.showToast(IllegalProjectDetailActivity.this,object.getString("msg"));
                    throw new JSONException(object.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The fallback uses the device's current minute from DateUtils2, so a picture or
                // record still gets a time when the server cannot be reached.
                serverDate = DateUtils2.currentMinute();
                if (picBean != null) {
                    picBean.setPicDateTime(serverDate);
                    sendTime.setText(serverDate);
                } else checkTime.setText(serverDate);
            }
            // The task's own dialog is dismissed after both the success and the fallback paths.
            progressDialog.dismiss();
        }

    }
}
