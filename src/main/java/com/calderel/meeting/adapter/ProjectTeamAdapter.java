/*
 * Lists project team members in a RecyclerView, one row per ProjectTeam.ResultBean. setItems
 * stores the list and redraws everything. onCreateViewHolder inflates the item_project_team row
 * through a lazily created inflater. onBindViewHolder fills the duty, name and phone text of the
 * entry at that position.
 */
package com.calderel.meeting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.ProjectTeam;

import java.util.ArrayList;

public class ProjectTeamAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;
    /**
     * Kept by reference. getItemCount treats null as an empty list.
     */
    private ArrayList<ProjectTeam.ResultBean> items;

    public void setItems(ArrayList<ProjectTeam.ResultBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because every holder comes from createHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the first parent seen and then reused, so all rows share that
        // parent's context.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new ViewHolder(inflater.inflate(R.layout.item_project_team, parent, false));
    }

    /**
     * Fills duty, manager name and telephone from the entry at position. It is not called when
     * items is null, because the count is then zero.
     */
    public void bindItem(final ViewHolder holder, int position) {
        holder.tvJob.setText(items.get(position).Duty);
        holder.tvJobName.setText(items.get(position).ManagerName);
        holder.tvPhoneNum.setText(items.get(position).Tel);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_job)
        TextView tvJob;
        @Bind(R.id.tv_job_name)
        TextView tvJobName;
        @Bind(R.id.tv_phone_num)
        TextView tvPhoneNum;
        @Bind(R.id.tv_certification_name)
        TextView tvCertificationName;
        @Bind(R.id.tv_certification_code)
        TextView tvCertificationCode;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
