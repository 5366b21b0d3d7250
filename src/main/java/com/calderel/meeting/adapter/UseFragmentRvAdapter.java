/*
 * Shows a fixed set of tiles, each an icon and a title taken from two parallel arrays given at
 * construction. getItemCount follows the titles array, and bindItem reads the same index from both
 * arrays, so icons must be at least as long as titles. A listener set through setListener receives
 * the clicked row's adapter position.
 */
package com.calderel.meeting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class UseFragmentRvAdapter extends RecyclerView.Adapter {
    private String[] titles;
    /**
     * Drawable resource ids, indexed in step with titles.
     */
    private int[] icons;
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UseFragmentVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UseFragmentRvAdapter(String[] titles, int[] icons) {
        this.titles = titles;
        this.icons = icons;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public UseFragmentVH createHolder(ViewGroup parent, int viewType) {
        return new UseFragmentVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_use_fragment, parent, false));
    }

    public void bindItem(final UseFragmentVH holder, int position) {
        // Pairing is by index only. Example: position 2 shows icons[2] with titles[2].
        holder.imageView.setImageResource(icons[position]);
        holder.textView.setText(titles[position]);
        // A listener set after rows are bound reaches only rows bound later. Each click reports
        // the position at click time.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Inner, non-static holder, so each instance keeps a reference to its adapter.
     * ButterKnife.bind fills its two fields.
     */
    class UseFragmentVH extends RecyclerView.ViewHolder {


        @Bind(R.id.iv_tag_image)
        ImageView imageView;
        @Bind(R.id.tv_tag_name)
        TextView textView;

        UseFragmentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null titles array yields no rows. icons is not consulted for the count.
        return titles == null ? 0 : titles.length;
    }
}
