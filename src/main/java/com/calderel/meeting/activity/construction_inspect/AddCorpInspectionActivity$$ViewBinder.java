/*
 * Connects the activity's six view fields to its layout and releases them again. bind looks up
 * each view by resource id in the source through the finder and casts it into the matching field
 * of the target, and unbind sets the same fields back to null. bind must run after the layout is
 * set so that every id resolves.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class AddCorpInspectionActivity$$ViewBinder<T extends com.calderel.meeting.activity.construction_inspect.AddCorpInspectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: if the id is absent, the finder throws with the quoted field name
    // in its message instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_query_content, "field 'et_query_content'");
    target.et_query_content = finder.castView(view, R.id.et_query_content, "field 'et_query_content'");
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btn_query'");
    target.btn_query = finder.castView(view, R.id.btn_query, "field 'btn_query'");
    view = finder.findRequiredView(source, R.id.rv_query_result, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_query_result, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sp_corp_type, "field 'sp_corp_type'");
    target.sp_corp_type = finder.castView(view, R.id.sp_corp_type, "field 'sp_corp_type'");
    view = finder.findRequiredView(source, R.id.sp_grade, "field 'mSpGrade'");
    target.mSpGrade = finder.castView(view, R.id.sp_grade, "field 'mSpGrade'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all six references releases the views; bind must run again before any of these
    // fields is used.
    target.toolbar = null;
    target.et_query_content = null;
    target.btn_query = null;
    target.recyclerView = null;
    target.sp_corp_type = null;
    target.mSpGrade = null;
  }
}
