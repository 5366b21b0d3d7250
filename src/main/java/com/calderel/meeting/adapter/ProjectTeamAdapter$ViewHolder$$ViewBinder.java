/*
 * Fills the five TextView fields of ProjectTeamAdapter.ViewHolder from a row view and clears them
 * on unbind. Each id is looked up as required and cast to TextView. A row layout that lacks one of
 * these ids, or uses another view type for it, makes binding fail with the quoted field name.
 * unbind nulls exactly the fields that bind set.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class ProjectTeamAdapter$ViewHolder$$ViewBinder<T extends ProjectTeamAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = (TextView) finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.tv_job_name, "field 'tvJobName'");
    target.tvJobName = (TextView) finder.castView(view, R.id.tv_job_name, "field 'tvJobName'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = (TextView) finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_certification_name, "field 'tvCertificationName'");
    target.tvCertificationName = (TextView) finder.castView(view, R.id.tv_certification_name, "field 'tvCertificationName'");
    view = finder.findRequiredView(source, R.id.tv_certification_code, "field 'tvCertificationCode'");
    target.tvCertificationCode = (TextView) finder.castView(view, R.id.tv_certification_code, "field 'tvCertificationCode'");
  }

  /**
   * Dropping these references lets the row's views be collected once the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.tvJob = null;
    target.tvJobName = null;
    target.tvPhoneNum = null;
    target.tvCertificationName = null;
    target.tvCertificationCode = null;
  }
}
