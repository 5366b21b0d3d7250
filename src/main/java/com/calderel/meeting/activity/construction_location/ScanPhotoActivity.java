/*
 * Shows a swipeable viewer for construction photos. On create it shows a loading dialog and POSTs
 * a page request with Volley, then parses the returned list into photos. LoadPhotosTask decodes
 * each photo's bitmap off the main thread, and only after that does setupGallery run on the main
 * thread. A Gallery of thumbnails and a full-size ImageSwitcher stay in step through the Gallery
 * selection: tapping a thumbnail or swiping the large image changes it, and onItemSelected then
 * shows that photo's local file and its four text fields. The photos list and the imageViews cache
 * are shared between the activity and its inner adapter.
 */
package com.calderel.meeting.activity.construction_location;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.AppStyleables;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.bean.Photo;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.ImageUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Gallery click and selection listener and as the ImageSwitcher's view factory, so
 * all selection state lives in this activity's fields.
 */
public class ScanPhotoActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
    AlertDialog.Builder dialogBuilder = null;
    AlertDialog dialog;
    private LoadPhotosTask loadPhotosTask;
    /**
     * Filled from the server response and later given decoded bitmaps in place by LoadPhotosTask;
     * the adapter and the selection callbacks index into it directly, so it must be set and
     * non-empty once setupGallery runs.
     */
    ArrayList<Photo> photos;
    private Gallery gallery;
    private ImageSwitcher imageSwitcher;
    /**
     * Last position shown in the switcher; starting at -1 makes the first selection, including
     * position 0, always load its photo and text.
     */
    private int selectedPosition = -1;
    private PhotoGalleryAdapter adapter;
    /**
     * Thumbnail cache keyed by position modulo the photo count; each PhotoGalleryAdapter
     * constructor replaces it with a new map.
     */
    private HashMap<Integer, ImageView> imageViews;
    private TextView tvWorkName;
    private TextView tvWorkAddr;
    private TextView tvWorkTime;
    private TextView tvWorkDetail;
    private User user;
    /**
     * Read once in onCreate; screenWidth later sets the thumbnail width in getView.
     */
    int screenWidth, screenHeight;

    /**
     * Touch x positions kept between the ACTION_DOWN and ACTION_UP events of one swipe, since each
     * arrives in a separate onTouch call.
     */
    private int downX, upX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_photo);

        WindowManager wm = getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        StatusBarHelper.init(this);
        getTitleBar().setTitle("照片浏览");
        findViews();
        // Only starts the network load; the gallery is built later, after the response has arrived
        // and the bitmaps are decoded.
        loadAnswers();
    }

    @SuppressWarnings("deprecation")
    private void findViews() {
        gallery = (Gallery) findViewById(R.id.gallery);
        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher);
        tvWorkName = (TextView) findViewById(R.id.tv_work_name);
        tvWorkAddr = (TextView) findViewById(R.id.tv_work_addr);
        tvWorkTime = (TextView) findViewById(R.id.tv_work_time);
        tvWorkDetail = (TextView) findViewById(R.id.tv_work_detail);

    }

    /**
     * Runs on the main thread from LoadPhotosTask. It reads photos.get(0), which relies on the
     * list being non-empty; that holds because the task is started only for a non-empty list.
     */
    private void setupGallery() {
        adapter = new PhotoGalleryAdapter(this, photos.size());
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
        // Starts the thumbnail strip at the first photo, matching the image set directly on the
        // switcher below.
        gallery.setSelection(0);
        gallery.setOnItemClickListener(this);

        // The factory must be set before any setImage call, because the switcher gets the child
        // ImageViews it draws into from makeView.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

        // When getLocalPath returns null, the placeholder resource is shown; otherwise the file at
        // that path is decoded into a drawable.
        String imagePath = ImageUtils.getLocalPath(photos.get(0).Con_Pic);
        if (imagePath == null) {
            imageSwitcher.setImageResource(R.mipmap.no_photo);
        } else {
            imageSwitcher.setImageDrawable(Drawable.createFromPath(imagePath));
        }

        //设置ImageSwitcher触屏事件监听器
        imageSwitcher.setOnTouchListener(new View.OnTouchListener() {
            // Consumes only down and up events; the swipe direction and distance come from
            // comparing the two stored x positions.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //左右滑动切换图片
                boolean b = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下
                    b = true;
                    downX = (int) event.getX();//获得初始位置
                } else if (event.getAction() == MotionEvent.ACTION_UP) {//抬起
                    b = true;
                    // 未达到滑动距离时选中第一张
                    int p = 0;
                    upX = (int) event.getX();
                    // A move of 100 pixels or less leaves p at 0, so a tap on the large image
                    // jumps back to the first photo. Example: downX 300 and upX 150 is a left
                    // swipe of 150, which selects the next photo, or photo 0 when the last one is
                    // shown.
                    if (upX - downX > 100) {
                        //向右滑动，切换到上一张
                        if (gallery.getSelectedItemPosition() == 0) {
                            // Swiping right on the first photo wraps around to the last one.
                            p = gallery.getCount() - 1;
                        } else
                            p = gallery.getSelectedItemPosition() - 1;

                    } else if (downX - upX > 100) {
                        //向左滑动，切换到下一张
                        if (gallery.getSelectedItemPosition() == gallery.getCount() - 1) {
                            p = 0;
                        } else
                            p = gallery.getSelectedItemPosition() + 1;
                    }
                    // The large image and text are not set here; they change through the Gallery's
                    // selection callback, onItemSelected.
                    gallery.setSelection(p, true);
                }
                return b;
            }
        });

    dialog.dismiss();
    }


    /**
     * Shows a loading dialog, then queues the photo list request; the response listener and the
     * error listener each dismiss the dialog.
     */
    public void loadAnswers() {
        dialogBuilder = new AlertDialog.Builder(this);
        dialog = dialogBuilder.create();
        View view = View.inflate(this, R.layout.fragment_loading, null);
        dialog.setView(view);
        dialog.show();


        // The body carries the user ID set just above, a page size of 10 and page number 0, all as
        // strings.
        JSONObject postData = new JSONObject();
        user = new User();
        user.ID = "1";
        user.Users_Kind = "0";
        try {
            postData.put("UserID", user.ID);
            postData.put("PageSize", "10");
            postData.put("PageNum", "0");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e("ScanPhotoActivity", postData.toString());

        // Method 1 is Volley's POST; the JSON body is sent with the content type set in
        // getHeaders.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                1, // POST
                "http://203.0.113.10/app/work/PicInfoList.ashx", postData,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("ScanPhotoActivity", response.toString());
                        // The empty defaults mean a response without a code falls to the else
                        // branch, which shows msg (empty if it could not be read).
                        String code = "";
                        String msg = "";

                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Only code "200" counts as success; a non-empty list starts the
                        // background bitmap decode, while an empty list leaves the screen without
                        // a gallery.
                        if (code.equals("200")) {
                            photos = (ArrayList<Photo>) JsonParser.parsePhotos(response.toString());
                            Log.e("photos", "photos" + photos.toString());
                            if (!photos.isEmpty()) {
                                loadPhotosTask = new LoadPhotosTask();
                                loadPhotosTask.execute(photos);
                            }
                        } else {
                            Toast.makeText(ScanPhotoActivity.this, msg, Toast.LENGTH_LONG).show();
                        }

                        //最后要关闭
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("ScanPhotoActivity", "Error: " + error.getMessage());
                ToastUtil.show(ScanPhotoActivity.this, "网络错误");
                dialog.dismiss();
            }
        }) {

            // Replaces Volley's default headers with a single JSON content type.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }
        };

        // Sets 60000 ms for the first attempt, one retry and a backoff multiplier of 1.0, so the
        // single retry gets 60000 + 60000 × 1.0 = 120000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");
    }


    /**
     * Called by the ImageSwitcher to build each of its child views; FIT_CENTER keeps the whole
     * photo visible inside the full-size frame.
     */
    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }


    /**
     * Shows the photo at the chosen position together with its title, address, date and content;
     * the selectedPosition check skips the work when the same item is reported again.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (selectedPosition != position) {
            selectedPosition = position;
            String imagePath = ImageUtils.getLocalPath(photos.get(position).Con_Pic);
            if (imagePath == null) {
                imageSwitcher.setImageResource(R.mipmap.no_photo);
            } else {
                imageSwitcher.setImageDrawable(Drawable.createFromPath(imagePath));
            }
            tvWorkName.setText(photos.get(position).Con_Title);
            tvWorkAddr.setText(photos.get(position).Con_Add);
            tvWorkTime.setText(photos.get(position).Con_Date);
            tvWorkDetail.setText(photos.get(position).Con_Content);
        }

    }

    /**
     * Does the same update as onItemSelected, so a tapped thumbnail is shown whichever callback
     * arrives first; the second one is skipped by the position check.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (selectedPosition != pos) {
            selectedPosition = pos;
            String imagePath = ImageUtils.getLocalPath(photos.get(pos).Con_Pic);
            if (imagePath == null) {
                imageSwitcher.setImageResource(R.mipmap.no_photo);
            } else {
                imageSwitcher.setImageDrawable(Drawable.createFromPath(imagePath));
            }
            tvWorkName.setText(photos.get(pos).Con_Title);
            tvWorkAddr.setText(photos.get(pos).Con_Add);
            tvWorkTime.setText(photos.get(pos).Con_Date);
            tvWorkDetail.setText(photos.get(pos).Con_Content);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Supplies one thumbnail per photo, reusing ImageViews from the shared cache instead of
     * convertView.
     */
    public class PhotoGalleryAdapter extends BaseAdapter {
        private Context context;
        private int photoCount;
        int backgroundRes;

        public PhotoGalleryAdapter(Context c, int count) {
            context = c;
            photoCount = count;
            // Each new adapter replaces the shared cache, so thumbnails from an earlier list are
            // not reused.
            imageViews = new HashMap<Integer, ImageView>(count);
            // Takes the first attribute of the Gallery styleable from the theme as the item
            // background, falling back to 0 when it is unset; the TypedArray is recycled right
            // away.
            TypedArray typedArray = obtainStyledAttributes(AppStyleables.Styleable.Gallery);
            backgroundRes = typedArray.getResourceId(0, 0);
            typedArray.recycle();
        }

        /**
         * Counts from the live photos list, while the cache key uses the photoCount fixed at
         * construction.
         */
        public int getCount() {
            return photos.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The position is reduced modulo the count before the lookup. Example: with 4 photos,
         * position 5 uses key 1 and photo 1. Each thumbnail is a fifth of the screen wide, e.g.
         * 216 pixels on a screen 1080 pixels wide.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imag = imageViews.get(position % photoCount);
            if (imag == null) {
                imag = new ImageView(context);
                imag.setImageBitmap(photos.get(position
                        % photos.size()).bitmap);
                imag.setScaleType(ImageView.ScaleType.FIT_XY);
                imag.setLayoutParams(new Gallery.LayoutParams(
                        screenWidth / 5, Gallery.LayoutParams.MATCH_PARENT));
                imag.setBackgroundResource(backgroundRes);
                imageViews.put(position % photoCount, imag);
            }
            return imag;
        }
    }

    /**
     * Loads the bitmaps on a background thread, then hands the same list back on the main thread.
     */
    class LoadPhotosTask extends AsyncTask<ArrayList<Photo>, String, ArrayList<Photo>> {

        @Override
        protected ArrayList<Photo> doInBackground(ArrayList<Photo>... photos) {
            return decodeBitmaps(photos);
        }

        @Override
        protected void onPostExecute(ArrayList<Photo> result) {
            onPhotosLoaded(result);
        }

        /**
         * Loads each photo's Con_Pic through ImageUtils and stores the bitmap on the Photo itself,
         * so the returned list is the one passed in and is the same list the adapter later reads.
         */
        protected ArrayList<Photo> decodeBitmaps(ArrayList<Photo>... photos) {
            ArrayList<Photo> ps = photos[0];
            for (int i = 0; i < ps.size(); i++) {
                ps.get(i).bitmap = ImageUtils.getInstance()
                        .loadBitmap(getBaseContext(), ps.get(i).Con_Pic);
            }
            return ps;
        }

        /**
         * Runs on the main thread, which allows setupGallery to create and attach views.
         */
        protected void onPhotosLoaded(ArrayList<Photo> photos) {
            super.onPostExecute(photos);
            setupGallery();
        }

    }

}
