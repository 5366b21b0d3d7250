/*
 * Builds each cell in code as a square ImageView, with no layout file, and fills it from a picture
 * bean: a bean holding a bitmap shows it directly, otherwise its PicUrl goes to Picasso with
 * no_photo as the placeholder. The list arrives through setData and is kept by reference; before
 * that, or when it is null, the count is zero.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.ProgressDetailBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Horizontal row of picture thumbnails. A picture taken here shows its bitmap, one from the server
 * its PicUrl.
 */
public class PicListAdapter extends RecyclerView.Adapter<PicListAdapter.PicViewHolder> {

    private Context context;
    private List<ProgressDetailBean.ResultlistBean.ProPicListBean> pictures;
    /**
     * The nested two-argument OnItemClickListener below shadows the package interface of the same
     * name, so this field and its setter take the nested one.
     */
    private OnItemClickListener onItemClickListener;

    public PicListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProgressDetailBean.ResultlistBean.ProPicListBean> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // 80 dp converted to pixels: at density 2.0 each cell is 160 by 160 px.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // Margins are raw pixels, not scaled by density, so neighbouring cells sit 8 px apart on
        // any screen.
        params.setMargins(4, 0, 4, 0);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PicViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final PicViewHolder holder, int position) {
        ProgressDetailBean.ResultlistBean.ProPicListBean picture = pictures.get(position);
        if (picture.getPicBitmap() != null) {
            holder.imageView.setImageBitmap(picture.getPicBitmap());
        } else {
            Picasso.with(context).load(picture.getPicUrl()).placeholder(R.mipmap.no_photo).into(holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // v is the clicked cell itself; the position is read at click time so it
                    // follows later moves.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PicViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }
    }
}
