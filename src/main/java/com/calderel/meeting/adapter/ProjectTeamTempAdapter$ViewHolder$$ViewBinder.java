/*
 * Binds the eight TextViews of ProjectTeamTempAdapter.ViewHolder, including the KindlTitle and
 * Sorce views, and clears them on unbind. The views the adapter uses as labels are looked up with
 * the same required lookup as the value views. The row layout must therefore contain all eight ids
 * as TextViews.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class ProjectTeamTempAdapter$ViewHolder$$ViewBinder<T extends ProjectTeamTempAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent. castView fails the
   * same way when the view is not a TextView.
   */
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
    view = finder.findRequiredView(source, R.id.tv_duty_lce, "field 'tvDutyLce'");
    target.tvDutyLce = (TextView) finder.castView(view, R.id.tv_duty_lce, "field 'tvDutyLce'");
    view = finder.findRequiredView(source, R.id.tv_certification_lce, "field 'tvCertificationLce'");
    target.tvCertificationLce = (TextView) finder.castView(view, R.id.tv_certification_lce, "field 'tvCertificationLce'");
    view = finder.findRequiredView(source, R.id.KindlTitle, "field 'KindlTitle'");
    target.KindlTitle = (TextView) finder.castView(view, R.id.KindlTitle, "field 'KindlTitle'");
    view = finder.findRequiredView(source, R.id.Sorce, "field 'Sorce'");
    target.Sorce = (TextView) finder.castView(view, R.id.Sorce, "field 'Sorce'");
  }

  /**
   * Nulls every field set in bind so the holder drops its references to the row.
   */
  @Override public void unbind(T target) {
    target.tvJob = null;
    target.tvJobName = null;
    target.tvPhoneNum = null;
    target.tvCertificationName = null;
    target.tvDutyLce = null;
    target.tvCertificationLce = null;
    target.KindlTitle = null;
    target.Sorce = null;
  }
}
