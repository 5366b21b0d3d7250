/*
 * Shows one query record's HTML in a WebView built at runtime, with a progress bar that tracks the
 * load. onCreate reads the ID and Content extras sent by the list screen, sets up the toolbar and
 * then loads Content as inline HTML. onDestroy detaches and destroys that WebView before the
 * activity finishes.
 */
package com.calderel.meeting.activity.manager_data_query;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;

/**查询详情界面*/

public class StandardQueryDetailActivity extends BaseAppCompatActivity {
    private static final String            TAG         = StandardQueryDetailActivity.class
            .getSimpleName();

    /**
     * Created in loadHtmlContent with the application context and kept so onDestroy can tear it
     * down.
     */
    private WebView webView;

    /**
     * getStringExtra returns null for an absent extra, so these empty defaults are overwritten
     * with null if the key is missing.
     */
    String                         noticeId    = "";
    String                         content     = "";

    @Bind(R.id.toolbar)                            Toolbar toolbar;
    @Bind(R.id.pb)                                 ProgressBar pb;
    @Bind(R.id.ll_webView)                       LinearLayout llWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_detail);
        ButterKnife.bind(this);
        noticeId = getIntent().getStringExtra("ID");
        content = getIntent().getStringExtra("Content");
        Log.i(TAG, "详情" + content);

        setupToolbar();
        loadHtmlContent();
    }

    private void setupToolbar() {

        if (toolbar != null) {
            toolbar.setTitle("查询详情");
            setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadHtmlContent() {
        webView = new WebView(getApplicationContext());
        // The WebView is added to the llWebView container because the layout does not declare one.
        llWebView.addView(webView);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                pb.setProgress(newProgress);
                // The bar fills as loading progresses and is hidden once progress reaches 100.
                if (newProgress== 100) {
                    pb.setVisibility(View.GONE);
                }
            }
        });
        // The content is rendered as UTF-8 HTML with no base or history URL.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
    /**
     * The WebView is detached from its container first, then stopped, emptied and destroyed. The
     * references are nulled before super.onDestroy runs.
     */
    @Override
    protected void onDestroy() {

        Log.i(TAG, "onDestroy");
        llWebView.removeAllViews();
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;

        llWebView = null;

        super.onDestroy();
    }


}
