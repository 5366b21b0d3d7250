/*
 * Shows, creates or edits a supervision progress record: the intent extras pick a read-only
 * "topNew" query, an editable "detail" query, or an empty new record. Server calls run through
 * RxJava on the io scheduler, are parsed with Gson and are handled on the main thread, all sharing
 * one progress dialog. For a new record, choosing a site fills the name and address, loads the bid
 * list and fetches the server time. Pictures from the camera or gallery are compressed to base64,
 * given a description and appended to picList, which a horizontal RecyclerView shows. The menu
 * then posts picList and the form as an "add" or "update" JSON body and closes the screen on code
 * "200".
 */
package com.calderel.meeting.activity.corp_supervisor;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.SearchTitleActivity;
import com.calderel.meeting.activity.corp_progress.BiaoDuanChoiceActivity;
import com.calderel.meeting.adapter.ProgressDetailAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.BidInfo;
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
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CorpProSupervidorDetailActivity extends BaseAppCompatActivity {

    /**
     * Used both as the log tag and as the request tag passed to HttpUtils.
     */
    private static final String TAG = CorpProSupervidorDetailActivity.class.getSimpleName();
    /**
     * Mirrors edits of etContent into content; attached only after a loaded record has been bound.
     */
    ContentWatcher contentWatcher;
    /**
     * Copies edits of the description box into the picture at currentPos.
     */
    ContentWatcher picDesWatcher;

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
    @Bind(R.id.rl_bdxz)
    RelativeLayout rlBdxz;
    @Bind(R.id.rv_progress)
    RecyclerView rvProgress;
    @Bind(R.id.add_pic)
    ImageView addPic;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.rl_gdName)
    RelativeLayout rlGdName;
    @Bind(R.id.pic_des)
    EditText picDes;
    @Bind(R.id.iv_arrow1)
    ImageView ivArrow1;
    @Bind(R.id.iv_arrow2)
    ImageView ivArrow2;
    /**
     * Shared by requestDetail, submitPost, uploadPicture and loadBids. It is created once with the
     * message of whichever call comes first, and later calls only show it again, so that first
     * message stays.
     */
    ProgressDialog progressDialog;
    /**
     * Null when the intent has no "ID" extra. Together with corpType it decides which query is
     * sent and which menu is shown.
     */
    private String id = "";
    /**
     * Cleared while code writes into picDes, so the watcher does not copy that text into the
     * picture at currentPos.
     */
    private boolean textChanged = true;
    /**
     * Site key from the site selection result; sent as ProGuid in the add body.
     */
    private String proGuid = "";
    /**
     * Bid key, from a loaded record or from the bid selection result; sent only while the bid row
     * is visible.
     */
    private String bidGuid = "";
    /**
     * The working picture list for the form; both JSON builders walk it in order to build
     * ProPicList.
     */
    private List<ProgressDetailBean.ResultlistBean.ProPicListBean> picList = new ArrayList<>();
    private AlertDialog alertDialog;
    private ProgressDetailAdapter adapter;
    /**
     * Index in picList of the picture whose description picDes shows and edits. Clicks, additions
     * and deletions move it.
     */
    private int currentPos = 0;
    private User user;
    private String keyGuid = "";
    /**
     * When non-null the record is opened through "topNew" and stays read-only, with no menu.
     */
    private String corpType;
    private Dialog photoDialog;
    private LatLng latLng;
    private String address;
    /**
     * Server time shown as the report time for a new record; falls back to the local time.
     */
    private String serverDate;
    /**
     * Last non-empty bid list; passed to the bid selection screen and null until loadBids
     * succeeds.
     */
    private BidInfo bidInfo;
    /**
     * Latest etContent text, refreshed by the watcher and again by each JSON builder.
     */
    private String content;
    private Dialog deleteDialog;
    /**
     * Project number from the site selection; used to load bids and sent in the add body.
     */
    private String prjNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corp_supervidor_detail);
        // Must run before initToolbar and requestDetail, which both use bound view fields.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("ID");
        user = SessionManager.getInstance().getUser();
        initToolbar();
        corpType = getIntent().getStringExtra("corpType");
        keyGuid = getIntent().getStringExtra("KeyGuid");
        // corpType wins over id when both extras are present.
        if (corpType != null) {
            JSONObject jsonObject = new JSONObject();
            JSONObject project = new JSONObject();
            try {
                // For example the body becomes
                // {"MethodCall":"topNew","Project":{"ProGuid":keyGuid,"ProCorpType":corpType}}.
                jsonObject.put("MethodCall", "topNew");
                project.put("ProGuid", keyGuid);
                project.put("ProCorpType", corpType);
                jsonObject.put("Project", project);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "POST参数: " + jsonObject.toString());
            requestDetail(jsonObject);
        } else if (id != null) {
            JSONObject jsonObject = new JSONObject();
            JSONObject project = new JSONObject();
            try {
                // Body example: {"MethodCall":"detail","Project":{"ID":id}}.
                jsonObject.put("MethodCall", "detail");
                project.put("ID", id);
                jsonObject.put("Project", project);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i(TAG, "POST参数: " + jsonObject.toString());
            requestDetail(jsonObject);
        } else {
            // a new record has no detail to bind: its description box is watched from the start
            picDesWatcher = new ContentWatcher(picDes);
            picDes.addTextChangedListener(picDesWatcher);
        }
        // The adapter is created here after the request starts. This works because the response is
        // delivered on the main thread only after onCreate returns, and bindDetail needs the
        // adapter then.
        initRecyclerView();

    }

    /**
     * Shows the progress dialog, locks the selection rows, then posts jsonObject on an io thread.
     * The response is parsed into a ProgressDetailBean and bound on the main thread when code is
     * "200".
     */
    private void requestDetail(final JSONObject jsonObject) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "获取数据中...", true);
        } else {
            progressDialog.show();
        }

        // an existing record is shown read-only
        rlGdName.setClickable(false);
        rlBdxz.setClickable(false);
        ivArrow1.setVisibility(View.GONE);
        ivArrow2.setVisibility(View.GONE);
        // Only the "topNew" view also blocks adding pictures; an opened "detail" record still
        // accepts new ones.
        if (corpType != null) addPic.setClickable(false);

        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                emitRequest((Subscriber) subscriber);
            }

            public void emitRequest(Subscriber<? super String> subscriber) {
                Log.i(TAG, "点击详情POST参数: " + jsonObject.toString());
                // Blocking HTTP call; it runs on the io scheduler set by subscribeOn below.
                String result = HttpUtils.postJsonWithTag("http://203.0.113.10/api/ProjectProgress/ProjectProgress.ashx", jsonObject, TAG);
                subscriber.onNext(result);
            }
        }).map(new Func1<String, ProgressDetailBean>() {
            @Override
            public ProgressDetailBean call(String s) {
                return parseProgressDetail(s);
            }

            public ProgressDetailBean parseProgressDetail(String s) {
                Log.i(TAG, "call: " + s);
                // Gson returns null for an empty response, and handleDetail then skips the bean.
                ProgressDetailBean detailBean = new Gson().fromJson(s, ProgressDetailBean.class);
                return detailBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ProgressDetailBean>() {
            @Override
            public void onCompleted() {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog != null) progressDialog.dismiss();
                ToastUtil.showToast(CorpProSupervidorDetailActivity.this, e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(ProgressDetailBean progressDetailBean) {
                handleDetail(progressDetailBean);
            }

            public void handleDetail(ProgressDetailBean progressDetailBean) {
                if (progressDialog != null) progressDialog.dismiss();
                if (progressDetailBean != null) {

                    // The code is compared as a string; for any other code only the server's msg
                    // is shown as a toast.
                    if ("200".equals(progressDetailBean.getCode())) {
                        bindDetail(progressDetailBean);
                    } else {
                        ToastUtil.showToast(CorpProSupervidorDetailActivity.this, progressDetailBean.getMsg());
                    }
                }
            }
        });

    }

    /**
     * Copies a loaded record into the form and replaces picList with the server's list, or with an
     * empty list when the server sends none.
     */
    private void bindDetail(ProgressDetailBean progressDetailBean) {
        ProgressDetailBean.ResultlistBean resultlistBean = progressDetailBean.getResultlist();
        gdName.setText(resultlistBean.getProName());
        gdAddress.setText(resultlistBean.getProAdd());
        hbTime.setText(resultlistBean.getProDateTime());
        hbPerson.setText(resultlistBean.getProUserName());
        etContent.setText(resultlistBean.getProContent());
        // The bid row shows only when the record has a bid name. buildUpdateJson later reads this
        // visibility to decide whether bid fields are sent.
        if (resultlistBean.getProBidName() != null) {
            rlBdxz.setVisibility(View.VISIBLE);
            bdChose.setText(resultlistBean.getProBidName());
            bidGuid = resultlistBean.getProBidGuid();
        } else rlBdxz.setVisibility(View.GONE);
        picList = resultlistBean.getProPicList() != null ? resultlistBean.getProPicList()
                : new ArrayList<ProgressDetailBean.ResultlistBean.ProPicListBean>();
        // flag true puts the first picture's description into picDes, matching currentPos, which
        // is 0 at this point.
        updatePictures(picList, true);
        // The watchers are attached after setText, so the loaded values do not trigger them.
        contentWatcher = new ContentWatcher(etContent);
        picDesWatcher = new ContentWatcher(picDes);
        etContent.addTextChangedListener(contentWatcher);
        picDes.addTextChangedListener(picDesWatcher);
    }

    /**
     * Hands pictures to the adapter. The first picture's description is copied into picDes only
     * when flag is true; adding callers set picDes themselves.
     */
    private void updatePictures(List<ProgressDetailBean.ResultlistBean.ProPicListBean> pictures, boolean flag) {
        adapter.setPictures(pictures);
        if (pictures != null && pictures.size() > 0 && flag) {
            picDes.setText(pictures.get(0).getPicContent());
        }
    }

    /**
     * Sets up the horizontal picture strip: a tap selects and enlarges a picture, and a long press
     * asks to delete it.
     */
    private void initRecyclerView() {
        initLoadingDialog();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProgress.setLayoutManager(layoutManager);
        rvProgress.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProgressDetailAdapter(this);
        rvProgress.setAdapter(adapter);
        adapter.setClickListener(new ProgressDetailAdapter.ProgressDetailClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // currentPos is set before setText so the watcher triggered by setText writes into
                // the clicked picture, not the previously selected one.
                currentPos = position;
                picDes.setText(picList.get(position).getPicContent());
                showPictureDialog(position);
            }
        });
        adapter.setLongClickListener(new ProgressDetailAdapter.ProgressDetailLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                confirmDeletePicture(position);
            }
        });

    }

    /**
     * Shows the picture full size with its description. Server pictures load from their URL with
     * Picasso; newly added ones have no URL and use their in-memory bitmap. A tap on the dialog
     * closes it.
     */
    private void showPictureDialog(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_entry, null);
        final Dialog dialog = new Dialog(this, R.style.Transparent);
        ImageView imageView = (ImageView) view.findViewById(R.id.large_image);
        TextView imageDes = (TextView) view.findViewById(R.id.image_des);
        imageDes.setText(picList.get(position).getPicContent());
        if (picList.get(position).getPicUrl() != null) {
            Picasso.with(this).load(picList.get(position).getPicUrl()).into(imageView);
        } else {
            imageView.setImageBitmap(picList.get(position).getPicBitmap());
        }

        dialog.setContentView(view);
        dialog.show();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Asks for confirmation; on commit it removes the picture and moves currentPos so it stays in
     * range.
     */
    private void confirmDeletePicture(final int position) {
        deleteDialog = DialogUtils.createExitDialog(this, "    是否删除    ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel_btn:
                        deleteDialog.dismiss();
                        break;
                    case R.id.commit_btn:
                        picList.remove(position);
                        // Example with 3 pictures: currentPos 2, delete 0 gives 1; currentPos 1,
                        // delete 1 keeps 1, now the next picture; currentPos 2, delete 2 gives 1;
                        // with one picture left, deleting it keeps 0.
                        if (currentPos > position || currentPos >= picList.size()) {
                            currentPos = Math.max(0, currentPos - 1);
                        }
                        adapter.notifyDataSetChanged();
                        deleteDialog.dismiss();
                        break;
                }
            }
        });
        deleteDialog.show();


    }


    /**
     * Builds a loading dialog with the fragment_loading layout; the back key can cancel it but a
     * touch outside cannot.
     */
    private void initLoadingDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(getBaseContext(),
                R.layout.fragment_loading, null);
        alertDialog.setView(view);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private void initToolbar() {
        toolbar.setTitle("记录详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Both rows start selection screens whose results arrive in handleActivityResult under request
     * codes 0x41 and 0x65.
     */
    @OnClick({R.id.rl_gdName, R.id.rl_bdxz})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_gdName:
                Intent intent = new Intent(this, SearchTitleActivity.class);
                startActivityForResult(intent, 0x41);
                break;
            case R.id.rl_bdxz:
                // The bid screen opens only once a site name is filled in; bidInfo may still be
                // null if the bid list has not loaded.
                if (TextUtils.isEmpty(gdName.getText().toString())) {
                    showToast("请先选择工地名称");
                    return;
                }
                Intent intent2 = new Intent(this, BiaoDuanChoiceActivity.class);
                intent2.putExtra("bidInfo", bidInfo);
                startActivityForResult(intent2, 0x65);
                break;
        }
    }

    @OnClick(R.id.add_pic)
    public void onClick() {
        // from API 23 on the permissions are requested first, the chooser opens from the result
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionHelper.requestPhotoPermissions(this);
        } else {
            showPhotoChooser();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (id == null && corpType == null) {
            getMenuInflater().inflate(R.menu.menu_edit_noticeyy, menu);
        } else if (corpType == null) {
            getMenuInflater().inflate(R.menu.menu_modify, menu);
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
                submitPost(buildAddJson());
                break;
            case R.id.menu_item_modify:
                submitPost(buildUpdateJson());
                break;
        }
        return true;
    }

    /**
     * Builds the "update" body keyed by the record ID. Bid fields are empty strings when the bid
     * row is hidden.
     */
    private String buildUpdateJson() {
        PostBean postBean = new PostBean();
        postBean.setMethodCall("update");
        PostBean.ProjectBean projectBean = new PostBean.ProjectBean();
        projectBean.setID(id);
        if (rlBdxz.getVisibility() == View.VISIBLE) {
            projectBean.setProBidName(bdChose.getText().toString());
            projectBean.setProBidGuid(bidGuid);
        } else {
            projectBean.setProBidName("");
            projectBean.setProBidGuid("");
        }

        content = etContent.getText().toString();
        projectBean.setProContent(content);
        List<PostBean.ProjectBean.ProPicListBean> picListBeen = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            PostBean.ProjectBean.ProPicListBean proPicListBean = new PostBean.ProjectBean.ProPicListBean();
            // The numeric type is sent as text, e.g. 4 becomes "4".
            proPicListBean.setPicType(picList.get(i).getPicType() + "");
            proPicListBean.setPicContent(picList.get(i).getPicContent());
            // newly added pictures carry base64 data, existing ones only their url
            if (picList.get(i).getPicBase64Url() != null) {
                proPicListBean.setPicUrl(picList.get(i).getPicBase64Url());
            } else {
                proPicListBean.setPicUrl(picList.get(i).getPicUrl());
            }
            proPicListBean.setPicProSingleName("");
            proPicListBean.setPicProSingleGuid("");
            picListBeen.add(proPicListBean);
        }
        projectBean.setProPicList(picListBeen);
        postBean.setProject(projectBean);
        return new Gson().toJson(postBean);
    }

    /**
     * Builds the "add" body from the selected site, the session user and picList. Every picture
     * here comes from uploadPicture, so only the base64 data is sent as PicUrl.
     */
    private String buildAddJson() {
        PostBean postBean = new PostBean();
        postBean.setMethodCall("add");
        PostBean.ProjectBean projectBean = new PostBean.ProjectBean();
        projectBean.setProName(gdName.getText().toString());
        projectBean.setPrjNum(prjNum);
        projectBean.setProGuid(proGuid);
        if (rlBdxz.getVisibility() == View.VISIBLE) {
            projectBean.setProBidName(bdChose.getText().toString());
            projectBean.setProBidGuid(bidGuid);
        } else {
            projectBean.setProBidName("");
            projectBean.setProBidGuid("");
        }

        content = etContent.getText().toString();
        projectBean.setProAdd(gdAddress.getText().toString());
        // Requires a logged-in session user, read in onCreate.
        projectBean.setProUserID(user.ID);
        projectBean.setProUserName(user.Users_PersonName);
        projectBean.setProCorpType("42");
        projectBean.setProContent(content);
        List<PostBean.ProjectBean.ProPicListBean> picListBeen = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            PostBean.ProjectBean.ProPicListBean proPicListBean = new PostBean.ProjectBean.ProPicListBean();
            proPicListBean.setPicType(picList.get(i).getPicType() + "");
            proPicListBean.setPicContent(picList.get(i).getPicContent());
            proPicListBean.setPicUrl(picList.get(i).getPicBase64Url());
            proPicListBean.setPicProSingleName("");
            proPicListBean.setPicProSingleGuid("");
            picListBeen.add(proPicListBean);
        }
        projectBean.setProPicList(picListBeen);
        postBean.setProject(projectBean);
        return new Gson().toJson(postBean);
    }

    /**
     * Posts the prepared string body on an io thread and parses the reply into a CollectionResult.
     * Code "200" shows msg and closes the screen, "500" shows msg and stays, and any other code
     * only dismisses the dialog.
     */
    private void submitPost(final String postBody) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在提交...", true);
        } else {
            progressDialog.show();
        }
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                emitRequest((Subscriber) subscriber);
            }

            public void emitRequest(Subscriber<? super String> subscriber) {
                Log.i(TAG, "POST参数: " + postBody.toString());
                String result = HttpUtils.postStringWithTag("http://203.0.113.10/api/ProjectProgress/ProjectProgress.ashx", postBody, TAG);
                subscriber.onNext(result);
            }
        })
                .map(new Func1<String, CollectionResult>() {
                    @Override
                    public CollectionResult call(String s) {
                        return parseResult(s);
                    }

                    public CollectionResult parseResult(String s) {
                        Log.i(TAG, "call: " + s);
                        CollectionResult collectionResult = new Gson().fromJson(s, CollectionResult.class);
                        return collectionResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CollectionResult>() {
                    @Override
                    public void onCompleted() {
                        if (progressDialog != null) progressDialog.dismiss();
                        // The screen also closes if the stream completes.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) progressDialog.dismiss();
                        ToastUtil.showToast(CorpProSupervidorDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(CollectionResult collectionResult) {
                        handleSubmitResult(collectionResult);
                    }

                    public void handleSubmitResult(CollectionResult collectionResult) {
                        if (progressDialog != null) progressDialog.dismiss();
                        if ("200".equals(collectionResult.getCode())) {
                            ToastUtil.showToast(CorpProSupervidorDetailActivity.this, collectionResult.getMsg());
                            finish();
                        } else if ("500".equals(collectionResult.getCode())) {
                            ToastUtil.showToast(CorpProSupervidorDetailActivity.this, collectionResult.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            // Both of the first two requested permissions must be granted; otherwise an
            // explanation dialog is shown and no chooser opens.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "onRequestPermissionsResult: 权限申请成功");
                showPhotoChooser();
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
     * Opens the camera/gallery choice; taps on other ids in the dialog are ignored and leave it
     * open.
     */
    private void showPhotoChooser() {
        photoDialog = DialogUtils.createPhotoSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_take_photo) {
                    takePhoto();
                } else if (v.getId() == R.id.btn_scan_photo) {
                    pickPhoto();
                }
            }
        });
        photoDialog.show();
    }

    /**
     * The camera writes to a fixed path. Any old file there is deleted first, and request code 4
     * later reads the same path back.
     */
    void takePhoto() {
        photoDialog.dismiss();
        File imageDir = new File(ImageUploader.cameraImageDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        File file = new File(ImageUploader.goodsImagePath);
        if (file.exists()) {
            file.delete();
        }
        Uri imageUri = Uri.fromFile(file);

        Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        take.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(take, 4);
    }

    /**
     * Opens the gallery picker; the chosen URI comes back under request code 6.
     */
    void pickPhoto() {
        photoDialog.dismiss();
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pick, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    // request codes: 0x41 site selection, 0x65 bid selection, 4 camera, 6 gallery
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Site selection is handled whatever the result code; handleSelectResult ignores a null
        // intent.
        if (requestCode == 0x41) {
            handleSelectResult(data);
        } else if (requestCode == 0x65 && data != null) {
            // A bid result is taken whenever data is present, even without RESULT_OK.
            bdChose.setText(data.getStringExtra("BidName"));
            bidGuid = data.getStringExtra("BKeyGuid");
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            Log.i(TAG, "onActivityResult: 拍照成功");
            uploadPicture(ImageUploader.goodsImagePath);
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            String imagePath = null;
            // Resolves the gallery content URI to a file path via the DATA column; a null cursor,
            // no row or a null path uploads nothing.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    imagePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            if (imagePath != null) {
                uploadPicture(imagePath);
            }
        }
    }

    /**
     * Compresses the image through ImageUploader. On success it builds a picture bean holding the
     * base64 string, a decoded preview bitmap and the file path, then asks for a description; the
     * bean joins picList only when that dialog closes.
     */
    private void uploadPicture(String imagePath) {
        ImageUploader.compressImage(new File(imagePath), new ImageUploader.UploadCallback() {
            @Override
            public void onStart() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(CorpProSupervidorDetailActivity.this, null, "正在上传...", true);
                } else {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(String base64, File img) {
                Log.i(TAG, "base64：" + base64);
                Log.i(TAG, "img：" + img.getAbsolutePath());
                if (progressDialog != null) progressDialog.dismiss();
                if (img != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
                    ProgressDetailBean.ResultlistBean.ProPicListBean proPicListBean = new ProgressDetailBean.ResultlistBean.ProPicListBean();
                    proPicListBean.setPicBase64Url(base64);
                    proPicListBean.setPicBitmap(bitmap);
                    proPicListBean.setPicUrlpath(img.getAbsolutePath());
                    proPicListBean.setPicProSingleName("");
                    // Type 4 is what the JSON builders later send as "4".
                    proPicListBean.setPicType(4);
                    proPicListBean.setPicProSingleGuid("");
                    showPicDescDialog(proPicListBean);
                }
            }

            @Override
            public void onFailure(Throwable throwable, File img) {
                // On failure the dialog is dismissed and no picture is added.
                Log.i(TAG, "照片路径：" + img.getAbsolutePath());
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }

    /**
     * Stores the selection's key, coordinates, address and project number. The form is filled and
     * bids are loaded only when both a name and coordinates came back.
     */
    private void handleSelectResult(Intent data) {
        if (data != null) {
            String proName = data.getStringExtra("ProName");
            latLng = data.getParcelableExtra("LatLng");
            address = data.getStringExtra("address");
            proGuid = data.getStringExtra("keyGUid");
            prjNum = data.getStringExtra("PrjNum");
            if (!TextUtils.isEmpty(proName) && latLng != null) {
                fillProjectInfo(proName, latLng, address);
                loadBids(prjNum);
            }
        }
    }

    /**
     * The reporter is the session user, and the report time arrives asynchronously from
     * ServerDateTask.
     */
    private void fillProjectInfo(String proName, LatLng latLng, String address) {
        gdName.setText(proName);
        gdAddress.setText(address);
        hbPerson.setText(user.Users_PersonName);
        ServerDateTask serverDateTask = new ServerDateTask();
        serverDateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posts PrjNum as a form map to fetch the bids for the chosen site, sharing the main progress
     * dialog.
     */
    private void loadBids(final String prjNum) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在上传...", true);
        } else {
            progressDialog.show();
        }
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                emitRequest((Subscriber) subscriber);
            }

            public void emitRequest(Subscriber<? super String> subscriber) {
                Map map = new Hashtable();
                map.put("PrjNum", prjNum);
                Log.i(TAG, "POST参数: " + map.toString());
                String result = HttpUtils.postMapWithTag("http://203.0.113.10/api/work/GetSGBList.ashx", map, TAG);
                subscriber.onNext(result);
            }
        }).map(new Func1<String, BidInfo>() {
            @Override
            public BidInfo call(String s) {
                return parseBids(s);
            }

            public BidInfo parseBids(String s) {
                Log.i(TAG, "call: " + s);
                BidInfo bidInfo = new Gson().fromJson(s, BidInfo.class);
                return bidInfo;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BidInfo>() {
                    @Override
                    public void onCompleted() {
                        if (progressDialog != null) progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) progressDialog.dismiss();
                        ToastUtil.showToast(CorpProSupervidorDetailActivity.this, e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BidInfo bidInfo) {
                        handleBids(bidInfo);
                    }

                    // On "200" a non-empty list shows the bid row and keeps the list for the
                    // selection screen. An empty list hides the row, so both builders send empty
                    // bid fields.
                    public void handleBids(BidInfo bidInfo) {
                        if (progressDialog != null) progressDialog.dismiss();
                        if (bidInfo != null) {
                            if ("200".equals(bidInfo.code)) {
                                if (bidInfo.resultlist != null && !bidInfo.resultlist.isEmpty()) {
                                    rlBdxz.setVisibility(View.VISIBLE);
                                    CorpProSupervidorDetailActivity.this.bidInfo = new BidInfo();
                                    CorpProSupervidorDetailActivity.this.bidInfo = bidInfo;
                                } else rlBdxz.setVisibility(View.GONE);
                            } else ToastUtil.showToast(CorpProSupervidorDetailActivity.this, bidInfo.msg);
                        }
                    }
                });
    }

    /**
     * Collects a description for a new picture. Both buttons add the picture, cancel with an empty
     * description, and the dialog cannot be dismissed any other way, so each compressed picture
     * ends up in picList.
     */
    private void showPicDescDialog(final ProgressDetailBean.ResultlistBean.ProPicListBean pictureBean) {
        final Dialog dialog = new Dialog(this, R.style.default_dialog_style);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_flag, null);
        dialog.setContentView(view);

        final EditText contentEdit = (EditText) view.findViewById(R.id.tv_content);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        Button commit_btn = (Button) view.findViewById(R.id.commit_btn);
        commit_btn.setText("确定");
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.cancel_btn:
                        pictureBean.setPicContent("");
                        // currentPos still points at the previously selected picture here, so
                        // without this flag its description would be overwritten with the new
                        // one's.
                        textChanged = false;
                        picDes.setText(pictureBean.getPicContent());
                        textChanged = true;
                        picList.add(pictureBean);
                        // The new picture becomes the selected one, so later edits in picDes go to
                        // it.
                        currentPos = picList.size() - 1;
                        updatePictures(picList, false);
                        dialog.cancel();
                        break;
                    case R.id.commit_btn:
                        pictureBean.setPicContent(contentEdit.getText().toString());
                        textChanged = false;
                        picDes.setText(pictureBean.getPicContent());
                        textChanged = true;
                        picList.add(pictureBean);
                        currentPos = picList.size() - 1;
                        updatePictures(picList, false);
                        dialog.cancel();
                        break;
                }
            }

        };

        cancel_btn.setOnClickListener(listener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        commit_btn.setOnClickListener(listener);
    }

    // keeps the selected picture's description and the record content in sync with their inputs
    class ContentWatcher implements TextWatcher {
        /**
         * The input this watcher serves; afterTextChanged tells the two cases apart by view id.
         */
        TextView view;

        public ContentWatcher(TextView view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (view.getId() == picDes.getId()) {
                // With no pictures there is nothing at currentPos to update, so description edits
                // are dropped.
                if (picList == null || picList.size() == 0) {
                    return;
                }
                Log.i(TAG, "currentPos-->" + currentPos + "isTextChanged-->" + textChanged);
                if (textChanged) {
                    // Writes the whole description text into the selected picture on each edit.
                    picList.get(currentPos).setPicContent(picDes.getText().toString());
                }
            } else if (view.getId() == etContent.getId()) {
                content = etContent.getText().toString();
            }
        }
    }

    /**
     * Fetches the server time for a new record and shows it in hbTime. It uses its own
     * non-cancelable dialog, separate from the activity's shared one.
     */
    class ServerDateTask extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CorpProSupervidorDetailActivity.this, R.style.MyDialogStyle);
            progressDialog.setTitle("正在获取网络时间...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ServerDate", "get");
            // Runs on the thread pool the caller passes to executeOnExecutor.
            return HttpUtils.postMap("http://203.0.113.10/api/ServerDate/GetServerDate.ashx", map);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "服务器时间 " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.getString("code").equals("200")) {
                    ToastUtil.showToast(CorpProSupervidorDetailActivity.this, jsonObject.getString("msg"));
                    // Throwing sends a non-"200" answer into the same catch as a malformed reply,
                    // so both end in the local-time fallback.
                    throw new JSONException(jsonObject.getString("msg"));
                } else {
                    serverDate = jsonObject.getString("ServerDate");
                    hbTime.setText(serverDate);

                }
            } catch (JSONException e) {
                // falls back to the local time
                e.printStackTrace();
                serverDate = DateUtils2.currentMinute();
                hbTime.setText(serverDate);

            }
            // The task's own dialog is dismissed once the time is shown, whether it came from the
            // server or the fallback.
            progressDialog.dismiss();
        }
    }
}
