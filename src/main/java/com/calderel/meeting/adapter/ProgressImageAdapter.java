/*
 * Shows a list of bitmaps in a RecyclerView, one image per row. Taps go to an optional listener
 * together with the tapped view and its position. The create and bind overrides hand off to typed
 * methods that work only with ImageViewHolder. The bitmap list must be non-null, since
 * getItemCount reads its size directly.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calderel.meeting.R;

import java.util.List;

public class ProgressImageAdapter extends RecyclerView.Adapter {
    private List<Bitmap> bitmaps;
    private LayoutInflater inflater;
    private ItemViewClickListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createImageViewHolder is the only source of holders for this
        // adapter.
        bindImageViewHolder((ImageViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent,viewType);
    }

    public interface ItemViewClickListener{
        void onItemClick(View view, int selectedPosition);
    }

    public void setListener(ItemViewClickListener listener){
        this.listener = listener;
    }

    public ProgressImageAdapter(Context context, List<Bitmap> bitmaps) {

        this.inflater = LayoutInflater.from(context);
        this.bitmaps = bitmaps;
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_corp_progress, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindImageViewHolder(final ImageViewHolder holder, int position) {
        holder.imageView.setImageBitmap(bitmaps.get(position));
        // A tap handler is attached only if a listener was set before this row was bound; rows
        // bound earlier get it on their next bind.
        if (listener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time rather than captured at bind time,
                    // so it matches where the row currently sits on screen.
                    int layoutPosition = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView,layoutPosition);

                }
            });
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View rootView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ItemImage);
            rootView = itemView.findViewById(R.id.rootView);

        }
    }

}
