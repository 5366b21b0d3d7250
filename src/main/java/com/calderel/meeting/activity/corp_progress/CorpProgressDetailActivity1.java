/*
 * Shows a progress record in one of three modes and, where allowed, lets the user edit it and send
 * it to the server. Intent extras choose the mode: corpType loads a read-only record, ID loads an
 * editable record with a modify menu, and neither starts a new record with a submit menu. Pictures
 * are kept in three lists, one per radio tab, and the checked tab decides which list every click,
 * dialog and text watcher works on. Photos taken or picked are compressed and given a description,
 * then appended to the checked tab's list, and currentIndex becomes the picture being shown.
 * InputWatcher copies edits of the description and single-item fields back into the picture at
 * currentIndex. Submitting concatenates the three lists into a Gson-built JSON body and posts it
 * off the main thread.
 */
package com.calderel.meeting.activity.corp_progress;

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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 进度记录详情及上传界面
 */
public class CorpProgressDetailActivity1 extends BaseAppCompatActivity {

    private static final String logTag = CorpProgressDetailActivity1.class.getSimpleName();
    /**
     * Sent with the camera intent and matched in handleActivityResult, which then reads the image
     * from ImageUploader's fixed path.
     */
    private static final int RQ_CODE_TAKE_PHOTO = 4;
    /**
     * Sent with the gallery pick intent; the result's content Uri is resolved to a file path in
     * handleActivityResult.
     */
    private static final int RQ_CODE_PICK_IMAGE = 6;
    /**
     * Result of MonomerChoiceActivity. Its title and guid go into singleChose and into the picture
     * at currentIndex of the checked tab.
     */
    private static final int RQ_CODE_SINGLE_CHOICE = 100;
    /**
     * Result of SearchTitleActivity. It is handled whatever the result code, and
     * handleSelectedLocation itself checks data for null.
     */
    private static final int RQ_CODE_SEARCH_ADDRESS = 65;
    /**
     * Result of BDXZActivity. It is applied whenever data is non-null, whatever the result code.
     */
    private static final int RQ_CODE_BD_CHOICE = 101;
    /**
     * The photo dialog opens after a permission answer only when the result carries this request
     * code.
     */
    private static final int RQ_CODE_CAMERA_PERMISSION = 0;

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

    /**
     * rg1, rg2 and rg3 stand for PicType "1", "2" and "3". Most branches test rg1, then rg2, and
     * treat every other state as the third tab.
     */
    @Bind(R.id.rg1)
    RadioButton rg1;
    @Bind(R.id.rg2)
    RadioButton rg2;
    @Bind(R.id.rg3)
    RadioButton rg3;
    @Bind(R.id.rg_group)
    RadioGroup rgGroup;
    /**
     * A horizontal strip of the checked tab's pictures. Tapping an item shows it in picture, and
     * in editable modes a long press offers deletion.
     */
    @Bind(R.id.rv_progress)
    RecyclerView rvProgress;

    /**
     * Shows and edits the description of the picture at currentIndex; its watcher writes each
     * change back into that picture.
     */
    @Bind(R.id.pic_describe)
    EditText picDescribe;
    @Bind(R.id.picture)
    ImageView picture;
    @Bind(R.id.add_pic)
    ImageView addPic;
    @Bind(R.id.rl_gdName)
    RelativeLayout rlGdName;
    @Bind(R.id.ivArrow1)
    ImageView ivArrow1;
    @Bind(R.id.ivArrow2)
    ImageView ivArrow2;
    @Bind(R.id.et_content)
    EditText etContent;


    private AlertDialog alertDialog;
    /**
     * Replaced by a new adapter on each showPictures call, so bindAdapter must run after it to
     * attach the click listeners again.
     */
    private ProgressPictureAdapter dictoryAdapter;
    /**
     * Created anew by each showPhotoDialog call. takePhoto and pickPhoto dismiss it, so they may
     * only run from its buttons.
     */
    private Dialog photoDialog;
    private Dialog deleteDialog;
    private LatLng latLng;
    private User user;
    private String address;
    private String projectGuid;
    private String prjNum;
    private boolean pendingEdit = false;
    private List<Bitmap> bitmaps = new ArrayList<>();          //图片集合
    /**
     * Pictures of the first tab. buildRequestJson sends this list first, then buildingList, then
     * constructionList.
     */
    private List<ProgressPicture> sceneList = new ArrayList<>();          //图片集合
    private List<ProgressPicture> buildingList = new ArrayList<>();          //图片集合
    private List<ProgressPicture> constructionList = new ArrayList<>();          //图片集合
    /**
     * The "" default does not survive onCreate, where getStringExtra returns null when the extra
     * is absent; onCreateOptionsMenu and the mode choice rely on that null.
     */
    private String id = "";
    private InputWatcher picDescribeWatcher;
    private InputWatcher singleChoseWatcher;
    private String serverDate;
    /**
     * Set from the bid choice result; only an "add" request sends it.
     */
    private String bidGuid="";
    private String title="";
    /**
     * Set by the single-item choice and copied into each photo created afterwards.
     */
    private String singleGuid = "";
    /**
     * Shared by loadDetail, submitProject and uploadPhoto. It is created by whichever runs first
     * and only re-shown later, so its message stays the first one; for example, after loadDetail
     * creates it, submitting shows the loading text again.
     */
    private ProgressDialog progressDialog;
    private List<ProgressPicture> allPictures = new ArrayList<>();
    private String keyGuid = "";
    /**
     * Non-null means read-only: the photo button is hidden, the rows and the description are
     * disabled, long-press delete is never attached, and no menu is inflated.
     */
    private String corpType;
    /**
     * Set only by fillDetail. An update needs it, which is why the modify menu item checks it for
     * null first.
     */
    private ProgressDetailBean.ResultlistBean detail;
    private String content;
    private InputWatcher etContentWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and initRecyclerView and initToolbar run before any load starts, because
        // the tab listener, the layout manager and the bound fields must exist when the results
        // arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corp_progress_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("ID");
        user = SessionManager.getInstance().getUser();
        Log.i(logTag, user.toString());
        initRecyclerView();
        initToolbar();
        corpType = getIntent().getStringExtra("corpType");
        keyGuid = getIntent().getStringExtra("KeyGuid");
        // corpType is tested before ID, so a launch that carries both opens in read-only mode,
        // though onCreateOptionsMenu still inflates the modify menu because id is non-null.
        if (corpType != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The "topNew" request identifies the record by KeyGuid and corpType instead of an
                // ID.
                jsonObject.put("MethodCall", "topNew");
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("ProGuid", keyGuid);
                jsonObject1.put("ProCorpType", corpType);
                jsonObject.put("Project", jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i(logTag, "POST参数: " + jsonObject.toString());
            loadDetail(jsonObject);

            //不能再编辑和添加
            addPic.setVisibility(View.GONE);
            // etContent is left enabled even in read-only mode; only the picture controls and the
            // two selection rows are locked.
            rlGdName.setEnabled(false);
            rlBdxz.setEnabled(false);
            rlDtxz.setEnabled(false);
            picDescribe.setEnabled(false);
        } else if (id != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MethodCall", "detail");
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("ID", id);
                jsonObject.put("Project", jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i(logTag, "POST参数: " + jsonObject.toString());
            //隐藏标段信息修改选项
            rlGdName.setEnabled(false);
            rlBdxz.setEnabled(false);
            ivArrow1.setVisibility(View.GONE);
            ivArrow2.setVisibility(View.GONE);
            loadDetail(jsonObject);
        } else {
            // A new record starts with empty lists, so this shows the placeholder and a hint while
            // the first tab is checked.
            showFirstTabEmpty();
        }
        //给相应的输入框添加输入监听
        picDescribeWatcher = new InputWatcher(picDescribe);
        singleChoseWatcher = new InputWatcher(singleChose);
        etContentWatcher = new InputWatcher(etContent);
        picDescribe.addTextChangedListener(picDescribeWatcher);
        singleChose.addTextChangedListener(singleChoseWatcher);
        etContent.addTextChangedListener(etContentWatcher);
    }

    @OnClick(R.id.add_pic)
    public void onClick() {
        // Permissions are requested first from API 23 on, and there the dialog opens from
        // onRequestPermissionsResult. Below API 23 it opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionHelper.requestCameraPermissions(this);
        } else {
            showPhotoDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RQ_CODE_CAMERA_PERMISSION) {
            // Expects at least two results, both granted. Fewer than two entries count as denied.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.i(logTag, "onRequestPermissionsResult: 权限申请成功");
                showPhotoDialog();
            } else {
                new AlertDialog.Builder(this).setTitle("权限申请失败")
                        .setMessage("请在权限管理中手动开启建管通的拍照权限，否则无法正常使用工地现场、报告取证等功能")
                        .setPositiveButton("确定", null)
                        .show();
            }
        }
    }

    /**
     * 弹出拍照对话框
     */
    private void showPhotoDialog() {
        // The shared dialog callback tells the camera button from the gallery button by view id.
        photoDialog = DialogUtils.createPhotoSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_take_photo) {
                    takePhoto();
                } else if (view.getId() == R.id.btn_scan_photo) {
                    pickPhoto();
                }
            }
        });
        photoDialog.show();
    }

    /**
     * 调用照相机
     */
    void takePhoto() {
        // The previous file at the fixed path is deleted so the camera writes a fresh image there.
        // Because EXTRA_OUTPUT is set, the result is read from that path and not from the returned
        // intent.
        photoDialog.dismiss();
        File dir = new File(ImageUploader.cameraImageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(ImageUploader.goodsImagePath);
        if (file.exists()) {
            file.delete();
        }
        Uri uri = Uri.fromFile(file);
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takeIntent, RQ_CODE_TAKE_PHOTO);
    }

    /**
     * 从相册选择照片
     */
    void pickPhoto() {
        photoDialog.dismiss();
        Intent intentPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentPick, RQ_CODE_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(logTag, "*requestCode-->*" + requestCode + "resultCode-->" + resultCode + "data-->" + data);
        // All result routing lives in handleActivityResult so that each request code is decoded in
        // one place.
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With an id, the modify menu appears. With neither id nor corpType, the submit menu
        // appears. With corpType alone, no menu items exist, so a read-only record offers no
        // submit.
        if (id != null) {
            getMenuInflater().inflate(R.menu.menu_modify, menu);
        } else if (corpType == null) {
            getMenuInflater().inflate(R.menu.menu_edit_noticeyy, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_submit:
                // An "add" request takes its project fields from the text views and the values set
                // by the choice screens, and the user from the session.
                String addJson = buildRequestJson("add");
                submitProject(addJson);
                break;
            case R.id.menu_item_modify:
                // buildRequestJson("update") reads detail directly, so without this check a tap
                // before the load finishes would throw.
                if (detail == null) {
                    showToast("数据未加载");
                    break;
                }
                String updateJson = buildRequestJson("update");
                submitProject(updateJson);
                break;
        }
        return true;
    }

    /**
     * 构造请求json
     *
     * @param type add表示提交 update表示修改
     */
    private String buildRequestJson(String type) {
        // allPictures is rebuilt on every call, so submitting twice does not send the pictures
        // twice.
        allPictures = new ArrayList<>();
        PostBean postBean = new PostBean();
        postBean.setMethodCall(type);

        PostBean.ProjectBean projectBean = new PostBean.ProjectBean();
        if (type.equals("update")) {
            // An update resends the loaded record's fields unchanged except ProContent, which
            // comes from etContent. The user id and corp type are turned into strings by
            // concatenating them with "".
            projectBean.setID(id);
            projectBean.setPrjNum(prjNum);
            projectBean.setProName(detail.getProName());
            projectBean.setProGuid(detail.getProGuid());
            projectBean.setProBidName(detail.getProBidName());
            projectBean.setProBidGuid(detail.getProBidGuid());
            projectBean.setProAdd(detail.getProAdd());
            projectBean.setProUserID(detail.getProUserID() + "");
            projectBean.setProUserName(detail.getProUserName());
            projectBean.setProCorpType(detail.getProCorpType() + "");
            content = etContent.getText().toString();
            projectBean.setProContent(content);
        } else {
            content = etContent.getText().toString();
            projectBean.setProContent(content);
            projectBean.setProName(gdName.getText().toString());
            projectBean.setProGuid(projectGuid);
            projectBean.setProBidName(bdChose.getText().toString());
            projectBean.setProBidGuid(bidGuid);
            projectBean.setProAdd(gdAddress.getText().toString());
            projectBean.setProUserID(user.ID);
            projectBean.setPrjNum(prjNum);
            projectBean.setProUserName(user.Users_PersonName);
            // A new record always gets the corp type "15".
            projectBean.setProCorpType("15");
        }

        List<PostBean.ProjectBean.ProPicListBean> picList = new ArrayList<>();
        allPictures.addAll(sceneList);
        allPictures.addAll(buildingList);
        allPictures.addAll(constructionList);

        Log.e(logTag, allPictures.toString());
        // A picture loaded from the server keeps its PicUrl. A new photo has no PicUrl, so its
        // base64 data is sent in the same PicUrl field. For example, two loaded pictures and one
        // new photo give two URLs and one base64 string.
        for (int i = 0; i < allPictures.size(); i++) {
            PostBean.ProjectBean.ProPicListBean proPicListBean = new PostBean.ProjectBean.ProPicListBean();
            proPicListBean.setPicType(allPictures.get(i).getPicType());
            proPicListBean.setPicContent(allPictures.get(i).getPicContent());
            if (allPictures.get(i).getPicUrl() == null || allPictures.get(i).getPicUrl().isEmpty()) {
                proPicListBean.setPicUrl(allPictures.get(i).PicBase64Url);
                Log.e(logTag, allPictures.get(i).PicBase64Url);
            } else {
                proPicListBean.setPicUrl(allPictures.get(i).getPicUrl());
            }
            proPicListBean.setPicProSingleName(allPictures.get(i).getPicProSingleName());
            proPicListBean.setPicProSingleGuid(allPictures.get(i).getPicProSingleGuid());
            picList.add(proPicListBean);
        }
        projectBean.setProPicList(picList);
        postBean.setProject(projectBean);
        return new Gson().toJson(postBean);
    }

    /**
     * 提交或者修改数据
     */
    private void submitProject(final String json) {
        if (progressDialog == null)
            progressDialog = ProgressDialog.show(this, null, "正在提交...", true);
        else
            progressDialog.show();
        // The post runs on the io scheduler, and the parsed result comes back on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Log.i(logTag, "POST参数: " + json.toString());
                String result = HttpUtils.postStringWithTag("http://203.0.113.10/mobileapp/ProjectProgress/ProjectProgress.ashx", json, logTag);
                subscriber.onNext(result);
            }
        }).map(new Func1<String, CollectionResult>() {
            @Override
            public CollectionResult call(String s) {
                Log.i(logTag, "call: " + s);
                // If parsing throws, RxJava routes the exception to onError, which shows its
                // message.
                CollectionResult collectionResult = new Gson().fromJson(s, CollectionResult.class);
                return collectionResult;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionResult>() {
                    @Override
                    public void onCompleted() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.show(CorpProgressDetailActivity1.this, e.getMessage());
                    }

                    @Override
                    public void onNext(CollectionResult collectionResult) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // "200" shows the server message and closes the screen. "500" shows the
                        // message and stays, so the user can retry. Any other code only hides the
                        // dialog.
                        if ("200".equals(collectionResult.getCode())) {
                            ToastUtil.show(CorpProgressDetailActivity1.this, collectionResult.getMsg());
                            finish();
                        } else if ("500".equals(collectionResult.getCode())) {
                            ToastUtil.show(CorpProgressDetailActivity1.this, collectionResult.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.rl_gdName, R.id.rl_bdxz, R.id.rl_dtxz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gdName:
                // The search screen returns the project name, coordinates, address, guid and
                // PrjNum, which handleSelectedLocation takes in.
                startActivityForResult(new Intent(this, SearchTitleActivity.class), RQ_CODE_SEARCH_ADDRESS);
                break;
            case R.id.rl_bdxz:
                // The bid list depends on prjNum, which is set by the project search or by
                // fillDetail.
                if (prjNum == null) {
                    showToast("请先选择项目名称");
                } else {
                    Intent intent = new Intent(this, BDXZActivity.class);
                    intent.putExtra("PrjNum", prjNum);
                    startActivityForResult(intent, RQ_CODE_BD_CHOICE);
                }
                break;
            case R.id.rl_dtxz:
                // Unlike the bid row, this row opens even when prjNum is null, and it passes that
                // null on.
                Intent intent = new Intent(this, MonomerChoiceActivity.class);
                intent.putExtra("PrjNum", prjNum);
                startActivityForResult(intent, RQ_CODE_SINGLE_CHOICE);
                break;
        }
    }

    /**
     * 处理项目地点搜索结果
     */
    private void handleSelectedLocation(Intent data) {
        // The fields are overwritten even when an extra is missing, which leaves them null. For
        // example, a result without PrjNum makes the bid row show its toast again.
        if (data != null) {
            String title = data.getStringExtra("ProName");
            latLng = data.getParcelableExtra("LatLng");
            address = data.getStringExtra("address");
            projectGuid = data.getStringExtra("keyGUid");
            prjNum = data.getStringExtra("PrjNum");
            Log.e(logTag, "LatLng-->" + latLng + "--title-" + title);
            // The views are updated only when both a title and coordinates came back.
            if (!TextUtils.isEmpty(title) && latLng != null) {
                showLocation(title, latLng, address);
            }
        }
    }


    /**
     * The first argument is shown as the project name and the third as the address. Selecting a
     * project also fetches the server time for hbTime.
     */
    private void showLocation(String address, LatLng latLng, String s) {   //显示项目地点 工地名称 地址
        gdName.setText(address);//工地名称
        gdAddress.setText(s);//工地地址
        hbPerson.setText(user.Users_PersonName);
        new ServerDateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 处理照片上传
     */
    private void uploadPhoto(String imgPath) {
        // compressImage reports progress through the callback. On success, the base64 string is
        // kept for the request and the compressed file is decoded into the preview.
        ImageUploader.compressImage(new File(imgPath), new ImageUploader.UploadCallback() {
            @Override
            public void onStart() {
                if (progressDialog == null)
                    progressDialog = ProgressDialog.show(CorpProgressDetailActivity1.this, null, "正在上传...", true);
                else
                    progressDialog.show();
            }

            @Override
            public void onSuccess(final String base64, File img) {
                Log.i(logTag, "base64：" + base64);
                Log.i(logTag, "img：" + img.getAbsolutePath());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (img != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
                    picture.setVisibility(View.VISIBLE);
                    picture.setImageBitmap(bitmap);    //本地图片
                    bitmaps.add(bitmap);
                    // The photo takes the current description and single-item values. It is not
                    // added to any list until a button in the description dialog is pressed.
                    final ProgressPicture photo = new ProgressPicture();
                    photo.PicBase64Url = base64;//post时存在base64
                    photo.PicBitmap = bitmap;//列表点击显示的bitmap
                    photo.PicUrlpath = img.getAbsolutePath();
                    photo.PicContent = picDescribe.getText().toString();//这里取的是图片旁边的text
                    photo.PicProSingleName = singleChose.getText().toString();
                    photo.PicProSingleGuid = singleGuid;

                    // The checked tab decides both the photo's PicType and the list it will join.
                    if (rg1.isChecked()) {
                        photo.PicType = "1";
                        showDescribeDialog(sceneList, photo);
                    } else if (rg2.isChecked()) {
                        photo.PicType = "2";
                        showDescribeDialog(buildingList, photo);
                    } else {
                        photo.PicType = "3";
                        showDescribeDialog(constructionList, photo);
                    }
                    Log.i(logTag, "photo-->：" + photo.toString());
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, File img) {
                Log.i(logTag, "照片路径：" + img.getAbsolutePath());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 弹出图片描述框
     */
    private void showDescribeDialog(final List<ProgressPicture> list, final ProgressPicture photo) {
        // The dialog cannot be dismissed by back or an outside tap, so one of its two buttons
        // always runs and the photo is always added. Confirm keeps the typed text, and cancel
        // stores an empty description.
        final Dialog dialog = new Dialog(this, R.style.default_dialog_style);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_photo_flag, null);
        dialog.setContentView(v);

        final EditText textView = (EditText) v.findViewById(R.id.tv_content);
        final Button cancelBtn = (Button) v.findViewById(R.id.cancel_btn);
        final Button commitBtn = (Button) v.findViewById(R.id.commit_btn);
        commitBtn.setText("确定");
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_btn:
                        photo.setPicContent(textView.getText().toString());
                        // currentIndex still points at the previously shown picture here. With the
                        // watcher off, setting picDescribe does not overwrite that picture's
                        // description.
                        textWatchEnabled = false;//禁用watcher
                        picDescribe.setText(photo.getPicContent());
                        textWatchEnabled = true;
                        list.add(photo);
                        // The new photo becomes current. For example, adding to a list of 2 makes
                        // the size 3 and currentIndex 2.
                        currentIndex = list.size() - 1;
                        showPictures(list);
                        dialog.cancel();
                        break;
                    case R.id.cancel_btn:
                        photo.setPicContent("");
                        textWatchEnabled = false;
                        picDescribe.setText(photo.getPicContent());
                        textWatchEnabled = true;
                        list.add(photo);
                        currentIndex = list.size() - 1;
                        showPictures(list);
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
     * 加载图片
     */
    private void showPictures(List<ProgressPicture> list) {
        // Each call builds a new adapter over the given list. showCurrentTab then attaches the
        // click listeners to it.
        dictoryAdapter = new ProgressPictureAdapter(this, list);
        rvProgress.setVisibility(View.VISIBLE);
        rvProgress.setAdapter(dictoryAdapter);
        showCurrentTab();
    }

    /**
     * index is a position in the checked tab's list. Only an empty list is guarded against.
     */
    private void removePicture(int index) {
        if (rg1.isChecked()) {
            if (sceneList.size() != 0) {
                sceneList.remove(index);
            }
        } else if (rg2.isChecked()) {
            if (buildingList.size() != 0) {
                buildingList.remove(index);
            }
        } else {
            if (constructionList.size() != 0) {
                constructionList.remove(index);
            }
        }
    }

    /**
     * 图片删除确认对话框
     */
    private void confirmDelete(final int position) {
        deleteDialog = DialogUtils.createExitDialog(this, "    是否删除    ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_btn:
                        //确认删除图片
                        removePicture(position);
                        // After removal the tab is redrawn. A non-empty list shows its first
                        // picture; an empty one shows the placeholder and a toast.
                        dictoryAdapter.notifyDataSetChanged();
                        if (rg1.isChecked()) {
                            showPicturesOrEmpty(sceneList, "项目全景暂无数据");
                        } else if (rg2.isChecked()) {
                            showPicturesOrEmpty(buildingList, "在建楼座暂无数据");
                        } else {
                            showPicturesOrEmpty(constructionList, "施工部位暂无数据");
                        }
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
     * 加载详情数据
     *
     * @param jsonObject 请求参数
     */
    private void loadDetail(final JSONObject jsonObject) {
        if (progressDialog == null)
            progressDialog = ProgressDialog.show(this, null, "获取数据中...", true);
        else
            progressDialog.show();
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String result = HttpUtils.postJsonWithTag("http://203.0.113.10/mobileapp/ProjectProgress/ProjectProgress.ashx", jsonObject, logTag);
                subscriber.onNext(result);
            }
        })
                .map(new Func1<String, ProgressDetailBean>() {
                    @Override
                    public ProgressDetailBean call(String s) {
                        Log.i(logTag, "call: " + s);
                        ProgressDetailBean bean = new Gson().fromJson(s, ProgressDetailBean.class);
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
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
                        ToastUtil.show(CorpProgressDetailActivity1.this, e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ProgressDetailBean bean) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Gson returns null for an empty response body, and this check stops that
                        // null from reaching fillDetail.
                        if (bean == null) {
                            return;
                        }
                        if ("200".equals(bean.getCode())) {
                            fillDetail(bean);
                        } else {
                            ToastUtil.show(CorpProgressDetailActivity1.this, bean.getMsg());
                        }
                    }
                });
    }

    private void fillDetail(ProgressDetailBean bean) {
        // Pictures are appended to the existing lists and sorted by PicType 1, 2 or 3; any other
        // type is dropped. prjNum is also taken from the record, which lets the bid row work.
        detail = bean.getResultlist();
        gdName.setText(detail.getProName());
        bdChose.setText(detail.getProBidName());
        gdAddress.setText(detail.getProAdd());
        hbPerson.setText(detail.getProUserName());
        hbTime.setText(detail.getProDateTime());
        prjNum = detail.getPrjNum();
        etContent.setText(detail.getProContent());
        List<ProgressDetailBean.ResultlistBean.ProPicListBean> pics = detail.getProPicList();
        for (int i = 0; i < pics.size(); i++) {
            int picType = pics.get(i).getPicType();
            if (picType == 1) {
                ProgressPicture progressPicture = new ProgressPicture();
                progressPicture.PicType = "" + pics.get(i).getPicType();
                progressPicture.PicContent = pics.get(i).getPicContent();
                progressPicture.PicUrl = pics.get(i).getPicUrl();
                progressPicture.PicProSingleName = pics.get(i).getPicProSingleName();
                progressPicture.PicProSingleGuid = pics.get(i).getPicProSingleGuid();
                sceneList.add(progressPicture);
            } else if (picType == 2) {
                ProgressPicture progressPicture = new ProgressPicture();
                progressPicture.PicType = "" + pics.get(i).getPicType();
                progressPicture.PicContent = pics.get(i).getPicContent();
                progressPicture.PicUrl = pics.get(i).getPicUrl();
                progressPicture.PicProSingleName = pics.get(i).getPicProSingleName();
                progressPicture.PicProSingleGuid = pics.get(i).getPicProSingleGuid();
                buildingList.add(progressPicture);
            } else if (picType == 3) {
                ProgressPicture progressPicture = new ProgressPicture();
                progressPicture.PicType = "" + pics.get(i).getPicType();
                progressPicture.PicContent = pics.get(i).getPicContent();
                progressPicture.PicUrl = pics.get(i).getPicUrl();
                progressPicture.PicProSingleName = pics.get(i).getPicProSingleName();
                progressPicture.PicProSingleGuid = pics.get(i).getPicProSingleGuid();
                constructionList.add(progressPicture);
            }
        }
        showFirstTabEmpty();
    }

    private void showFirstTabEmpty() {
        // This acts only while the first tab is checked, which is the state at start-up.
        if (rg1.isChecked()) {
            showPicturesOrEmpty(sceneList, "项目全景暂无数据,请切换查看");
        }
    }

    private void showPicturesOrEmpty(List<ProgressPicture> pictures, String warning) {
        // Clearing singleChose and picDescribe for an empty list also fires the watchers.
        // applyToList then returns early because the checked tab's list is empty.
        if (pictures != null && pictures.size() > 0) {
            showPictures(pictures);
            showCurrentTab();
            showPicture(pictures, 0);
        } else {
            singleChose.setText("");
            picDescribe.setText("");
            picture.setImageResource(R.mipmap.ic_mr);
            rvProgress.setVisibility(View.INVISIBLE);
            showToast(warning);
        }
    }

    private void showCurrentTab() {
        if (rg1.isChecked()) {
            if (sceneList.size() != 0) {
                bindAdapter(sceneList);
            }
        } else if (rg2.isChecked()) {
            if (buildingList.size() != 0) {
                bindAdapter(buildingList);
            }
        } else {
            if (constructionList.size() != 0) {
                bindAdapter(constructionList);
            }
        }
    }

    private void bindAdapter(final List<ProgressPicture> pictures) {
        dictoryAdapter.setClickListener(new ProgressPictureAdapter.ProgressItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showPicture(pictures, position);
            }
        });
        // Long-press delete is offered only outside read-only mode.
        if (corpType == null) {
            //长按删除图片
            dictoryAdapter.setLongClickListener(new ProgressPictureAdapter.ProgressItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    confirmDelete(position);
                }
            });
        }
    }

    private void showPicture(List<ProgressPicture> pictures, int x) {
        // currentIndex is set before the fields are filled, so the watchers fired by these setText
        // calls write the same values back into this same picture.
        currentIndex = x;
        Log.e(logTag, "pictures size" + pictures.size() + ",,currentIndex-->" + currentIndex);
        singleChose.setText(pictures.get(x).getPicProSingleName());
        picDescribe.setText(pictures.get(x).getPicContent());
        // A server picture is loaded through Picasso with the default image as placeholder and
        // error. A local bitmap is set directly, and with neither a bitmap nor a URL the preview
        // is cleared.
        if (pictures.get(x).getPicUrl() != null && !pictures.get(x).getPicUrl().isEmpty()) {
            Picasso.with(CorpProgressDetailActivity1.this).load("" + pictures.get(x).getPicUrl()).placeholder(R.mipmap.ic_mr).error(R.mipmap.ic_mr).into(picture);
        }
        if (pictures.get(x).PicBitmap != null || pictures.get(x).getPicUrl() == null || pictures.get(x).getPicUrl().isEmpty()) {
            picture.setImageBitmap(pictures.get(x).PicBitmap);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The loading dialog is built here as well, before the list is configured.
        initLoadingDialog();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProgress.setLayoutManager(mLayoutManager);
        rvProgress.setItemAnimator(new DefaultItemAnimator());
        rvProgress.setHasFixedSize(true);
    }

    private void initLoadingDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(getBaseContext(), R.layout.fragment_loading, null);
        alertDialog.setView(view);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 处理各页面返回的结果
     * singleChose 显示单体工程
     * picDescribe 显示照片描述
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen single item is written into the picture at currentIndex of the checked tab,
        // or only into the text view when that list is empty.
        if (requestCode == RQ_CODE_SINGLE_CHOICE && resultCode == RESULT_OK) {
            title = data.getStringExtra("Title");
            singleGuid = data.getStringExtra("KeyGUID");
            singleChose.setText(title);                     //单体选择
            if (rg1.isChecked()) {
                if (sceneList.size() != 0) {
                    sceneList.get(currentIndex).setPicProSingleName(title);
                    sceneList.get(currentIndex).setPicProSingleGuid(singleGuid);
                }
            } else if (rg2.isChecked()) {
                if (buildingList.size() != 0) {
                    buildingList.get(currentIndex).setPicProSingleName(title);
                    buildingList.get(currentIndex).setPicProSingleGuid(singleGuid);
                }
            } else {
                if (constructionList.size() != 0) {
                    constructionList.get(currentIndex).setPicProSingleName(title);
                    constructionList.get(currentIndex).setPicProSingleGuid(singleGuid);
                }
            }
        } else if (requestCode == RQ_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            Log.i(logTag, "onActivityResult: 拍照成功");
            // The camera result is read from the fixed path passed as EXTRA_OUTPUT, not from data.
            String imgPath = ImageUploader.goodsImagePath;  //获取的是本地图片地址  用图片地址获取到图片
            uploadPhoto(imgPath);
        } else if (requestCode == RQ_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            // The content Uri is resolved to a file path through the DATA column. If the query
            // finds no row, the path stays null and nothing is uploaded.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String imgPath = null;
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                imgPath = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (imgPath != null) {
                uploadPhoto(imgPath);
            }
        } else if (requestCode == RQ_CODE_SEARCH_ADDRESS) {
            handleSelectedLocation(data);
        } else if (requestCode == RQ_CODE_BD_CHOICE && data != null) {
            bdChose.setText(data.getStringExtra("BidName"));
            bidGuid = data.getStringExtra("BKeyGuid");
        }
    }

    private void initToolbar() {
        toolbar.setTitle("记录详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Switching tabs redraws from that tab's list and shows its first picture, or shows the
        // empty state with a tab-specific toast.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg1:
                        showPicturesOrEmpty(sceneList, "项目全景暂无数据");
                        break;
                    case R.id.rg2:
                        showPicturesOrEmpty(buildingList, "在建楼座暂无数据");
                        break;
                    case R.id.rg3:
                        showPicturesOrEmpty(constructionList, "施工部位暂无数据");
                        break;
                }
            }
        });
    }

    class ServerDateTask extends AsyncTask<Void, Void, String> {
        /**
         * This dialog is separate from the activity's shared progressDialog, and it blocks input
         * until the server time arrives.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CorpProgressDetailActivity1.this, R.style.MyDialogStyle);
            progressDialog.setTitle("正在获取网络时间...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("ServerDate", "get");
            return HttpUtils.postMap("http://203.0.113.10/mobileapp/ServerDate/GetServerDate.ashx", paramsMap);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e(logTag, "服务器时间 " + s);
            try {
                JSONObject object = new JSONObject(s);
                // A code other than "200" shows the server message and then throws, so it falls
                // into the same local-time fallback as malformed JSON.
                if (object.getString("code").equals("200")) {
                    serverDate = object.getString("ServerDate");
                    hbTime.setText(serverDate);       //获取当前时间 服务器时间
                } else {
                    ToastUtil.show(CorpProgressDetailActivity1.this, object.getString("msg"));
                    throw new JSONException(object.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                serverDate = DateUtils2.currentMinute();
                hbTime.setText(serverDate);          //获取本地时间
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Cleared by showDescribeDialog while it sets picDescribe. While false, description edits are
     * not copied into pictures.
     */
    private boolean textWatchEnabled = true;  //是否打开textwatch监听
    /**
     * An index into the checked tab's list. showPicture, showDescribeDialog, the single-item
     * result and InputWatcher all read or set it.
     */
    private int currentIndex = 0;    //当前的position

    //输入监听
    class InputWatcher implements TextWatcher {
        TextView target;

        public InputWatcher(TextView editText) {
            this.target = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //从列表编辑数据 并写入列表
            if (rg1.isChecked()) {
                applyToList(sceneList);
            } else if (rg2.isChecked()) {
                applyToList(buildingList);
            } else {
                applyToList(constructionList);
            }
        }

        private void applyToList(List<ProgressPicture> pictures) {
            // This early return also skips the etContent branch, so content is refreshed here only
            // when the checked tab has pictures. buildRequestJson reads etContent again on its
            // own.
            if (pictures == null || pictures.size() == 0)
                return;
            if (target.getId() == picDescribe.getId()) {
                if (textWatchEnabled) {
                    pictures.get(currentIndex).setPicContent(picDescribe.getText().toString());
                    Log.e(logTag, picDescribe.getText().toString());
                }
            } else if (target.getId() == singleChose.getId()) {
                // The single-item name is written back without checking textWatchEnabled, unlike
                // the description.
                pictures.get(currentIndex).setPicProSingleName(singleChose.getText().toString());
            } else if (target.getId() == etContent.getId()) {
                content = etContent.getText().toString();
            }

        }
    }

}
