/*
 * Binds picture beans to cells inflated from item_corp_progress, choosing each image in three
 * steps: a bitmap held in the bean, else its PicUrl through Picasso, else the ic_mr default. The
 * list comes in through setPictures; every bind sets click and long-click handlers that consult
 * the listener fields only when pressed and pass the cell's item view with its current adapter
 * position.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.ProgressDetailBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 记录详情的照片列表：新拍的照片显示bitmap，服务器上的照片按PicUrl加载
 */
public class ProgressDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ProgressDetailBean.ResultlistBean.ProPicListBean> pictures;
    private ProgressDetailClickListener clickListener;
    private ProgressDetailLongClickListener longClickListener;

    public interface ProgressDetailClickListener {
        void onItemClick(View view, int position);
    }

    public interface ProgressDetailLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public ProgressDetailAdapter(Context context) {
        this.context = context;
        // Created once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 保存调用方的集合本身，调用方删除后只需notifyDataSetChanged
     */
    public void setPictures(List<ProgressDetailBean.ResultlistBean.ProPicListBean> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    public void setClickListener(ProgressDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ProgressDetailLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(inflater.inflate(R.layout.item_corp_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DetailViewHolder detailHolder = (DetailViewHolder) holder;
        ProgressDetailBean.ResultlistBean.ProPicListBean picture = pictures.get(position);
        // The bitmap wins: a bean holding both a bitmap and a PicUrl shows the bitmap and never
        // loads the URL.
        if (picture.getPicBitmap() != null) {
            detailHolder.imageView.setImageBitmap(picture.getPicBitmap());
        } else if (picture.getPicUrl() != null && !picture.getPicUrl().isEmpty()) {
            // The same ic_mr serves as placeholder and error image, so a loading or failed URL
            // looks like a bean without one.
            Picasso.with(context).load(picture.getPicUrl()).placeholder(R.mipmap.ic_mr).error(R.mipmap.ic_mr).into(detailHolder.imageView);
        } else {
            // Setting the resource also replaces a bitmap left in a recycled cell.
            detailHolder.imageView.setImageResource(R.mipmap.ic_mr);
        }
        detailHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(detailHolder.itemView, detailHolder.getAdapterPosition());
                }
            }
        });
        detailHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(detailHolder.itemView, detailHolder.getAdapterPosition());
                    // The listener returns nothing, so a long press is always consumed when one is
                    // set, which stops a click from also firing; with none set the press falls
                    // through.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * setPictures之前没有照片
     */
    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ItemImage);
        }
    }
}
