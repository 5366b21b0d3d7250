/*
 * Shows each project the user belongs to as a row holding the project name and the user's duty.
 * onCreateViewHolder and onBindViewHolder forward to public helpers that inflate the row layout
 * and copy the two fields. There is no header, footer or click handling, and the constructor's
 * list is the only data source.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.UserProject;

import java.util.List;

public class UserProjectAdapter extends RecyclerView.Adapter {

    private List<UserProject.ResultBean> projects;
    private Context context;

    @Override
    public UserProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds UserProjectViewHolder.
        bindViewHolder((UserProjectViewHolder) holder, position);
    }

    /**
     * projects must be non-null, because getItemCount calls size() on it directly.
     */
    public UserProjectAdapter(Context context, List<UserProject.ResultBean> projects) {
        this.projects = projects;
        this.context = context;
    }


    public UserProjectViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new UserProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_user_project, parent, false));
    }

    public void bindViewHolder(final UserProjectViewHolder holder, int position) {
        // Reads the ProName and Duty fields straight off the bean at this position.
        holder.projectName.setText(projects.get(position).ProName);
        holder.duty.setText(projects.get(position).Duty);
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class UserProjectViewHolder extends RecyclerView.ViewHolder {

        TextView projectName;
        TextView duty;

        public UserProjectViewHolder(View itemView) {
            super(itemView);
            projectName = (TextView) itemView.findViewById(R.id.tv_user_project);
            duty = (TextView) itemView.findViewById(R.id.tv_user_power);
        }
    }

}
