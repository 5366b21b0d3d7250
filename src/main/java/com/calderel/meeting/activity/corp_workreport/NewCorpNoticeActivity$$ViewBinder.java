/*
 * Binds the four annotated views of NewCorpNoticeActivity from a layout source and later releases
 * them. bind looks up each id with findRequiredView, which requires that view to exist, then
 * castView assigns it to the target field with that field's declared type; the quoted field name
 * labels any lookup failure. unbind sets the same four fields back to null so the activity stops
 * holding those views.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class NewCorpNoticeActivity$$ViewBinder<T extends NewCorpNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_meeting_title, "field 'etMeetingTitle'");
    target.etMeetingTitle = finder.castView(view, R.id.et_meeting_title, "field 'etMeetingTitle'");
    view = finder.findRequiredView(source, R.id.report_content, "field 'reportContent'");
    target.reportContent = finder.castView(view, R.id.report_content, "field 'reportContent'");
    view = finder.findRequiredView(source, R.id.gallery_evidence, "field 'galleryEvidence'");
    target.galleryEvidence = finder.castView(view, R.id.gallery_evidence, "field 'galleryEvidence'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.etMeetingTitle = null;
    target.reportContent = null;
    target.galleryEvidence = null;
  }
}
