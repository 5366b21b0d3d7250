/*
 * Looks up the toolbar, radio group and text field of the selection screen by id in the source,
 * casts them and stores them in the target's fields. unbind sets the same three fields back to
 * null. Each lookup uses findRequiredView, so a layout lacking any of these ids fails at bind.
 */
package com.calderel.meeting.activity.corp_progress;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class MonomerChoiceActivity$$ViewBinder<T extends MonomerChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rg_bd, "field 'rgBd'");
    target.rgBd = finder.castView(view, R.id.rg_bd, "field 'rgBd'");
    view = finder.findRequiredView(source, R.id.et_monomer, "field 'etMonomer'");
    target.etMonomer = finder.castView(view, R.id.et_monomer, "field 'etMonomer'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rgBd = null;
    target.etMonomer = null;
  }
}
