/*
 * Adapter that shows one image per URL string, loading each through the shared Volley ImageLoader
 * with no_photo as both default and error image. onCreateViewHolder and onBindViewHolder delegate
 * to createPhotoViewHolder and bindItem. A tap on an image reports its position to the listener
 * given to setItemClickListener.
 */
package com.calderel.meeting.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.util.RequestQueueManager;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {
    List<String> urls;
    Context context;
    private OnItemClickListener itemClickListener;

    public PhotoAdapter(List<String> list, Context context) {
        this.urls = list;
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bitmap_adapter, viewGroup, false));
    }

    public void bindItem(final PhotoViewHolder photoViewHolder, final int i) {
        photoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after binding. i is the
                // position captured when the row was bound.
                itemClickListener.onItemClick(i);
            }
        });
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(photoViewHolder.imageView,
                R.mipmap.no_photo, R.mipmap.no_photo);
        //设置要显示的图片
        String path = urls.get(i);
        Log.e("photos.bitmap==null;", "" + path);
        // Null entries and the literal text "null" start no request. Any exception thrown while
        // starting a request is only logged, so one bad URL does not stop binding.
        if (path != null&& !path.equals("null")) {
            try {
                Log.e("photos.bitmap", "imageview");
                RequestQueueManager.getInstance().getImageLoader().get("" + path, imageListener);
            } catch (Exception ex) {
                Log.e("Exception--->", "" + ex.getMessage());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return urls == null ? 0 : urls.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;

        public PhotoViewHolder(View itemview) {
            super(itemview);
            imageView = (ImageView) itemview.findViewById(R.id.imageView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever builds PhotoViewHolder, whatever the
        // view type.
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        bindItem(photoViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPhotoViewHolder(viewGroup, i);
    }
}
