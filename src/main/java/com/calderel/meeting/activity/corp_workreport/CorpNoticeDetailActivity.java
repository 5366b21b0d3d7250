/*
 * Shows one company notice: its title, author, send date, text and a horizontal strip of pictures.
 * onCreate reads the MessageID extra and starts LoadDetailTask, which shows a progress dialog,
 * posts the ID to the detail endpoint off the main thread, then parses the JSON into notice and
 * hands off to showNoticeDetail. Tapping a picture opens a full-screen PopupWindow that loads the
 * image through the shared Volley ImageLoader, and the back key closes that popup before leaving
 * the screen. onDestroy cancels the task and dismisses its dialog if it is still showing.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CorpNoticeDetail;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.adapter.PhotoAdapter;
import com.calderel.meeting.view.mview.CustomizedImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorpNoticeDetailActivity extends BaseAppCompatActivity {
    /**
     * Serves as both the log tag and the request tag passed to HttpUtils.
     */
    private static final String TAG = CorpNoticeDetailActivity.class.getSimpleName();
    @Bind(R.id.rv_bitmap)
    RecyclerView imageRecyclerView;

    String messageId;
    /**
     * Parsed response; null until onPostExecute receives a non-empty body.
     */
    CorpNoticeDetail notice;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_date_time)
    TextView tv_date_time;
    @Bind(R.id.tv_author)
    TextView tv_author;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private PhotoAdapter imageAdapter;
    private PopupWindow popupWindow;
    private LoadDetailTask loadDetailTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corp_notice_detail);
        ButterKnife.bind(this);

        // An absent extra leaves this null, in which case doInBackground sends no request and the
        // user sees the failure toast.
        messageId = getIntent().getStringExtra("MessageID");
        initToolbar();

        loadDetailTask = new LoadDetailTask();
        loadDetailTask.execute();

    }

    void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Any menu item, including the up arrow, closes the screen; no item ids are checked here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

     class LoadDetailTask extends AsyncTask<Void,Void,String>
     {
         ProgressDialog progressDialog;

         @Override
         protected void onPreExecute() {
             super.onPreExecute();
             // Indeterminate and not cancelable, so the user waits for the request; it is
             // dismissed in onPostExecute, or in onDestroy if the screen goes away first.
             progressDialog = ProgressDialog.show(CorpNoticeDetailActivity.this, null, "正在加载...", true, false);
         }

         @Override
         protected String doInBackground(Void... params) {
             String json = null;
             // Returns null without a request when the ID is empty, which onPostExecute handles
             // the same way as a failed download.
             if (!TextUtils.isEmpty(messageId)) {
                 Map<String, String> map = new HashMap<>();
                 map.put("MessageID", messageId);
                 json = HttpUtils.postMapWithTag("http://203.0.113.23/flyapp/CorpMessage/GetMessageDetail.ashx", map, TAG);
             }
             return json;
         }

         @Override
         protected void onPostExecute(String jsonResultStr) {
             super.onPostExecute(jsonResultStr);
             progressDialog.dismiss();
             if (TextUtils.isEmpty(jsonResultStr)) {
                 ToastUtil.show(CorpNoticeDetailActivity.this, "无法获取指定通知");
             } else {
                 Log.i(TAG, "onPostExecute通知json " + jsonResultStr);
                 // The parsed object is kept in a field because the picture click listener reads
                 // piclist from it later.
                 notice = new Gson().fromJson(jsonResultStr, CorpNoticeDetail.class);
                 showNoticeDetail();
             }
         }
    }

    /**
     * Fills the text views only when the details object is present, and builds the picture strip
     * only when piclist has at least one entry. A notice without pictures therefore leaves
     * imageAdapter null and the RecyclerView empty.
     */
    private void showNoticeDetail() {
        if (notice.getDetails() != null) {
            tv_title.setText(notice.getDetails().getTitle());
            tv_author.setText(notice.getDetails().getAuthor());
            tv_date_time.setText(notice.getDetails().getSendDate());
            tv_content.setText(notice.getDetails().getContent());
        }

        if (notice.getPiclist() != null && notice.getPiclist().size() != 0) {
            List<String> paths = new ArrayList<>();
            // Paths are collected in piclist order, so an adapter position maps straight back to
            // the same piclist index in the click handler.
            for (CorpNoticeDetail.PiclistBean pic : notice.getPiclist()) {
                paths.add(pic.getPic_Path());
            }
            imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            imageRecyclerView.setItemAnimator(new DefaultItemAnimator());
            imageAdapter = new PhotoAdapter(paths, this);
            imageRecyclerView.setAdapter(imageAdapter);
        }
        if (imageAdapter != null) {
            imageAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    showPopupWindow(notice.getPiclist().get(position).getPic_Path());
                }
            });
        }
    }

    /**
     * Builds a new full-screen popup for each tap and replaces the field, so onBackPressed and the
     * exit button act on the latest one.
     */
    void showPopupWindow(String path) {
        Log.e(TAG, "showPopupWindow");
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_check_pic, null);
        CustomizedImageView imageView = (CustomizedImageView) contentView.findViewById(R.id.ppw_imageView);
        TextView tvIntro = (TextView) contentView.findViewById(R.id.tv_introduce);
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        loadImage(path, imageView);
        ImageButton ibtnExit = (ImageButton) contentView.findViewById(R.id.btn_ppw_exit);
        ibtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Anchored at the decor view's root with NO_GRAVITY and offset 0,0, so the MATCH_PARENT
        // popup covers the whole window.
        popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Shows the no_photo image when there is no usable URL. Otherwise the Volley listener shows
     * no_photo while loading and on error, then the fetched bitmap.
     */
    private void loadImage(String url, ImageView imageView) {
        final ImageLoader.ImageListener options = ImageLoader.getImageListener(imageView, R.mipmap.no_photo, R.mipmap.no_photo);
        // the literal text "null" is treated as a missing picture
        if (url == null || url.equals("null")) {
            imageView.setImageResource(R.mipmap.no_photo);
        } else {
            try {
                // Exceptions from the loader are printed and swallowed, leaving the image view as
                // it was.
                RequestQueueManager.getInstance().getImageLoader().get("" + url, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onPostExecute from running against a destroyed activity. The dialog is
        // dismissed separately because it belongs to this activity's window.
        if (loadDetailTask != null) {
            loadDetailTask.cancel(true);
            if (loadDetailTask.progressDialog != null && loadDetailTask.progressDialog.isShowing()) {
                loadDetailTask.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Back first closes an open picture popup and only leaves the screen when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
