/*
 * Screen for writing a company notice with a title, body text and attached pictures, then posting
 * it as JSON to a server. A picture comes from the camera or the gallery through onActivityResult.
 * TakePhotoTask or PickPhotoTask decodes it off the main thread and saves it to a local temp file.
 * A broadcast with action android.intent.action.MY_BROADCAST then makes MyBroadcastReceiver upload
 * a temp file through uploadFile. A successful upload adds a PicListBean to the front of
 * workReport.picList and rebuilds the gallery, whose positions index that list for viewing and
 * deleting.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.GalleryAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.DayWorkReport;
import com.calderel.meeting.bean.PicListBean;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.ImageUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.view.mview.CustomizedImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 企业通知活动界面-包含新建功能 */
public class NewCorpNoticeActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener
{
    /**
     * ButterKnife.bind fills these fields in onCreate, and toolbar must be bound before initViews
     * passes it to setSupportActionBar.
     */
    @Bind(R.id.toolbar)          Toolbar    toolbar;
    @Bind(R.id.et_meeting_title) EditText   etMeetingTitle;
    @Bind(R.id.report_content)   EditText   reportContent;


    // 公司通知实体类
    private DayWorkReport workReport;
    /**
     * Read once from the session in onCreate; submitReport takes the sender id, name and
     * organization from it.
     */
    private User          currentUser;
    private String        groupId;  //群ID

    // 图片的画廊
    @Bind(R.id.gallery_evidence) Gallery      galleryEvidence;
    /**
     * Registered in initWorkReport and unregistered in onDestroy, so it lives as long as the
     * activity.
     */
    private                      MyBroadcastReceiver receiver;
    /**
     * Passed to each new GalleryAdapter in refreshEvidence.
     */
    private                      int               screenWidth;
    private                      PopupWindow       popupWindow;
    private                      GalleryAdapter    evidenceAdapter;
    /**
     * Set when the camera is launched and read by decodeTakenPhoto after the camera returns, so it
     * must still hold that file's uri when request 100 comes back.
     */
    private                      Uri               photoUri;


    /**
     * Created in initViews, so it exists before onActivityResult or submitReport shows it.
     */
    private AlertDialog loadingDialog;
    private Dialog      deleteDialog;
    private Dialog      takePhotoDialog;
    private Button      addPicButton;
    /**
     * Latest decoded picture. Both photo tasks write it, and uploadFile's success callback reads
     * it at that moment, so an upload pairs its server path with whichever bitmap was decoded
     * last.
     */
    private Bitmap      evidenceBitmap;
    private int         screenHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {

        // Order matters: binding comes before initViews, which uses the bound toolbar and builds
        // loadingDialog, and the receiver is registered last, with an empty workReport ready for
        // uploads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_corp_notice);
        ButterKnife.bind(this);
        currentUser = SessionManager.getInstance().getUser();
        groupId = getIntent().getStringExtra("groupID");
        initViews();
        initWorkReport();
    }

    private void initWorkReport()
    {
        // Starts a blank notice; its picList stays null until the first successful upload creates
        // it.
        workReport = new DayWorkReport();
        registerBroadcast();
    }

    private void initScreenSize()
    {
        // Stores the display size in pixels; refreshEvidence hands screenWidth to the gallery
        // adapter.
        WindowManager mWM = this.getWindowManager();
        screenWidth = mWM.getDefaultDisplay().getWidth();
        screenHeight = mWM.getDefaultDisplay().getHeight();
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void registerBroadcast()
    {
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MY_BROADCAST");
        registerReceiver(receiver, filter);
    }

    private void initLoadingDialog()
    {
        // The dialog shows the fragment_loading layout; the back key can cancel it but touches
        // outside cannot.
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View layout = View.inflate(getBaseContext(), R.layout.fragment_loading, null);
        loadingDialog.setView(layout);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    void initViews()
    {
        addPicButton = (Button) this.findViewById(R.id.add_pic);
        galleryEvidence = (Gallery) this.findViewById(R.id.gallery_evidence);
        // A long click asks to delete a picture, and a plain click opens it in a popup.
        galleryEvidence.setOnItemLongClickListener(this);
        galleryEvidence.setOnItemClickListener(this);
        addPicButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("NewCorpNotice", "add_pic- onClick->");
                showPhotoChooser();
            }
        });
        // Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initLoadingDialog();
        initScreenSize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Code 100 is the camera launch and 300 the gallery pick, both started in
        // showPhotoChooser; any other code, or a cancelled result, only reaches super. The camera
        // result carries no data because the photo was written to photoUri, while the gallery
        // intent is passed on so the picked uri can be read.
        switch(requestCode)
        {
            case 100:
                Log.e("NewCorpNotice", "resultCode-->" + resultCode);
                if(resultCode==Activity.RESULT_OK)
                {
                    loadingDialog.show(); // 提示uploading,在等

                    // The 2 is the save mode handed on to ImageUtils.saveBitmap.
                    TakePhotoTask photoTask = new TakePhotoTask(resultCode, 2);
                    photoTask.execute();
                }
                break;

            case 300:
                if(resultCode==Activity.RESULT_OK)
                {
                    loadingDialog.show();
                    PickPhotoTask photoTask = new PickPhotoTask(data, 2);
                    photoTask.execute();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the file twice: first only its bounds, then pixels subsampled by the smaller of
     * width/480 and height/800 in integer division. For a 1920x2560 photo that is min(4, 3) = 3. A
     * photo narrower than 480 gives 0, which BitmapFactory treats like 1 and so decodes at full
     * size. Returns null unless resultCode is RESULT_OK and decoding yields a bitmap, and it also
     * stores that result in evidenceBitmap.
     */
    private Bitmap decodeTakenPhoto(int resultCode, Intent data)
    {
        Bitmap bitmap = null;

        if(Activity.RESULT_OK == resultCode)
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoUri.getPath(), opts);
            int bitmapWidth = opts.outWidth;
            int bitmapHeight = opts.outHeight;
            int maxW = 480;
            int maxH = 800;
            int scale = Math.min(bitmapWidth / maxW, bitmapHeight / maxH);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = scale;
            opts.inPurgeable = true;
            evidenceBitmap = BitmapFactory.decodeFile(photoUri.getPath(), opts);

            if(evidenceBitmap!=null) bitmap = evidenceBitmap;
        }

        return bitmap;
    }

    /**
     * Runs on PickPhotoTask's background thread and returns null when the intent or its uri is
     * missing. The picked uri is opened through the content resolver and decoded as RGB_565, two
     * bytes per pixel, before ImageUtils compresses it.
     */
    private Bitmap decodePickedPhoto(Intent data, int saveFlag)
    {
        Bitmap bitmap = null;
        if(data!=null && data.getData()!=null)
        {
            Uri photo = data.getData();
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(photo, projection, null, null, null);
            cursor.moveToFirst();
            cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();

            try
            {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                InputStream inputStream = getContentResolver().openInputStream(photo);
                Bitmap bm = BitmapFactory.decodeStream(inputStream, null, opts);
                inputStream.close();
                bitmap = ImageUtils.getInstance().compressBitmap(bm);
            }
            catch(Exception e)
            {
                // I/O and decode errors leave bitmap null, and the -1 message lets the handler
                // show the error on the main thread.
                handler.sendEmptyMessage(-1);
            }
        }
        return bitmap;
    }

    /**
     * Posts the file as the multipart field "img". The reply must be JSON with code and msg, and
     * code "200" also needs FilePath, which becomes the new picture's Files_Path. Each ending of
     * the upload, whether failure, success, error code or bad JSON, dismisses loadingDialog.
     */
    public void uploadFile(File file)
    {
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://203.0.113.23/app/DayWork/SendFiles.ashx";
        RequestParams params = new RequestParams();
        params.addBodyParameter("img", file);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException e, String s)
            {
                Log.e("ResponseInfo-->", s.toString());
                loadingDialog.dismiss();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading)
            {

            }

            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Log.e("ResponseInfo-->", responseInfo.result.toString());
                JSONObject json;
                try
                {
                    json = new JSONObject(responseInfo.result.toString());
                    String stateCode = json.getString("code");
                    String msg = json.getString("msg");
                    if(stateCode.equals("200"))
                    {
                        // picList is created only here, so it stays null until the first
                        // successful upload. addFirst puts the newest picture at index 0, and
                        // refreshEvidence then selects position 0 to show it.
                        if(workReport.picList==null) workReport.picList = new LinkedList<>();
                        PicListBean pic = new PicListBean();
                        String pic2Url = json.getString("FilePath").toString();
                        pic.bitmap = evidenceBitmap;
                        pic.Files_Path = pic2Url;
                        workReport.picList.addFirst(pic);
                        Log.e("NewCorpNotice", "pic2Url--->" + pic2Url);
                        refreshEvidence();
                        loadingDialog.dismiss();
                    }
                    else
                    {
                        Toast.makeText(NewCorpNoticeActivity.this.getBaseContext(), msg, Toast.LENGTH_LONG).show();
                        loadingDialog.dismiss();
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void showPhotoChooser()
    {
        // Camera picks write to a new file from ImageUtils and return under code 100, and gallery
        // picks return a content uri under 300; the dialog is cancelled after either activity
        // starts.
        takePhotoDialog = DialogUtils.createPhotoSelectDialog(NewCorpNoticeActivity.this, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(v.getId()==R.id.btn_take_photo)// 获取拍照
                {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //设置照片输出地
                    photoUri = ImageUtils.getOutputMediaFileUri(ImageUtils.MEDIA_TYPE_IMAGE, "");

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, 100);
                    takePhotoDialog.cancel();
                }
                else if(v.getId()==R.id.btn_scan_photo) //获取相册
                {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 300);
                    takePhotoDialog.cancel();
                }
            }
        });
        takePhotoDialog.show();
    }

    public void submitReport(DayWorkReport report, boolean isSend)
    {
        // Builds a UTF-8 JSON body from currentUser, the two text fields and workReport.picList,
        // with C_IsSend set to true. A JSON or encoding error is only logged, and the request is
        // still sent.
        loadingDialog.show();
        HttpUtils utils = new HttpUtils();
        RequestParams requestParams = new RequestParams(HTTP.UTF_8);
        String myhead = "applicatin/json";
        JSONObject returnJson = new JSONObject();
        try
        {
            returnJson.put("C_SendID", currentUser.ID);
            returnJson.put("C_SendName", currentUser.Users_PersonName);
            returnJson.put("C_OrgCode", currentUser.Users_Organization);
            returnJson.put("C_Title", etMeetingTitle.getText().toString());
            returnJson.put("C_Content", reportContent.getText().toString());
            returnJson.put("C_IsSend", true);
            // picList is sent as an array of Files_Path objects when pictures exist, and otherwise
            // as an empty string.
            if(workReport.picList!=null && workReport.picList.size()!=0)
            {
                JSONArray picList = picListToJson(workReport.picList);
                returnJson.put("picList", picList);
            }
            else
            {
                returnJson.put("picList", "");
            }
            requestParams.setBodyEntity(new StringEntity(returnJson.toString(), HTTP.UTF_8));
            requestParams.setContentType(myhead);
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        Log.e("MyLog", returnJson.toString());
        utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.23/app/CorpMessage/AddMessage.ashx", requestParams, new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException e, String s)
            {
                Log.e("MyLog", "onFailure" + e.toString());
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Log.e("MyLog", "onSuccess-->" + responseInfo.result.toString());
                JSONObject json;
                // With these defaults, a reply that cannot be parsed counts as a failure and shows
                // an empty toast, because stateCode stays "".
                String stateCode = "";
                String msg = "";
                try
                {
                    json = new JSONObject(responseInfo.result.toString());
                    stateCode = json.getString("code");
                    msg = json.getString("msg");
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }

                // On code 200 the message shows briefly and the screen closes. The dialog is
                // dismissed either way, and any other code shows msg for longer.
                if(stateCode.equals("200"))
                {
                    Toast.makeText(NewCorpNoticeActivity.this.getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                    NewCorpNoticeActivity.this.finish();
                }
                loadingDialog.dismiss();
                if(!stateCode.equals("200"))
                {
                    Toast.makeText(NewCorpNoticeActivity.this.getBaseContext(), msg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds a new adapter over workReport.picList when the list has items, then selects position
     * 0, the newest picture. picList must be non-null here; uploadFile creates it before calling.
     */
    private void refreshEvidence()
    {
        if(!workReport.picList.isEmpty())
        {
            Log.e("NewCorpNotice", "nitify--eviPhotos-->" + workReport.picList.size());
            evidenceAdapter = new GalleryAdapter(this, workReport.picList.size(), workReport.picList, screenWidth);
            galleryEvidence.setAdapter(evidenceAdapter);
        }
        galleryEvidence.setSelection(0);
    }

    /**
     * Walks from the last index down to 0, so the array runs oldest first. After uploading A then
     * B, the list is [B, A] and the array is [{Files_Path: A}, {Files_Path: B}]. A failed put
     * still appends an empty object.
     */
    @NonNull private JSONArray picListToJson(LinkedList<PicListBean> picList)
    {
        JSONArray array = new JSONArray();
        for(int i = picList.size() - 1; i >= 0; i--)
        {
            JSONObject obj = new JSONObject();
            try
            {
                obj.put("Files_Path", picList.get(i).Files_Path);
                Log.e("NewCorpNotice", "Files_Path" + picList.get(i).Files_Path);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }

            array.put(obj);
        }

        Log.e("NewCorpNotice", "getJsonArray" + array);
        return array;
    }


    /**
     * Handles the action registered in registerBroadcast: msg "1" uploads the temp1 image file,
     * "2" uploads temp2, and any other value is ignored.
     */
    class MyBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.e("MyReciver-->", intent.getStringExtra("msg"));
            if(intent.getAction().equals("android.intent.action.MY_BROADCAST"))
            {
                if(intent.getStringExtra("msg").equals("1"))
                {
                    uploadFile(ImageUtils.getOutputMediaFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp1"));
                }
                else if(intent.getStringExtra("msg").equals("2"))
                {
                    uploadFile(ImageUtils.getOutputMediaFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp2"));
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The inflated menu supplies menu_item_submit, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_edit_noticeyy, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // 点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // home closes the screen without sending. Submit needs a non-empty body and then a
        // non-empty title, both failures showing the same toast. A failed check returns true and
        // stops there, while a passing check sends the notice and falls through to super.
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_submit:
                if(TextUtils.isEmpty(reportContent.getText().toString()))
                {
                    Toast.makeText(this.getBaseContext(), "请填写内容", Toast.LENGTH_SHORT).show();
                    return true;
                }
                if(TextUtils.isEmpty(etMeetingTitle.getText().toString()))
                {
                    Toast.makeText(this.getBaseContext(), "请填写内容", Toast.LENGTH_SHORT).show();
                    return true;
                }
                submitReport(workReport, true);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Gallery positions match picList indices because the adapter is built from that list, so
        // a tap opens the picture at the same index.
        showPicPopup(workReport.picList.get(position));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    /**
     * Shows a full-screen popup over the decor view with the picture's Pic_Date as its caption.
     * Each call stores a new PopupWindow in the field, and the exit button dismisses it.
     */
    void showPicPopup(PicListBean picObject)
    {
        Log.e("NewCorpNotice", "showPopupWindow");
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_check_pic, null);
        CustomizedImageView imageView = (CustomizedImageView) view.findViewById(R.id.ppw_imageView);
        TextView tvIntroduce = (TextView) view.findViewById(R.id.tv_introduce);
        tvIntroduce.setText(picObject.Pic_Date);
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);

        loadPic(picObject, imageView);

        ImageButton exitButton = (ImageButton) view.findViewById(R.id.btn_ppw_exit);
        exitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
            }
        });
        View rootView = getWindow().getDecorView().getRootView();
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Uses the in-memory bitmap first, which uploadFile sets for pictures added on this screen.
     * Otherwise it loads Pic_Path through Volley's shared ImageLoader with no_photo as both
     * placeholder and error image. A null path or the text "null" shows no_photo directly, and
     * exceptions are swallowed, leaving the view as it was.
     */
    private void loadPic(PicListBean shareFile, CustomizedImageView imageView)
    {
        if(shareFile.bitmap==null)
        {
            ImageLoader.ImageListener dlu = ImageLoader.getImageListener(imageView, R.mipmap.no_photo, R.mipmap.no_photo);
            String url = shareFile.Pic_Path;
            if(url==null || url.equals("null"))
            {
                imageView.setImageResource(R.mipmap.no_photo);
            }
            else
            {
                try
                {
                    ImageLoader imageLoader = RequestQueueManager.getInstance().getImageLoader();
                    imageLoader.get("" + url, dlu);
                }
                catch(Exception e)
                {
                }
            }
        }
        else
        {
            try
            {
                imageView.setImageDrawable(new BitmapDrawable(getResources(), shareFile.bitmap));
            }
            catch(Exception e)
            {
            }
        }
    }

    /**
     * Returning true consumes the long click, so the gallery does not also deliver onItemClick for
     * it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        Log.e("NewCorpNotice", "position-->" + position);
        confirmDeletePic(position);
        return true;
    }

    /**
     * Uses the position captured at long-click time. On confirm it removes that picList entry and
     * notifies the adapter, which exists because the gallery only has items after refreshEvidence
     * has set it.
     */
    private void confirmDeletePic(final int position)
    {
        deleteDialog = DialogUtils.createExitDialog(this, "    是否删除    ", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch(v.getId())
                {
                    case R.id.commit_btn:
                        workReport.picList.remove(position);
                        evidenceAdapter.notifyDataSetChanged();
                        deleteDialog.dismiss();
                        break;
                    case R.id.cancel_btn:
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
    protected void onDestroy()
    {
        // Pairs with registerReceiver in registerBroadcast so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * A Handler built without a looper binds to the thread that creates it, here the main thread
     * during construction. So decodePickedPhoto can send -1 from a background thread, and the
     * dismiss and toast still run on the UI thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
                case -1:
                    if(loadingDialog!=null) loadingDialog.dismiss();
                    Toast.makeText(NewCorpNoticeActivity.this.getBaseContext(), "照片已经损坏,请重新选择", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Decodes the camera photo in doInBackground and saves a non-null result to the temp2 file
     * with saveFlag. After saving, the dialog stays up for the upload to dismiss, while a null
     * bitmap dismisses it at once.
     */
    class TakePhotoTask extends AsyncTask
    {
        /*图片解码完之后保存的方式*/
        private int saveFlag;

        /*拍照的结果码*/
        private int resultCode;

        public TakePhotoTask(int resultCode, int saveModel)
        {
            this.resultCode = resultCode;
            this.saveFlag = saveModel;
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // decodeTakenPhoto reads photoUri, so the uri set in showPhotoChooser must still be in
            // place.
            Bitmap bm = decodeTakenPhoto(resultCode, null);
            return bm;
        }

        @Override
        protected void onPostExecute(Object tempBitmap)
        {
            super.onPostExecute(tempBitmap);
            if(tempBitmap==null)
            {
                Log.e("NewCorpNotice", "MyTakePhotoAsyncTask-tempBitmap----->null");
                loadingDialog.dismiss();
            }
            else
            {
                evidenceBitmap = (Bitmap) tempBitmap;
                /*将bitmap保存到本地文件*/
                try
                {
                    // The temp2 name matches the file MyBroadcastReceiver uploads when msg is "2".
                    ImageUtils.getInstance().saveBitmap(NewCorpNoticeActivity.this.getBaseContext(), ImageUtils.getOutputMediaFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp2"), evidenceBitmap, saveFlag);
                }
                catch(Exception e)
                {
                    Log.e("NewCorpNotice", "Exception-->" + e.getMessage());
                }
            }
        }
    }

    /**
     * Works like TakePhotoTask for a gallery pick: it decodes from the returned intent, saves a
     * non-null bitmap to temp2, and otherwise dismisses the dialog.
     */
    class PickPhotoTask extends AsyncTask
    {
        /*图片解码完之后保存的方式*/
        private int saveFlag;

        /*选取相册返回的intent*/
        private Intent data;

        public PickPhotoTask(Intent data, int saveModel)
        {
            this.data = data;
            this.saveFlag = saveModel;
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            Bitmap bitmap = decodePickedPhoto(data, 1);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Object object)
        {
            super.onPostExecute(object);
            // Assigned before the null check, so a failed decode also replaces the previous
            // picture with null.
            evidenceBitmap = (Bitmap) object;
            if(object!=null)
            {
                try
                {
                    ImageUtils.getInstance().saveBitmap(NewCorpNoticeActivity.this.getBaseContext(), ImageUtils.getOutputMediaFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp2"), evidenceBitmap, saveFlag);
                }
                catch(Exception e)
                {
                    Log.e("NewCorpNotice", "Exception-->" + e.getMessage());
                }
            }
            else
            {
                loadingDialog.dismiss();
            }
        }
    }
}
