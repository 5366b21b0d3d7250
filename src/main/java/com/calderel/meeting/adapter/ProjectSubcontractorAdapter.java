/*
 * Shows a list of subcontractor entries from a Projectinfo response as RecyclerView rows. The
 * caller supplies the list through setCorpList, which also redraws every row. onCreateViewHolder
 * inflates a row, and onBindViewHolder copies one entry's text fields into it. An optional
 * OnItemClickListener, set before rows are bound, is attached to the detail view of each row and
 * receives the row's current adapter position.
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
import com.calderel.meeting.bean.Projectinfo;

import java.util.ArrayList;

public class ProjectSubcontractorAdapter extends RecyclerView.Adapter {

    /**
     * Created lazily from the first parent's context and reused for all later rows.
     */
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Held by reference, not copied. Edits the caller makes to this list appear only after another
     * setCorpList or notify call.
     */
    private ArrayList<Projectinfo.InnerCorpListBean> corpList;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder supplies every holder this adapter creates.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws every row. Passing null empties the view, because
     * getItemCount then returns 0.
     */
    public void setCorpList(ArrayList<Projectinfo.InnerCorpListBean> corpList) {
        this.corpList = corpList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // null counts as an empty list, so the adapter can be attached before any data arrives.
        return corpList == null ? 0 : corpList.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new ViewHolder(inflater.inflate(R.layout.item_project_subcontactors, parent, false));
    }

    /**
     * Copies six string fields from the entry at position into the matching TextViews. It is never
     * reached with a null corpList, because the count is then 0.
     */
    public void bindItem(final ViewHolder holder, int position) {
        holder.tvJobName.setText(corpList.get(position).ContractorCorpName);
        holder.tvContractMoney.setText(corpList.get(position).ContractMoney);
        holder.tvCorpDegree.setText(corpList.get(position).QualificationLevOfContractor);
        holder.tvJoinedDate.setText(corpList.get(position).CreateDate);
        holder.tvContractDate.setText(corpList.get(position).ContractDate);
        holder.tvJoinedQingDate.setText(corpList.get(position).IsQDAssessment);
        // Without a listener, the detail view gets no click handler. A click reports
        // getAdapterPosition at click time rather than the bound position, so the index stays
        // correct after items move. It can be RecyclerView.NO_POSITION while the row is being
        // removed.
        if (listener != null) {
            holder.tvXmbzcy1Detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Static holder, so it keeps no reference to the adapter. ButterKnife.bind fills the annotated
     * fields from the row view in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_job_name)
        TextView tvJobName;
        @Bind(R.id.tv_degree)
        TextView tvDegree;
        @Bind(R.id.tv_contract_money) // 合同金额
        TextView tvContractMoney;
        @Bind(R.id.tv_corp_degree)
        TextView tvCorpDegree;
        @Bind(R.id.tv_joined_date)
        TextView tvJoinedDate;
        @Bind(R.id.tv_contract_date) // 合同日期
        TextView tvContractDate;
        @Bind(R.id.tv_joined_qing_date)
        TextView tvJoinedQingDate;
        @Bind(R.id.tv_xmbzcy1_detail)
        TextView tvXmbzcy1Detail;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
