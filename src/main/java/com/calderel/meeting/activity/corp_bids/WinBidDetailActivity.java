/*
 * Shows one award announcement page in a WebView and lets the user follow or unfollow it. onCreate
 * reads the page address, the item identifiers and the current follow state from the launching
 * intent, then sets up the WebView and the follow button. Each tap on the button flips the local
 * follow state and starts a FocusTask. The task posts the new state with the item's identifiers
 * off the main thread, then shows the server's message and resets the icon.
 */
package com.calderel.meeting.activity.corp_bids;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CollectionResult;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;

public class WinBidDetailActivity extends BaseAppCompatActivity {
    private static final String TAG = WinBidDetailActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.webviwew)
    WebView webviwew;
    @Bind(R.id.pb)
    ProgressBar pb;
    @Bind(R.id.iv_focus)
    ImageView ivFocus;
    @Bind(R.id.iv_top)
    ImageView mIvTop;
    private String url;
    /**
     * Follow state as the string sent to the server, kept at "0" or "1" once initFocus has run.
     */
    private String isFocus;
    /**
     * Boolean mirror of isFocus, read by the click handler.
     */
    private boolean focused;
    private String areaCode;
    private String projectKeyGuid;
    private String projectId;
    private User user;
    /**
     * Optional extra. When present, it blocks network images and lets the top button appear once
     * loading is nearly done.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_bid_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("中标公示详情");

        url = getIntent().getStringExtra("URL");
        type = getIntent().getStringExtra("type");
        //公告的地区代码
        areaCode = getIntent().getStringExtra("AreaCode");
        //公告项目的guid
        projectKeyGuid = getIntent().getStringExtra("ProjectKeyGuid");
        //公告项目id
        projectId = getIntent().getStringExtra("ProjectID");
        //获取是否已经关注
        isFocus = getIntent().getStringExtra("IsFocus");
        // Must be set before any FocusTask runs, since the task sends its ID.
        user = SessionManager.getInstance().getUser();

        initWebView();
        initFocus();
    }

    private void initFocus() {
        // A missing extra counts as not followed, and any value other than "0" counts as followed.
        if (isFocus == null || isFocus.equals("0")) {
            ivFocus.setImageResource(R.mipmap.focus_normal);
            focused = false;
            isFocus = "0";
        } else {
            ivFocus.setImageResource(R.mipmap.focus_press);
            focused = true;
            isFocus = "1";
        }
        ivFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the request, so the task sends the state being asked
                // for. For example, tapping while followed sends "0".
                if (focused) {
                    focused = false;
                    isFocus = "0";
                    FocusTask focusTask = new FocusTask();
                    focusTask.execute();
                } else {
                    focused = true;
                    isFocus = "1";
                    FocusTask focusTask = new FocusTask();
                    focusTask.execute();
                }
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = webviwew.getSettings();
        // Scripts are allowed, but file-scheme access is turned off in all three forms.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Pinch zoom works while the on-screen zoom buttons stay hidden. Wide viewport together
        // with overview mode fits the page to the screen width.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        if (type != null) {
            webSettings.setBlockNetworkImage(true);
        }
        webviwew.setWebViewClient(new DetailWebViewClient());
        webviwew.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb.setProgress(newProgress);

                if (type != null) {
                    // The top button appears from 98 percent rather than waiting for 100, and
                    // nothing here hides it again.
                    if (newProgress >= 98) {
                        mIvTop.setVisibility(View.VISIBLE);
                    }
                }

                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
            }
        });
        // url is taken straight from the intent extra and loaded as given.
        webviwew.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and closes the screen only when there is no
        // history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webviwew.canGoBack()) {
            webviwew.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the WebView, then clears the field.
        if (webviwew != null) {
            webviwew.stopLoading();
            webviwew.destroy();
            webviwew = null;
        }
    }

    class FocusTask extends AsyncTask<Void, Void, String> {

        private String focusState;

        @Override
        protected void onPreExecute() {
            // Taken on the main thread before doInBackground starts, so a later tap cannot change
            // what this request sends.
            focusState = isFocus;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return focusCollection(voids);
        }

        @Override
        protected void onPostExecute(String s) {
            showFocusResult(s);
        }

        protected String focusCollection(Void... voids) {
            String url = "http://203.0.113.23/flyapp/ZBGG/AddOrDelCollectOfGSGG.ashx";
            HashMap<String, String> params = new HashMap<>();
            params.put("UserId", user.ID);
            params.put("IsFocus", focusState);
            params.put("AreaCode", areaCode);
            params.put("ProjectKeyGuid", projectKeyGuid);
            params.put("IsGGOrGS", "2");
            params.put("ProjectID", projectId);
            String s = HttpUtils.postMapWithTag(url, params, TAG);
            return s;
        }

        /**
         * When the body parses to null, the network error string is shown instead of a server
         * message.
         */
        protected void showFocusResult(String result) {
            Gson g = new Gson();
            CollectionResult collectionResult = g.fromJson(result, CollectionResult.class);
            if (collectionResult != null) {
                ToastUtil.show(WinBidDetailActivity.this, collectionResult.getMsg());
            } else {
                ToastUtil.show(WinBidDetailActivity.this, R.string.err_network);
            }
            // The icon follows the local isFocus, not the server reply, so it matches the latest
            // tap even when the request failed.
            if (isFocus.equals("1")) {
                ivFocus.setImageResource(R.mipmap.focus_press);
            } else {
                ivFocus.setImageResource(R.mipmap.focus_normal);
            }
        }
    }


    private class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops link navigation from loading in this WebView.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
