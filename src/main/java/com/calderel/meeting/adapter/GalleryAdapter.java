package com.calderel.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.PicListBean;

import java.util.LinkedList;

/**
 * Shows the bitmaps of the pictures picked for a notice in a Gallery, like PhotoGalleryAdapter
 * does for Photo rows: each item is a fifth of itemWidth wide. Views are not cached by position,
 * because the screen deletes pictures from the list and then only notifies the adapter.
 */
public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<PicListBean> pics;
    private int itemWidth;

    public GalleryAdapter(Context context, int cacheSize, LinkedList<PicListBean> pics, int itemWidth) {
        this.context = context;
        this.pics = pics;
        this.itemWidth = itemWidth / 5;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemWidth));
        }
        if (pics.get(position).bitmap != null) {
            imageView.setImageBitmap(pics.get(position).bitmap);
        } else {
            imageView.setImageResource(R.mipmap.no_photo);
        }
        return imageView;
    }
}
