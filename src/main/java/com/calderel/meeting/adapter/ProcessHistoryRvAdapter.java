/*
 * Shows a process history list that always has exactly one row, using the shared message-row
 * layout with its image hidden. onCreateViewHolder and onBindViewHolder hand off to
 * createItemViewHolder and bindHistoryItem. Binding attaches a click listener only when one was
 * set beforehand.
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

public class ProcessHistoryRvAdapter extends RecyclerView.Adapter {



    /**
     * Created lazily from the first parent's context and reused afterwards.
     */
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only returns ProcessHistoryVH.
        bindHistoryItem((ProcessHistoryVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    public ProcessHistoryVH createItemViewHolder(ViewGroup parent, int viewType){

        if (inflater==null){
            inflater = LayoutInflater.from(parent.getContext());
        }

        return new ProcessHistoryVH(inflater.inflate(R.layout.item_list_massage, parent, false));
    }

   @Override
    public int getItemCount() {
        // Always shows a single entry
        return 1;
    }

    public void bindHistoryItem(final ProcessHistoryVH holder, int position){

        // Checked at bind, so a listener set after the row is bound is attached only when it is
        // bound again.
        if (onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the row's current place.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }



    class ProcessHistoryVH extends RecyclerView.ViewHolder{

        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_massage)
        TextView tv_massage;
        @Bind(R.id.tv_time)
        TextView tv_time;

        ProcessHistoryVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hiding the image in the constructor covers both new and reused rows, since binding
            // never changes its visibility.
            imageView.setVisibility(View.GONE);

        }
    }

}
