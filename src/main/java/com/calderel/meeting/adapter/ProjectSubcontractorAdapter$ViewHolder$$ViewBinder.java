/*
 * Wires each ProjectSubcontractorAdapter.ViewHolder field to its TextView in an inflated row, and
 * clears those references again. bind looks up every id in the source view through the ButterKnife
 * finder and casts the result to TextView. unbind nulls the same eight fields so the holder stops
 * holding the row's views. ButterKnife.bind in the holder's constructor is what reaches this
 * class, so the field names and ids here must match the @Bind annotations on that holder.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class ProjectSubcontractorAdapter$ViewHolder$$ViewBinder<T extends ProjectSubcontractorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is missing from the row layout, or its view is not a
   * TextView, the finder fails and the quoted field description names the field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_job_name, "field 'tvJobName'");
    target.tvJobName = (TextView) finder.castView(view, R.id.tv_job_name, "field 'tvJobName'");
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'tvDegree'");
    target.tvDegree = (TextView) finder.castView(view, R.id.tv_degree, "field 'tvDegree'");
    view = finder.findRequiredView(source, R.id.tv_contract_money, "field 'tvContractMoney'");
    target.tvContractMoney = (TextView) finder.castView(view, R.id.tv_contract_money, "field 'tvContractMoney'");
    view = finder.findRequiredView(source, R.id.tv_corp_degree, "field 'tvCorpDegree'");
    target.tvCorpDegree = (TextView) finder.castView(view, R.id.tv_corp_degree, "field 'tvCorpDegree'");
    view = finder.findRequiredView(source, R.id.tv_joined_date, "field 'tvJoinedDate'");
    target.tvJoinedDate = (TextView) finder.castView(view, R.id.tv_joined_date, "field 'tvJoinedDate'");
    view = finder.findRequiredView(source, R.id.tv_contract_date, "field 'tvContractDate'");
    target.tvContractDate = (TextView) finder.castView(view, R.id.tv_contract_date, "field 'tvContractDate'");
    view = finder.findRequiredView(source, R.id.tv_joined_qing_date, "field 'tvJoinedQingDate'");
    target.tvJoinedQingDate = (TextView) finder.castView(view, R.id.tv_joined_qing_date, "field 'tvJoinedQingDate'");
    view = finder.findRequiredView(source, R.id.tv_xmbzcy1_detail, "field 'tvXmbzcy1Detail'");
    target.tvXmbzcy1Detail = (TextView) finder.castView(view, R.id.tv_xmbzcy1_detail, "field 'tvXmbzcy1Detail'");
  }

  /**
   * Clears the same set of fields that bind fills, so a field added to one method has to be added
   * to the other.
   */
  @Override public void unbind(T target) {
    target.tvJobName = null;
    target.tvDegree = null;
    target.tvContractMoney = null;
    target.tvCorpDegree = null;
    target.tvJoinedDate = null;
    target.tvContractDate = null;
    target.tvJoinedQingDate = null;
    target.tvXmbzcy1Detail = null;
  }
}
