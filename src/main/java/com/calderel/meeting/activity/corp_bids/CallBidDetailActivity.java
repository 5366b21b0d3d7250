/*
 * Shows one bid announcement's web page and lets the user follow or unfollow it. onCreate reads
 * the URL and project keys from the launching intent, configures and loads the WebView, then sets
 * the follow icon from the IsFocus extra. Tapping the icon first flips the shared isFocus and
 * focused fields and then runs a FocusTask. The task snapshots isFocus, posts it with the user and
 * project keys off the main thread, and on return shows the server message and repaints the icon
 * from isFocus. The back key walks the WebView history before closing the screen.
 */
package com.calderel.meeting.activity.corp_bids;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import java.util.Map;

public class CallBidDetailActivity extends BaseAppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.webviwew)
    WebView webviwew;
    private WebSettings webSettings;
    private String url;
    private String areaCode;
    private String projectKeyGuid;
    private String projectId;
    /**
     * Holds "0" or "1" once setupFocusButton has run. Both the request body and the icon shown
     * after a request are taken from it.
     */
    private String isFocus;
    private User user;
    private static final String logTag = CallBidDetailActivity.class.getSimpleName();
    @Bind(R.id.pb)
    ProgressBar pb;
    @Bind(R.id.iv_focus)
    ImageView ivFocus;
    @Bind(R.id.iv_top)
    ImageView mIvTop;
    /**
     * A non-null type blocks network images and shows the top icon near the end of page loading.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_bid_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        url = getIntent().getStringExtra("URL");
        areaCode = getIntent().getStringExtra("AreaCode");
        projectKeyGuid = getIntent().getStringExtra("ProjectKeyGuid");
        projectId = getIntent().getStringExtra("ProjectID");
        isFocus = getIntent().getStringExtra("IsFocus");
        type = getIntent().getStringExtra("type");
        Log.i(logTag, "IsFocus状态-->" + isFocus + "type-->" + type);
        // user must be non-null by the time a follow request is posted, because FocusTask reads
        // user.ID.
        user = SessionManager.getInstance().getUser();

        // Both calls need the views bound by ButterKnife above, and setupWebView needs type
        // already read from the intent.
        setupWebView();
        setupFocusButton();
    }

    private void setupFocusButton() {
        // A missing or "0" extra counts as not followed. Any other value, for example "2", is
        // treated as followed and normalised to "1".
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
            public void onClick(View view) {
                // The state is flipped before the task starts, so the request carries the new
                // desired state. Tapping while focused sends IsFocus "0", which unfollows.
                if (focused) {
                    FocusTask task = new FocusTask();
                    focused = false;
                    isFocus = "0";
                    task.execute();
                } else {
                    FocusTask task = new FocusTask();
                    focused = true;
                    isFocus = "1";
                    task.execute();
                }
            }
        });
    }

    /**
     * Mirrors isFocus as a boolean; the click listener branches on it.
     */
    private boolean focused;

    private void setupWebView() {
        webSettings = webviwew.getSettings();

        //获得设置属性
        webSettings.setJavaScriptEnabled(true); // 设置是否允许执行JS脚本
        webSettings.setAllowFileAccess(false); //设置是否允许进行文件操作
        webSettings.setBuiltInZoomControls(true); // 设置是否使用内置的缩放机制，
        webSettings.setUseWideViewPort(true); // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        // A non-null type extra blocks network images; a null type lets them load.
        if (type != null) {
            webSettings.setBlockNetworkImage(true);
        } else {
            webSettings.setBlockNetworkImage(false);
        }

        /**
         * 隐藏缩放控件
         */
        webSettings.setDisplayZoomControls(false);
        webviwew.setWebViewClient(new PageClient());
        webviwew.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb.setProgress(newProgress);
                // With type set, the top icon appears once progress reaches 98 rather than waiting
                // for 100. The progress bar itself hides only at exactly 100.
                if (type != null && newProgress >= 98) {
                    mIvTop.setVisibility(View.VISIBLE);
                }
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
            }
        });
        // Loading starts only after both clients are attached, so the first progress callbacks
        // reach the bar.
        webviwew.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and finishes the screen only when there is
        // none. Every non-back key, and the back press that finishes, returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webviwew.canGoBack()) {
            webviwew.goBack();//返回上个页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    class FocusTask extends AsyncTask<Void, Void, String> {

        private String focusState;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground. The value sent is
            // therefore the one set by this click, even if isFocus changes again while the request
            // is in flight.
            focusState = isFocus;
        }

        @Override
        protected String doInBackground(Void... params) {
            return postFocusRequest(params);
        }

        @Override
        protected void onPostExecute(String s) {
            handleFocusResult(s);
        }

        protected String postFocusRequest(Void... params) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("UserId", user.ID);
            params1.put("IsFocus", focusState);                      //IsFocus 0代表取消关注，1代表关注
            params1.put("AreaCode", areaCode);
            params1.put("ProjectKeyGuid", projectKeyGuid);
            params1.put("IsGGOrGS", "1");                     //IsGGOrGS 界面传1
            params1.put("ProjectID", projectId);
            Log.i(logTag, params1.toString());
            // Runs in doInBackground, off the main thread. The returned string, whatever the
            // server sent, is handed to onPostExecute.
            String result = HttpUtils.postMapWithTag("http://203.0.113.23/flyapp/ZBGG/AddOrDelCollectOfGSGG.ashx", params1, logTag);
            return result;
        }

        protected void handleFocusResult(String s) {
            Log.i(logTag, "" + s);
            Gson gson = new Gson();
            // Gson returns null for a null input string, and a null result shows the network-error
            // toast instead of a server message.
            CollectionResult collectionResult = gson.fromJson(s, CollectionResult.class);
            if (collectionResult != null) {
                ToastUtil.show(CallBidDetailActivity.this, collectionResult.getMsg());
            } else {
                ToastUtil.show(CallBidDetailActivity.this, R.string.err_network);
            }
            // The icon is repainted from the current isFocus, not from the server's answer, so it
            // matches the last tap.
            if (isFocus.equals("1")) {
                ivFocus.setImageResource(R.mipmap.focus_press);
            } else {
                ivFocus.setImageResource(R.mipmap.focus_normal);
            }
        }
    }


    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the app handled the navigation, so tapping a link
            // inside the page does not load a new page in this view.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webviwew != null) {
            // Loading is stopped before destroy. Nulling the field marks the WebView as released
            // so the guard skips it afterwards.
            webviwew.stopLoading();
            webviwew.destroy();
            webviwew = null;
        }
    }
}
