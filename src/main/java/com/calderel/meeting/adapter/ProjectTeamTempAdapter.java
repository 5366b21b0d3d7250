/*
 * Shows ProjectTeam.ResultBean entries in two row shapes, chosen per entry. When the entry's Sorce
 * is non-null, the row shows CorpName, KindlTitle, Sorce and KaoheLevel under fixed label strings.
 * Otherwise it shows a person's Duty, ManagerName, Tel and DutyDegress. In that case the last
 * label and value pair depends on DutyCode and on the typeCode given at construction. setItems
 * replaces the list and redraws, and the inflater is created on first use and reused.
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

public class ProjectTeamTempAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;
    private ArrayList<ProjectTeam.ResultBean> items;
    /**
     * Fixed for the adapter's lifetime. It is compared with "15", "42" and "250101" when a person
     * entry has DutyCode "1".
     */
    private String typeCode;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItems(ArrayList<ProjectTeam.ResultBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * typeCode must be non-null if any person entry has DutyCode "1", because bindItem calls
     * equals on it.
     */
    public ProjectTeamTempAdapter(String typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new ViewHolder(inflater.inflate(R.layout.item_project_team_temp, parent, false));
    }

    /**
     * Sorce decides the shape for each entry, so one list can mix both shapes. In the Sorce shape,
     * tvJob, KindlTitle, Sorce and tvDutyLce hold fixed labels, and the other four views hold
     * values.
     */
    public void bindItem(final ViewHolder holder, int position) {
        if (items.get(position).Sorce != null) {
            holder.tvJob.setText("企业名称");
            holder.tvJobName.setText(items.get(position).CorpName);
            holder.KindlTitle.setText("资质");
            holder.tvPhoneNum.setText(items.get(position).KindlTitle);
            holder.Sorce.setText("考核分");
            holder.tvCertificationName.setText(items.get(position).Sorce);
            holder.tvDutyLce.setText("考核等级");
            holder.tvCertificationLce.setText(items.get(position).KaoheLevel);
        } else {
            holder.tvJob.setText(items.get(position).Duty);
            holder.tvJobName.setText(items.get(position).ManagerName);
            holder.tvPhoneNum.setText(items.get(position).Tel);
            holder.tvCertificationName.setText(items.get(position).DutyDegress);
            // DutyCode "1" selects the registration pair, with a label chosen by typeCode and the
            // value RegIsOrNot. Example: typeCode "42" with DutyCode "1" shows the second label
            // string next to RegIsOrNot, while DutyCode "2" shows the fixed certificate label next
            // to DutyLCE. DutyCode must be non-null here.
            if (items.get(position).DutyCode.equals("1")) {
                // "15" and "250101" set the same label. A typeCode outside these three values
                // leaves tvDutyLce unchanged by this branch.
                if (typeCode.equals("15")) {
                    holder.tvDutyLce.setText("注册建造师");
                } else if (typeCode.equals("42")) {
                    holder.tvDutyLce.setText("注册监理师");
                } else if (typeCode.equals("250101")) {
                    holder.tvDutyLce.setText("注册建造师");
                }
                holder.tvCertificationLce.setText(items.get(position).RegIsOrNot);
            } else {
                holder.tvDutyLce.setText("岗位证书名称");
                holder.tvCertificationLce.setText(items.get(position).DutyLCE);
            }
        }
    }


    /**
     * Static holder whose eight fields are filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_job)
        TextView tvJob;
        @Bind(R.id.tv_job_name)
        TextView tvJobName;
        @Bind(R.id.tv_phone_num)
        TextView tvPhoneNum;
        @Bind(R.id.tv_certification_name)
        TextView tvCertificationName;
        @Bind(R.id.tv_duty_lce)
        TextView tvDutyLce;
        @Bind(R.id.tv_certification_lce)
        TextView tvCertificationLce;
        @Bind(R.id.KindlTitle)
        TextView KindlTitle;
        @Bind(R.id.Sorce)
        TextView Sorce;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
