/*
 * Shows one document fetched by its id. onCreate binds the annotated views, sets up the toolbar,
 * creates a WebView inside mLlParent and then calls loadDocument. loadDocument posts the DocID
 * and, on code 200, parses the reply into document and hands it to showDocument. showDocument
 * fills the red header (the file code text and a title image fetched by Volley's ImageLoader) and
 * the title, and loads the HTML body into the WebView. onDestroy sets webView to null, and the
 * network callback checks for that so a late reply is dropped.
 */
package com.calderel.meeting.activity.notification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Document;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.Logger;
import com.calderel.meeting.util.RequestQueueManager;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficalDocDetailActivity extends BaseAppCompatActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_red_title)
    ImageView ivRedTitle;
    @Bind(R.id.tv_red_title)
    TextView tvRedTitle;
    @Bind(R.id.red_border)
    View redBorder;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_parent)
    LinearLayout mLlParent;

    /**
     * Read from the launching intent's "DocID" extra and sent unchanged as the request key.
     */
    private String docId;
    private Dialog loadingDialog;
    private Document document;
    private WebView webView;
    /**
     * Set false when a page starts and true after every finish, so the warning dialog shows only
     * when onPageFinished fires twice with no onPageStarted between them.
     */
    private boolean downloadBlocked = false;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_detail);
        ButterKnife.bind(this);
        setupToolbar();
        docId = getIntent().getStringExtra("DocID");
        // Must run after ButterKnife.bind because it adds the WebView to mLlParent, and before
        // loadDocument because the response writes into the WebView.
        setupWebView();
        loadDocument();
    }

    void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        // Every item is reported as handled, including items other than home.
        return true;
    }

    private void showDocument() {
        // An empty or missing file code hides the whole red border block.
        if (document.FileCode != null && !TextUtils.isEmpty(document.FileCode)) {
            redBorder.setVisibility(View.VISIBLE);
            tvRedTitle.setText(document.FileCode);
        } else {
            redBorder.setVisibility(View.GONE);
        }

        if(document.PicFileName!=null&&!TextUtils.isEmpty(document.PicFileName)){
            // The same placeholder is shown while loading and on error; the image name is trimmed
            // before it is placed into the URL.
            ImageLoader.ImageListener options = ImageLoader.getImageListener(ivRedTitle, R.mipmap.back, R.mipmap.back);
            String url="http://203.0.113.8/news/pic/Title"+document.PicFileName.trim()+".gif";
            RequestQueueManager.getInstance().getImageLoader().get(""+url, options);
        } else {
            ivRedTitle.setVisibility(View.GONE);
        }

        tvTitle.setText(document.FileTitle);
        // With a null base URL, relative links and images in the content have no server to resolve
        // against; the content is treated as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, document.FileContent, "text/html", "UTF-8", null);
    }

    private void setupWebView() {
        // The WebView is built in code with the application context and added to the layout,
        // rather than declared in it.
        webView = new WebView(getApplicationContext());
        final WebSettings settings = webView.getSettings();
        // JavaScript runs, while every form of file-URL access is turned off.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new DocWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mLlParent.addView(webView);
    }

    private class DocWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("OfficalDocDe-->", "onPageStarted-->");
            downloadBlocked = false;//download 阻止
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("OfficalDocDe-->", "shouldOverrideUrlLoading--->");
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (downloadBlocked) {//如果阻止
                new AlertDialog.Builder(OfficalDocDetailActivity.this, R.style.MyDialogStyle)
                        .setMessage("手机内核暂不支持下载")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                webView.goBack();
                            }
                        })
                        .show();
            }
            downloadBlocked = true;
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; the activity handles the key only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void loadDocument() {
        // Both callbacks dismiss this dialog, except that the success path returns before
        // dismissing when webView is already gone.
        loadingDialog = DialogUtils.createLoadingDialog(this, "请稍后");
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DocID",docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.log(jsonObject.toString());
        RequestQueueManager.postJson("http://203.0.113.23/flyapp/Document/DocumentDetail.ashx", jsonObject, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.log(response.toString());
                String code="";
                String msg="";
                try {
                    code= response.getString("code");
                    msg=response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // onDestroy sets webView to null, so a reply that arrives after the screen closes
                // is ignored instead of touching destroyed views.
                if (webView == null) {
                    return;
                }
                // A missing code or msg leaves both empty, which takes the toast branch with an
                // empty message.
                if(code.equals("200")){
                    document = JsonParser.parseDocument(response.toString());
                    Log.e("OfficalDocDe-->", document.toString());
                    showDocument();
                }
                else
                    Toast.makeText(OfficalDocDetailActivity.this,msg, Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(VolleyError error) {
                VolleyLog.e("OfficalDocDe-->", "Error: " + error.getMessage());
                Toast.makeText(OfficalDocDetailActivity.this,"网络错误", Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
            }
        });
    }
    Html.ImageGetter imageGetter = new Html.ImageGetter() {

        // Fetches the image named by the source with a blocking stream read and sizes it to its
        // intrinsic width and height. A malformed URL or a failed connection returns null.
        @Override
        public Drawable getDrawable(String arg0) {
            Log.i("RG","source---?>>>"+arg0);
            Drawable drawable=null;
            URL url;
            try {
                url = new URL(arg0);
                Log.i("RG","url---?>>>"+url);
                drawable = Drawable.createFromStream(url.openStream(),  "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            drawable.setBounds(0, 0,  //left top
                    drawable.getIntrinsicWidth(),//right
                    drawable.getIntrinsicHeight());//bottom
            Log.i("RG","url---?>>>"+url);
            return drawable;
        }
    };

    @Override
    protected void onDestroy() {
        Log.i("OfficalDocDe-->","onDestroy");
        // The WebView is detached from its parent and its loading stopped before destroy. webView
        // is then set to null for the check in loadDocument's callback.
        mLlParent.removeView(webView);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView=null;
        super.onDestroy();
    }
}
