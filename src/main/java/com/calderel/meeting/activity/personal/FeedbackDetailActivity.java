/*
 * Collects a feedback text with optional photos and posts it to the server, together with the
 * question and scene text that arrive as intent extras. Each photo, from the camera (request code
 * 4) or the gallery (request code 6), is uploaded as soon as it is picked through ImageUploader. A
 * "200" reply appends the server's FilePath to picList, which the adapter shows. picList therefore
 * holds server paths, not local files, and is shared by the upload callbacks, the long-press
 * delete dialog and submitFeedback. submitFeedback builds a JSON body from the text, the session
 * user's name and phone and picList, posts it on an io thread and handles the reply on the main
 * thread.
 */
package com.calderel.meeting.activity.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.adapter.OnItemLongClickListener;
import com.calderel.meeting.adapter.PhotoGridAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.ImageUploader;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//反馈详情界面

public class FeedbackDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_content)
    EditText et_content;    //反馈内容
    @Bind(R.id.rv_gallery)
    RecyclerView rv_gallery;    //图片列表
    @Bind(R.id.btn_submit)
    Button btn_submit;  //提交按钮
    @Bind(R.id.btn_add_img)
    Button btn_add_img; //添加图片按钮

    PhotoGridAdapter imageAdapter;  //图片适配器
    /**
     * Only paths returned by successful uploads are added, and removal happens only through the
     * long-press dialog; the list is handed to the adapter in initViews and after each upload.
     */
    List<String> picList = new ArrayList<>();   //已上传图片的服务器路径列表
    String queText;
    String sceneText;
    /**
     * Created on the first upload and reused for later ones; dismissed in both the success and
     * failure callbacks.
     */
    ProgressDialog progressDialog;  //上传进度框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        ButterKnife.bind(this);


        // Both extras go unchanged into the submitted JSON as QueText and SceneText.
        queText = getIntent().getStringExtra("QueText");
        sceneText = getIntent().getStringExtra("SceneText");

        Log.i("FeedbackDetailActivity", "onCreate: queText:" + queText + " sceneText:" + sceneText);

        initViews();

    }

    void initViews() {
        setSupportActionBar(toolbar);
        btn_submit.setOnClickListener(this);
        btn_add_img.setOnClickListener(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rv_gallery.setItemAnimator(new DefaultItemAnimator());
        rv_gallery.setLayoutManager(new LinearLayoutManager(FeedbackDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new PhotoGridAdapter();
        // Tapping any image opens the same source chooser as the add button; the tapped position
        // is not used.
        imageAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                new AlertDialog.Builder(FeedbackDetailActivity.this)
                        .setMessage("请选择图片来源")
                        .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openCamera();
                            }
                        })
                        .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openGallery();
                            }
                        })
                        .setNeutralButton("取消", null)
                        .show();
            }
        });

        imageAdapter.setItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int pos) {
                new AlertDialog.Builder(FeedbackDetailActivity.this)
                        .setMessage("确定要删除这张图片吗?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the path by the position captured at long-press time
                                // from the local list only; no request tells the server about the
                                // removal.
                                picList.remove(pos);
                                imageAdapter.notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            }
        });

        rv_gallery.setAdapter(imageAdapter);
        // The list is empty at first and fills as uploads succeed.
        imageAdapter.setPhotoPaths(picList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:   //提交反馈
                // TextUtils.isEmpty only rejects zero length, so content made only of spaces is
                // submitted.
                if (TextUtils.isEmpty(et_content.getText())) {
                    ToastUtil.show(this, "请填写内容后再进行提交");
                } else {
                    submitFeedback();
                }
                break;

            case R.id.btn_add_img:  //添加图片
                new AlertDialog.Builder(FeedbackDetailActivity.this)
                        .setMessage("请选择图片来源")
                        .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openCamera();
                            }
                        })
                        .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openGallery();
                            }
                        })
                        .setNeutralButton("取消", null)
                        .show();

                break;
        }
    }

    /**
     * 打开系统相机
     */
    void openCamera() {
        File dir = new File(ImageUploader.imageDir);
        if (!dir.exists())//判断文件目录是否存在
        {
            dir.mkdirs();
        }
        // The camera always writes to the same file name, and any previous file is deleted first,
        // so each capture replaces the last one; the upload in onActivityResult reads this same
        // path.
        File file = new File(ImageUploader.imageDir + "img_feedback.jpg");
        if (file.exists()) {
            file.delete();
        }

        Uri imageUri = Uri.fromFile(file);   //由文件得到uri
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 4 is what onActivityResult matches for a camera result.
        startActivityForResult(intent, 4);
    }

    /**
     * 打开手机相册
     */
    void openGallery() {
        Intent openAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 6 is what onActivityResult matches for a gallery pick.
        startActivityForResult(openAlbum, 6);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled capture, match neither branch and are
        // ignored.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            Log.i("FeedbackDetailActivity", "onActivityResult: 拍照成功");
            ImageUploader.getInstance().postImage("http://203.0.113.10/app/FeedBack/SendPic.ashx", ImageUploader.imageDir + "img_feedback.jpg", new ImageUploader.UploadCallback() {
                @Override
                public void onStart() {
                    // The first upload creates the dialog with ProgressDialog.show, and later
                    // uploads show the same instance again.
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog.show(FeedbackDetailActivity.this, null, "正在上传...", true);
                    } else {
                        progressDialog.show();
                    }
                }

                @Override
                public void onSuccess(String result, File file) {
                    Log.i("FeedbackDetailActivity", "onSuccess: " + result + " " + "img_path : " + file.getAbsolutePath());
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only code "200" adds the returned FilePath. Any other code, or an
                        // unparsable reply, leaves picList unchanged without a message, and the
                        // dialog is still dismissed below.
                        if ("200".equals(json.getString("code"))) {//服务器保存图片成功
                            String newPicPath = json.getString("FilePath");
                            picList.add(newPicPath);
                            imageAdapter.setPhotoPaths(picList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (progressDialog != null) progressDialog.dismiss();
                }

                @Override
                public void onFailure(Throwable e, File file) {
                    e.printStackTrace();
                    showToastByResId(R.string.err_network);
                    if (progressDialog != null) progressDialog.dismiss();
                }
            });
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
			// Turns the picked content uri into a file path through the MediaStore DATA column; a
			// null cursor, an empty result or a null path ends in a toast before any upload.
			String img_path = null;
			Uri uri = data.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};

			// 查询我们需要的数据
			Cursor cursor = getContentResolver().query(uri, filePathColumn, null,
					null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						img_path = cursor.getString(columnIndex);
					}
				} finally {
					// The finally block closes the cursor even when getColumnIndexOrThrow throws.
					cursor.close();
				}
			}
			if (img_path == null) {
				ToastUtil.show(FeedbackDetailActivity.this, "无法读取图片");
				return;
			}

            ImageUploader.getInstance().postImage("http://203.0.113.10/app/FeedBack/SendPic.ashx", img_path, new ImageUploader.UploadCallback() {

				@Override
				public void onStart() {
					Log.i("FeedbackDetailActivity", "onStart: 开始上传");
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog.show(FeedbackDetailActivity.this, null, "正在上传...", true);
                    } else {
                        progressDialog.show();
                    }
				}

				@Override
				public void onSuccess(String result, File file) {
					Log.i("FeedbackDetailActivity", "onSuccess: " + result + " " + "img_path : " + file.getAbsolutePath());

                    try {
                        JSONObject json = new JSONObject(result);
                        if ("200".equals(json.getString("code"))) {//服务器保存图片成功
                            String newPicPath = json.getString("FilePath");
                            picList.add(newPicPath);
                            imageAdapter.setPhotoPaths(picList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

					if (progressDialog != null) progressDialog.dismiss();
				}

				@Override
				public void onFailure(Throwable e, File file) {
					e.printStackTrace();
					showToastByResId(R.string.err_network);
					if (progressDialog != null) progressDialog.dismiss();
				}
			});
		}
    }

    /**
     * 提交意见建议到服务器
     */
    void submitFeedback() {
        // subscribeOn(Schedulers.io()) runs this whole body, including the blocking HTTP post, off
        // the main thread, and observeOn hands the result back to the main thread for the dialogs.
        // The body emits one onNext and never calls onCompleted; an exception thrown inside it is
        // delivered by RxJava to the Throwable action below.
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {

                Map<String, String> params = new HashMap<String, String>();
                params.put("QueText", queText);
                params.put("SceneText", sceneText);
                params.put("FeedbackText", et_content.getText().toString());
                // Reads the name and phone from the current session user, so a signed-in session
                // is needed at submit time.
                params.put("UserName", SessionManager.getInstance().getCurrentUser().Users_PersonName);
                params.put("UserTel", SessionManager.getInstance().getCurrentUser().Users_CellPhoneNum);

                JSONObject jsonObject = new JSONObject(params);

                List<JSONObject> jsonObjectList=new ArrayList<>();
                // Each server path becomes its own object, so two uploads produce
                // "picList":[{"Files_Path":p1},{"Files_Path":p2}], and no uploads produce an empty
                // array.
                for (String filePath:picList){
                    JSONObject fileJson=new JSONObject();
                    try {
                        fileJson.put("Files_Path",filePath);
                        jsonObjectList.add(fileJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONArray fileArray=new JSONArray(jsonObjectList);
                try {
                    jsonObject.put("picList",fileArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Blocking call whose raw response string is passed on unchanged to the success
                // action.
                String result = HttpUtils.postJsonWithTag("http://203.0.113.10/app/FeedBack/AddFeedBack.ashx", jsonObject, "FeedbackDetailActivity");
                subscriber.onNext(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onSubmitSuccess(s);
                    }

                    private void onSubmitSuccess(String resultJson) {
                        Log.i("FeedbackDetailActivity", "call: " + resultJson);

                        try {
                            // Returns early only for code "200". A reply without "code", or one
                            // that is not JSON, falls through to the failure toast at the end.
                            String code = (new JSONObject(resultJson)).getString("code");
                            if ("200".equals(code)) {//提交成功
                                new AlertDialog.Builder(FeedbackDetailActivity.this)
                                        .setMessage("提交完成，是否退出")
                                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                                return;
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        ToastUtil.show(FeedbackDetailActivity.this, "提交失败，请稍后重试");


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSubmitError(throwable);
                    }

                    // Failures that throw show a dialog that mentions the network or a login on
                    // another phone, instead of the toast used for a non-200 reply.
                    private void onSubmitError(Throwable throwable) {
                        throwable.printStackTrace();
                        new AlertDialog.Builder(FeedbackDetailActivity.this)
                                .setMessage("提交失败，请检查网络连接或您的账号是否在其他手机登录")
                                .setPositiveButton("知道了", null)
                                .show();
                    }

                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item finishes the screen, including the home-up arrow enabled in initViews.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
