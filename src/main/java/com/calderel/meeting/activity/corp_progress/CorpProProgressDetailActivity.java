/*
 * Shows one site progress report, or builds a new one, and posts it to the ProjectProgress
 * handler. onCreate loads an existing report through requestProgress and showDetail, which split
 * its pictures into three lists by PicType. The radio buttons choose which of those lists the
 * horizontal RecyclerView and the large picture show. The user picks a project, then a bid and a
 * single through child activities whose results come back by request code. The project result
 * unlocks those two pickers. Photos taken or picked are compressed to base64 and kept in
 * pictureList. The options menu then serialises the form with Gson and posts it through
 * submitProgress.
 */
package com.calderel.meeting.activity.corp_progress;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.SearchTitleActivity;
import com.calderel.meeting.adapter.ProgressImageAdapter;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CorpProProgressDetailActivity extends BaseAppCompatActivity {
    private static final String TAG = CorpProProgressDetailActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.gd_name)
    TextView gdName;
    @Bind(R.id.bd_chose)
    TextView bdChose;
    @Bind(R.id.gd_address)
    TextView gdAddress;
    @Bind(R.id.hb_time)
    TextView hbTime;
    @Bind(R.id.hb_person)
    TextView hbPerson;
    @Bind(R.id.single_chose)
    TextView singleChose;
    @Bind(R.id.rl_bdxz)
    RelativeLayout rlBdxz;
    @Bind(R.id.rl_dtxz)
    RelativeLayout rlDtxz;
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
    @Bind(R.id.pic_describe)
    EditText picDescribe;
    @Bind(R.id.picture)
    ImageView picture;
    @Bind(R.id.add_pic)
    ImageView addPic;
    @Bind(R.id.rl_gdName)
    RelativeLayout rlGdName;
    ProgressDialog progressDialog;
    private boolean loaded = false;
    private AlertDialog loadingDialog;
    private Dialog photoDialog;
    /**
     * Holds the decoded bitmaps of photos added on this screen. Entries are added in the same
     * success branch as pictureList, so index i here matches index i there.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * The three lists below are filled only by showDetail, by PicType 1, 2 and 3, and are read
     * when the matching radio button is shown and when buildAddBody runs.
     */
    private List<ProgressPicture> panoramaList = new ArrayList<>();
    private List<ProgressPicture> buildingList = new ArrayList<>();
    private List<ProgressPicture> constructionList = new ArrayList<>();
    private ProgressImageAdapter imageAdapter;
    private ProgressPictureAdapter pictureAdapter;
    private User user;
    private LatLng latLng;
    private String address;
    private String prjNum;
    private String proGuid;
    private String serverDate;
    /**
     * getStringExtra overwrites this in onCreate, so it is null when the intent carries no ID.
     * Both the menu choice and the submit path test it.
     */
    private String id = "";
    private String bidGuid = "";
    private String singleTitle = "";//选择的单体名称
    private String singleGuid = "";//选择的单体guid
    //拍摄的照片集合
    private List<ProgressPicture> pictureList = new ArrayList<>();
    private String keyGuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corp_progress_detail);
        ButterKnife.bind(this);

        // The ID extra selects the "detail" load and the modify menu. KeyGuid and corpType
        // together select the "topNew" load.
        id = getIntent().getStringExtra("ID");
        user = SessionManager.getInstance().getUser();
        Log.i(TAG, user.toString());
        initRecyclerView();
        initToolbarAndTabs();
        corpType = getIntent().getStringExtra("corpType");
        keyGuid = getIntent().getStringExtra("KeyGuid");
        // When corpType is present it takes precedence over ID. When both are missing no request
        // is made and the form starts empty.
        if (corpType != null) {
            // Both request bodies share the shape {"MethodCall": ..., "Project": {...}}. Only the
            // method name and the keys inside Project differ.
            JSONObject body = new JSONObject();
            try {
                body.put("MethodCall", "topNew");
                JSONObject params = new JSONObject();
                params.put("KeyGuid", keyGuid);
                params.put("ProCorpType", corpType);
                body.put("Project", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "POST参数: " + body.toString());
            requestProgress(body);
        } else if (id != null) {
            JSONObject body = new JSONObject();
            try {
                body.put("MethodCall", "detail");
                JSONObject params = new JSONObject();
                params.put("ID", id);
                body.put("Project", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "POST参数: " + body.toString());
            requestProgress(body);
        }

    }

    private String corpType;

    /**
     * Posts the JSON body on the io scheduler, parses the reply with Gson on the way, and delivers
     * the parsed result on the main thread. The progress dialog field is shared with
     * submitProgress and uploadPhoto, so whichever runs first creates it with its own message and
     * later calls only show it again.
     */
    private void requestProgress(final JSONObject body) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(CorpProProgressDetailActivity.this, null, "获取数据中...", true);
        } else {
            progressDialog.show();
        }

        Observable.create(new Observable.OnSubscribe<String>() {


            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The source emits exactly one value and never calls onCompleted. So onNext and
                // onError are the paths that dismiss the dialog.
                String result = HttpUtils.postJsonWithTag("http://203.0.113.23/flyapp/ProjectProgress/ProjectProgress.ashx", body, TAG);
                subscriber.onNext(result);
            }
        }).map(new Func1<String, ProgressDetailBean>() {
            @Override
            public ProgressDetailBean call(String s) {
                Log.i(TAG, "call: " + s);
                // Gson returns null for a null reply, and onNext skips a null bean. An exception
                // from the request or the parse arrives in onError instead.
                return new Gson().fromJson(s, ProgressDetailBean.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProgressDetailBean>() {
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
                        ToastUtil.show(CorpProProgressDetailActivity.this, e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ProgressDetailBean detailBean) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (detailBean != null) {
                            // Only the code "200" fills the form. Any other code shows the
                            // server's msg, and the form stays as it was.
                            if ("200".equals(detailBean.getCode())) {
                                showDetail(detailBean);
                            } else {
                                ToastUtil.show(CorpProProgressDetailActivity.this, detailBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Copies the header fields into the text views, then appends each picture to the list for its
     * type. The lists are not cleared first, so a second call would duplicate entries.
     */
    private void showDetail(ProgressDetailBean detailBean) {
        ProgressDetailBean.ResultlistBean resultlist = detailBean.getResultlist();
        gdName.setText(resultlist.getProName());
        bdChose.setText(resultlist.getProBidName());
        gdAddress.setText(resultlist.getProAdd());
        hbPerson.setText(resultlist.getProUserName());
        hbTime.setText(resultlist.getProDateTime());

        List<ProgressDetailBean.ResultlistBean.ProPicListBean> list = resultlist.getProPicList();
        for (int i = 0; i < list.size(); i++) {
            // Types other than 1, 2 and 3 match no case and are dropped. PicType is stored back as
            // a string, for example 2 becomes "2", to match the strings uploadPhoto assigns.
            switch (list.get(i).getPicType()) {
                case 1:
                    ProgressPicture picture1 = new ProgressPicture();
                    picture1.PicType = "" + list.get(i).getPicType();
                    picture1.PicContent = list.get(i).getPicContent();
                    picture1.PicUrl = list.get(i).getPicUrl();
                    picture1.PicProSingleName = list.get(i).getPicProSingleName();
                    panoramaList.add(picture1);
                    break;
                case 2:
                    ProgressPicture picture2 = new ProgressPicture();
                    picture2.PicType = "" + list.get(i).getPicType();
                    picture2.PicContent = list.get(i).getPicContent();
                    picture2.PicUrl = list.get(i).getPicUrl();
                    picture2.PicProSingleName = list.get(i).getPicProSingleName();
                    buildingList.add(picture2);
                    break;
                case 3:
                    ProgressPicture picture3 = new ProgressPicture();
                    picture3.PicType = "" + list.get(i).getPicType();
                    picture3.PicContent = list.get(i).getPicContent();
                    picture3.PicUrl = list.get(i).getPicUrl();
                    picture3.PicProSingleName = list.get(i).getPicProSingleName();
                    constructionList.add(picture3);
                    break;
            }


        }
        showSceneList();
    }

    /**
     * The checked-change listener fires only when the selection changes. This call draws the
     * panorama list once after loading, and only when rg1 is already checked.
     */
    private void showSceneList() {
        if (rg1.isChecked()) {
            showPictureList(panoramaList, "项目全景暂无数据,请切换查看");
        }
    }

    /**
     * Sets up a horizontal strip of thumbnails. Each list change swaps in a new adapter rather
     * than updating this one.
     */
    private void initRecyclerView() {
        initLoadingDialog();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProgress.setLayoutManager(layoutManager);
        rvProgress.setItemAnimator(new DefaultItemAnimator());
    }

    private void initLoadingDialog() {
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View contentView = View.inflate(getBaseContext(), R.layout.fragment_loading, null);
        loadingDialog.setView(contentView);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initToolbarAndTabs() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // Each button maps to one of the three loaded lists. Switching replaces whatever the
        // RecyclerView showed, including thumbnails of photos added on this screen.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg1:
                        showPictureList(panoramaList, "项目全景暂无数据");
                        break;
                    case R.id.rg2:
                        showPictureList(buildingList, "在建楼座暂无数据");
                        break;
                    case R.id.rg3:
                        showPictureList(constructionList, "施工部位暂无数据");
                        break;
                }
            }
        });
    }

    /**
     * With pictures, it shows the first entry's single name, description and image, and a tap on
     * item n shows entry n. These fill singleChose and picDescribe, the two fields that the
     * add-photo check requires. An empty or null list clears them, so a single and a description
     * must be entered again.
     */
    private void showPictureList(final List<ProgressPicture> pictures, String warrning) {
        if (pictures != null && pictures.size() > 0) {
            pictureAdapter = new ProgressPictureAdapter(this, pictures);
            rvProgress.setAdapter(pictureAdapter);
            rvProgress.setVisibility(View.VISIBLE);
            singleChose.setText(pictures.get(0).getPicProSingleName());
            picDescribe.setText(pictures.get(0).getPicContent());
            Picasso.with(this).load(pictures.get(0).getPicUrl())
                    .placeholder(R.mipmap.ic_mr).into(picture);
            pictureAdapter.setClickListener(new ProgressPictureAdapter.ProgressItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    singleChose.setText(pictures.get(position).getPicProSingleName());
                    picDescribe.setText(pictures.get(position).getPicContent());
                    Picasso.with(CorpProProgressDetailActivity.this).load(pictures.get(position).getPicUrl())
                            .placeholder(R.mipmap.ic_mr).into(picture);
                }
            });
        } else {
            singleChose.setText("");
            picDescribe.setText("");
            picture.setImageResource(R.mipmap.ic_mr);
            // INVISIBLE keeps the strip's space in the layout, so the screen does not shift
            // between tabs.
            rvProgress.setVisibility(View.INVISIBLE);
            showToast(warrning);
        }
    }

    /**
     * A photo needs a single and a description first, since uploadPhoto copies both into the
     * picture entry. From SDK 23 on the permission request runs first and the dialog follows from
     * onRequestPermissionsResult. Below 23 the dialog opens directly.
     */
    @OnClick(R.id.add_pic)
    public void onClick() {
        if (TextUtils.isEmpty(singleChose.getText().toString())) {
            showToast("请先选择单体");
        } else if (TextUtils.isEmpty(picDescribe.getText().toString())) {
            showToast("请加入照片描述");
        } else if (Build.VERSION.SDK_INT >= 23) {
            PermissionHelper.requestCameraPermission(this);
        } else {
            showPhotoDialog();
        }

    }

    //添加 修改工地进度右上角按钮
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A non-null id gives the modify menu. Without one the other menu is used, and there the
        // submit item chooses between "add" and "update".
        if (id != null) {
            getMenuInflater().inflate(R.menu.menu_modify, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_edit_noticeyy, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://toolbar返回键
                finish();
                break;
            case R.id.menu_item_submit://提交新增
                // An id that is present but empty counts as a new report and goes out as "add".
                if (id != null && (!id.isEmpty())) {
                    submitProgress(buildAddBody("update"));
                } else {
                    submitProgress(buildAddBody("add"));
                }
                break;
            case R.id.menu_item_modify://提交修改
                submitProgress(buildUpdateBody());
                break;
        }
        return true;
    }

    /**
     * Posts the body string on the io scheduler and handles the parsed CollectionResult on the
     * main thread. The dialog is dismissed in onNext or onError, for the same single-emission
     * reason as in requestProgress.
     */
    private void submitProgress(final String body) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在提交...", true);
        } else {
            progressDialog.show();
        }
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Log.i(TAG, "POST参数: " + body.toString());
                String result = HttpUtils.postStringWithTag("http://203.0.113.23/flyapp/ProjectProgress/ProjectProgress.ashx", body, TAG);
                subscriber.onNext(result);
            }
        }).map(new Func1<String, CollectionResult>() {
            @Override
            public CollectionResult call(String s) {
                Log.i(TAG, "call: " + s);
                return new Gson().fromJson(s, CollectionResult.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionResult>() {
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
                        ToastUtil.show(CorpProProgressDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(CollectionResult collectionResult) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // "200" shows the message and closes the screen. "500" shows the message
                        // and keeps the form for another try. Any other code does nothing visible.
                        if ("200".equals(collectionResult.getCode())) {
                            ToastUtil.show(CorpProProgressDetailActivity.this, collectionResult.getMsg());
                            finish();
                        } else if ("500".equals(collectionResult.getCode())) {
                            ToastUtil.show(CorpProProgressDetailActivity.this, collectionResult.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds the Gson payload for the given MethodCall from the form text, the ids set by the
     * pickers and the logged-in user. ProCorpType is always "15". proGuid and bidGuid are null or
     * empty until the pickers return, and are sent as they are.
     */
    private String buildAddBody(String operation) {
        PostBean postBean = new PostBean();
        postBean.setMethodCall(operation);
        PostBean.ProjectBean projectBean = new PostBean.ProjectBean();
        projectBean.setProName(gdName.getText().toString());
        projectBean.setProGuid(proGuid);
        projectBean.setProBidName(bdChose.getText().toString());
        projectBean.setProBidGuid(bidGuid);
        projectBean.setProAdd(gdAddress.getText().toString());
        projectBean.setProUserID(user.ID);
        projectBean.setProUserName(user.Users_PersonName);
        projectBean.setProCorpType("15");
        List<PostBean.ProjectBean.ProPicListBean> proPicListBeans = new ArrayList<>();
        // The three loaded lists are appended to a copy of the pictureList field after the photos
        // taken on this screen, so the body lists new photos first and loaded ones after. The field
        // itself keeps only the photos taken on this screen.
        List<ProgressPicture> pictureList = new ArrayList<>(this.pictureList);
        pictureList.addAll(panoramaList);
        pictureList.addAll(buildingList);
        pictureList.addAll(constructionList);
        for (int j = 0; j < pictureList.size(); j++) {
            PostBean.ProjectBean.ProPicListBean picListBean = new PostBean.ProjectBean.ProPicListBean();
            picListBean.setPicType(pictureList.get(j).getPicType());
            picListBean.setPicContent(pictureList.get(j).getPicContent());
            picListBean.setPicUrl(pictureList.get(j).getPicUrl());
            // A photo added here has PicBase64Url set, and that replaces the URL. Loaded pictures
            // have no base64, so their server PicUrl is sent unchanged.
            if (pictureList.get(j).PicBase64Url != null) picListBean.setPicUrl(pictureList.get(j).PicBase64Url);
            picListBean.setPicProSingleName(pictureList.get(j).getPicProSingleName());
            picListBean.setPicProSingleGuid(pictureList.get(j).getPicProSingleGuid());
            proPicListBeans.add(picListBean);
        }
        projectBean.setProPicList(proPicListBeans);
        postBean.setProject(projectBean);
        String postString = new Gson().toJson(postBean);
        return postString;
    }

    /**
     * Same fields as buildAddBody, plus ID. Only pictureList is sent, which holds the photos taken
     * on this screen.
     */
    private String buildUpdateBody() {
        PostBean postBean = new PostBean();
        postBean.setMethodCall("update");
        PostBean.ProjectBean projectBean = new PostBean.ProjectBean();
        projectBean.setID(id);
        projectBean.setProName(gdName.getText().toString());
        projectBean.setProGuid(proGuid);
        projectBean.setProBidName(bdChose.getText().toString());
        projectBean.setProBidGuid(bidGuid);
        projectBean.setProAdd(gdAddress.getText().toString());
        projectBean.setProUserID(user.ID);
        projectBean.setProUserName(user.Users_PersonName);
        projectBean.setProCorpType("15");
        List<PostBean.ProjectBean.ProPicListBean> proPicListBeans = new ArrayList<>();


        // Unlike buildAddBody, the loaded panorama, building and construction lists are left out
        // of this body.
        for (int j = 0; j < pictureList.size(); j++) {
            PostBean.ProjectBean.ProPicListBean picListBean = new PostBean.ProjectBean.ProPicListBean();
            picListBean.setPicType(pictureList.get(j).getPicType());
            picListBean.setPicContent(pictureList.get(j).getPicContent());
            picListBean.setPicUrl(pictureList.get(j).getPicUrl());
            if (pictureList.get(j).PicBase64Url != null) picListBean.setPicUrl(pictureList.get(j).PicBase64Url);
            picListBean.setPicProSingleName(pictureList.get(j).getPicProSingleName());
            picListBean.setPicProSingleGuid(pictureList.get(j).getPicProSingleGuid());
            proPicListBeans.add(picListBean);
        }
        projectBean.setProPicList(proPicListBeans);
        postBean.setProject(projectBean);
        String postString = new Gson().toJson(postBean);
        return postString;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            // The check needs at least two results with the first two granted. Fewer than two
            // results, or any denial among them, shows the failure dialog instead of the photo
            // choice.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "onRequestPermissionsResult: 权限申请成功");
                showPhotoDialog();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("权限申请失败")
                        .setMessage("请在权限管理中手动开启建管通的拍照权限，否则无法正常使用工地现场、报告取证等功能")
                        .setPositiveButton("确定", null)
                        .show();
            }
        }
    }

    /**
     * 显示选择拍照、相册的dialog
     */
    private void showPhotoDialog() {
        photoDialog = DialogUtils.createPhotoSelectDialog(CorpProProgressDetailActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_take_photo) {
                    //拍照
                    takePhoto();
                } else if (v.getId() == R.id.btn_scan_photo) {
                    //从相册选择
                    pickPhoto();
                }
            }
        });
        photoDialog.show();
    }


    void takePhoto() {
        photoDialog.dismiss();
        // The camera writes to the fixed path goodsImagePath. The directory must exist, and an
        // earlier capture is deleted so the file read on return is the new one.
        File captureImageDir = new File(ImageUploader.cameraImageDir);
        if (!captureImageDir.exists()) {
            captureImageDir.mkdirs();
        }
        File captureFile = new File(ImageUploader.goodsImagePath);
        if (captureFile.exists()) {
            captureFile.delete();
        }
        Uri capturedImageUri = Uri.fromFile(captureFile);
        //调用相机拍摄
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
        // Request code 4 brings the capture back through handleResult, which uploads
        // goodsImagePath itself, because this intent returns no data.
        startActivityForResult(cameraIntent, 4);
    }

    void pickPhoto() {
        photoDialog.dismiss();
        //调用相册
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 6 returns a content Uri, which handleResult resolves to a file path before
        // uploading.
        startActivityForResult(photoPickerIntent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "*requestCode-->*" + requestCode + "resultCode-->" + resultCode + "data-->" + data);
        handleResult(requestCode, resultCode, data);
    }

    private void handleResult(int requestCode, int resultCode, Intent data) {
        // The request codes pair with the starts in this class: 100 is the single picker, 4 the
        // camera, 6 the gallery, 65 the project search and 101 the bid picker. A cancelled result
        // is ignored for all but 65, which handleSelectResult guards with its null check.
        if (requestCode == 100
                && resultCode == Activity.RESULT_OK) {//选择单体
            singleTitle = data.getStringExtra("Title");
            singleGuid = data.getStringExtra("KeyGUID");
            singleChose.setText(singleTitle);
        } else if (requestCode == 4
                && resultCode == Activity.RESULT_OK) {//拍照
            Log.i(TAG, "onActivityResult: 拍照成功");
            uploadPhoto(ImageUploader.goodsImagePath);
        } else if (requestCode == 6
                && resultCode == Activity.RESULT_OK) {//选择相册照片
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // The DATA column gives the file path that uploadPhoto needs. With no cursor or no
            // row, filePath stays null and nothing is uploaded.
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            String filePath = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        filePath = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
            if (filePath != null) {
                uploadPhoto(filePath);
            }
        } else if (requestCode == 65) {//选择项目返回
            handleSelectResult(data);
        } else if (requestCode == 101 && data != null) {//选择标段
            bdChose.setText(data.getStringExtra("BidName"));
            bidGuid = data.getStringExtra("BKeyGuid");
        }
    }

    /**
     * Compresses the file through ImageUploader and, on success, records it as a new picture
     * entry. It takes the current single name, description and checked tab at that moment, so
     * changing them later does not alter entries already added.
     */
    private void uploadPhoto(String filePath) {
        File img = new File(filePath);
        ImageUploader.compressImage(img, new ImageUploader.UploadCallback() {
            @Override
            public void onStart() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(CorpProProgressDetailActivity.this, null, "正在上传...", true);
                } else {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(String base64Img, File imgPath) {
                Log.i(TAG, "base64：" + base64Img);
                Log.i(TAG, "img：" + imgPath.getAbsolutePath());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (imgPath != null) {
                    final Bitmap bitmpa = BitmapFactory.decodeFile(imgPath.getAbsolutePath());
                    picture.setVisibility(View.VISIBLE);
                    picture.setImageBitmap(bitmpa);
                    bitmaps.add(bitmpa);
                    // Each success rebuilds the adapter over all bitmaps so far, so the strip then
                    // shows every photo added on this screen instead of the loaded list.
                    imageAdapter = new ProgressImageAdapter(CorpProProgressDetailActivity.this, bitmaps);
                    rvProgress.setVisibility(View.VISIBLE);
                    rvProgress.setAdapter(imageAdapter);
                    imageAdapter.setListener(new ProgressImageAdapter.ItemViewClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            picture.setImageBitmap(bitmaps.get(position));
                        }
                    });
                    ProgressPicture progressPicture = new ProgressPicture();
                    progressPicture.PicBase64Url = base64Img;
                    progressPicture.PicBitmap = bitmpa;
                    progressPicture.PicUrlpath = imgPath.getAbsolutePath();
                    progressPicture.PicContent = picDescribe.getText().toString();
                    progressPicture.PicProSingleName = singleChose.getText().toString();
                    // The mapping is the reverse of showDetail: rg1 gives "1", rg2 gives "2", and
                    // anything else gives "3".
                    if (rg1.isChecked()) {
                        //全景
                        progressPicture.PicType = "1";
                    } else if (rg2.isChecked()) {
                        //楼座
                        progressPicture.PicType = "2";
                    } else {
                        //施工部位
                        progressPicture.PicType = "3";
                    }
                    progressPicture.PicProSingleGuid = singleGuid;
                    // This is the only place pictureList grows. Both body builders read it, so
                    // each photo that succeeds here is sent on submit.
                    pictureList.add(progressPicture);
                    Log.i(TAG, "photo-->：" + progressPicture.toString());
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, File imgPath) {
                Log.i(TAG, "照片路径：" + imgPath.getAbsolutePath());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void handleSelectResult(Intent data) {
        if (data != null) {
            String title = data.getStringExtra("ProName");
            latLng = data.getParcelableExtra("LatLng");
            address = data.getStringExtra("address");
            proGuid = data.getStringExtra("keyGUid");
            prjNum = data.getStringExtra("PrjNum");
            Log.e(TAG, "LatLng-->" + latLng + "--title-" + title);
            // proGuid and prjNum are stored even when the form is not filled. A non-null prjNum
            // already unlocks the bid and single pickers.
            if (!TextUtils.isEmpty(title) && latLng != null) {
                fillProjectInfo(title, latLng, address);
            }
        }
    }

    private void fillProjectInfo(String title, LatLng latLng, String address) {
        gdName.setText(title);
        gdAddress.setText(address);
        // The reporter name shown comes from Users_PersonName, the same field the submitted bodies send.
        hbPerson.setText(user.Users_PersonName);
        // Runs on the thread pool so the date fetch does not wait behind other AsyncTasks on the
        // default serial executor.
        new ServerDateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick({R.id.rl_gdName, R.id.rl_bdxz, R.id.rl_dtxz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gdName:
                startActivityForResult(new Intent(this, SearchTitleActivity.class), 65);
                break;
            case R.id.rl_bdxz:
                // The bid and single pickers both need prjNum, which only the project search
                // result (request code 65) sets.
                if (prjNum == null) {
                    showToast("请先选择项目名称");
                    return;
                } else {
                    Intent intent = new Intent(this, BDXZActivity.class);
                    intent.putExtra("PrjNum", prjNum);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.rl_dtxz:
                if (prjNum == null) {
                    showToast("请先选择项目名称");
                    return;
                } else {
                    Intent intent = new Intent(this, MonomerChoiceActivity.class);
                    intent.putExtra("PrjNum", prjNum);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    /**
     * Fetches the server time for the report time field. This dialog is a field of the task and is
     * separate from the activity's progressDialog.
     */
    class ServerDateTask extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CorpProProgressDetailActivity.this,R.style.MyDialogStyle);
            progressDialog.setTitle("正在获取网络时间...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ServerDate", "get");
            String jsonString = HttpUtils.postMap("http://203.0.113.23/flyapp/ServerDate/GetServerDate.ashx", params);
            return jsonString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "服务器时间 " + result);
            try {
                JSONObject object = new JSONObject(result);
                // A reply without a "code" or "ServerDate" key throws JSONException and takes the
                // same fallback path as a non-200 code.
                if (object.getString("code").equals("200")) {
                    serverDate = object.getString("ServerDate");
                    hbTime.setText(serverDate);
                } else {
                    ToastUtil.show(CorpProProgressDetailActivity.this, object.getString("msg"));
                    // The throw sends the non-200 case into the catch, so both failures end with
                    // the local time from DateUtils2.currentMinute in hbTime.
                    throw new JSONException(object.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                serverDate = DateUtils2.currentMinute();
                hbTime.setText(serverDate);
            }
            progressDialog.dismiss();
        }
    }


}
