/*
 * Shows a web page from the URL extra in a WebView with a progress bar, and shares that page
 * through OnekeyShare using the Title and Content extras. onCreate binds the views and reads the
 * extras, and only then sets up the WebView, which needs both the url and type values. Back
 * presses move through page history before closing the screen. onDestroy stops and destroys the
 * WebView.
 */
package com.calderel.meeting.activity.notification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.calderel.meeting.R;

import java.util.HashMap;

public class OfficalDocWebActivity extends AppCompatActivity {
    /**
     * These fields are package-visible because the view binder assigns them directly, so making
     * them private would break binding.
     */
    @Bind(R.id.webviwew)
    WebView webviwew;
    @Bind(R.id.pb)
    ProgressBar pb;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private String url;
    private String title;
    private String content;
    /**
     * Only whether this is null matters: any non-null type extra makes the page load without
     * network images.
     */
    private String type;
    private static final String TAG = OfficalDocWebActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offical_doc_web);
        // This must follow setContentView, because binding looks the views up in the content
        // layout just set.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("Title");
        content = getIntent().getStringExtra("Content");
        type = getIntent().getStringExtra("type");
        // This runs after the extras are read because setupWebView uses url and type.
        setupWebView();
    }

    private void setupWebView() {

        WebSettings settings = webviwew.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        if (type != null) {
            settings.setBlockNetworkImage(true);
        }
        webviwew.setWebViewClient(new InAppWebViewClient());
        webviwew.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebChromeClient reports progress from 0 to 100, and the bar shows that value as
                // it is.
                pb.setProgress(newProgress);
                if (type != null && newProgress >= 98) {

                }
                // The bar is hidden only at exactly 100 and nothing shows it again, so later page
                // loads show no progress.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);

                }
            }

        });
        webviwew.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history, otherwise it finishes the activity. Other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webviwew.canGoBack()) {
            webviwew.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning true from shouldOverrideUrlLoading tells the WebView not to follow navigations
     * itself, and nothing here loads them instead. After the first loadUrl, tapping a link leaves
     * the current page in place.
     */
    private class InAppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
        // Setting the field to null after destroy makes a second pass skip this block instead of
        // calling a destroyed WebView.
        if (webviwew != null) {
            webviwew.stopLoading();
            webviwew.destroy();
            webviwew = null;
        }
    }

    /**
     * This is reached through the debounced listener that the view binder attaches to share1.
     */
    @OnClick(R.id.share1)
    public void onClick() {
        shareContent();
    }

    /**
     * Title and text come from the Title and Content extras, the link is the page; the image is fixed. Wechat shares
     * as a web page with a link, QQ gets a title link, and other platforms use the defaults.
     */
    private void shareContent() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(content);
        //网络图片的url
        oks.setImageUrl("http://z.k1982.com/sc_img/201303/201303101802584986.jpg");
        //按平台定制分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //对微信分享内容单独处理
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(url);
                }
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitleUrl(url);
                }
            }
        });
        // The result listener only writes success, failure or cancellation to the log and shows
        // nothing to the user.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("SHARELOGIN", "onComplete ---->  分享成功");

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("SHARELOGIN", "onError ---->  失败" + throwable.getStackTrace().toString());

                Log.d("SHARELOGIN", "onError ---->  失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("SHARELOGIN", "onCancel ---->  分享取消");

            }
        });
        oks.show(this);
    }
}
