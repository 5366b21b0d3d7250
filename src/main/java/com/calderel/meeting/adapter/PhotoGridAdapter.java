/*
 * Shows one image per cell from a list of path strings supplied later through setPhotoPaths; until
 * then the count is zero. Each bind hands the path to Picasso, which shows no_photo while loading
 * and on failure, and sets click and long-click handlers that look up the listener fields only
 * when pressed, so listeners set after binding still take effect.
 */
package com.calderel.meeting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calderel.meeting.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the uploaded feedback photos, one image per cell, loaded from the paths the server returned.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter {
    private List<String> photoPaths;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PhotoHolder photoHolder = (PhotoHolder) holder;
        // Picasso cancels any earlier request for the same ImageView, so a recycled cell does not
        // end up with the previous path's image.
        Picasso.with(photoHolder.imageView.getContext()).load(photoPaths.get(position))
                .placeholder(R.mipmap.no_photo).error(R.mipmap.no_photo).into(photoHolder.imageView);
        photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(photoHolder.getAdapterPosition());
                }
            }
        });
        photoHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no long-click listener is set, so the press is not consumed;
                // otherwise the listener's result decides.
                return itemLongClickListener != null
                        && itemLongClickListener.onItemLongClick(photoHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    /**
     * Keeps the caller's list itself and redraws every cell; later edits to that list show only
     * after another notify.
     */
    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        PhotoHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
