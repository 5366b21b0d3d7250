/*
 * Opens a full-screen popup showing one progress picture from a list. The source is chosen in
 * order: an in-memory bitmap, then a local file path, then the picture's URL with a placeholder.
 * The popup is attached to the activity's window root and closed by its own exit button.
 */
package com.calderel.meeting.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.ProgressDetailBean;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 图片大图预览（popupwindow_check_pic）
 */
public class PhotoHelper {

    private Activity activity;
    private PopupWindow popupWindow;

    public PhotoHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 预览 proPicList 中 position 位置的图片：有本地图片时显示本地图片，否则加载 PicUrl。
     * 其余列表参数为其它类型的图片列表，调用方均传 null。
     */
    public void showPreview(List<?> list1, List<?> list2, List<?> list3,
                            List<ProgressDetailBean.ResultlistBean.ProPicListBean> proPicList,
                            List<?> list5, List<?> list6, List<?> list7, int position) {
        // A null list or a position outside it shows nothing: with three pictures, position 3
        // returns here.
        if (proPicList == null || position < 0 || position >= proPicList.size()) {
            return;
        }
        ProgressDetailBean.ResultlistBean.ProPicListBean picture = proPicList.get(position);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_check_pic, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.ppw_imageView);
        if (picture.getPicBitmap() != null) {
            imageView.setImageBitmap(picture.getPicBitmap());
        } else if (picture.getPicUrlpath() != null) {
            // Loaded as a file, not a URL string, so the path must be a file-system path.
            Picasso.with(activity).load(new File(picture.getPicUrlpath())).into(imageView);
        } else {
            // The placeholder shows while the remote image loads.
            Picasso.with(activity).load(picture.getPicUrl()).placeholder(R.mipmap.no_photo).into(imageView);
        }
        popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        ImageButton exitButton = (ImageButton) contentView.findViewById(R.id.btn_ppw_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Drawn at the top-left of the window root; each call replaces the field that the exit
        // button dismisses.
        popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.NO_GRAVITY, 0, 0);
    }
}
