/*
 * Binds ProgressPicture items, passed in the constructor, to cells inflated from
 * item_corp_progress, picking each image from the item's bitmap, else its PicUrl through Picasso,
 * else the ic_mr default. The list is kept by reference, so the caller's edits show after a notify
 * call; click and long-click forward the item view and the row's current position to optional
 * listeners.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.ProgressPicture;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 进度照片列表：本地拍摄的照片显示bitmap，服务器上的照片按PicUrl加载
 */
public class ProgressPictureAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ProgressPicture> pictures;
    private LayoutInflater inflater;
    private ProgressItemClickListener clickListener;
    private ProgressItemLongClickListener longClickListener;

    public interface ProgressItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ProgressItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * pictures must be non-null: getItemCount reads its size without a check.
     */
    public ProgressPictureAdapter(Context context, List<ProgressPicture> pictures) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pictures = pictures;
    }

    public void setClickListener(ProgressItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ProgressItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureViewHolder(inflater.inflate(R.layout.item_corp_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PictureViewHolder pictureHolder = (PictureViewHolder) holder;
        ProgressPicture picture = pictures.get(position);
        // PicBitmap is read as a field and takes priority, so a picture with both a bitmap and a
        // URL never loads the URL.
        if (picture.PicBitmap != null) {
            pictureHolder.imageView.setImageBitmap(picture.PicBitmap);
        } else if (picture.getPicUrl() != null && !picture.getPicUrl().isEmpty()) {
            // ic_mr stands for both loading and failure, matching the no-URL case.
            Picasso.with(context).load(picture.getPicUrl()).placeholder(R.mipmap.ic_mr).error(R.mipmap.ic_mr).into(pictureHolder.imageView);
        } else {
            // Also clears a bitmap left in a recycled cell.
            pictureHolder.imageView.setImageResource(R.mipmap.ic_mr);
        }
        // 监听器在点击时读取，先绑定后设置的监听器也能生效
        pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(pictureHolder.itemView, pictureHolder.getAdapterPosition());
                }
            }
        });
        pictureHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(pictureHolder.itemView, pictureHolder.getAdapterPosition());
                    // Reporting the long press as handled stops a click from firing after it;
                    // without a listener the press is left unhandled.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ItemImage);
        }
    }
}
