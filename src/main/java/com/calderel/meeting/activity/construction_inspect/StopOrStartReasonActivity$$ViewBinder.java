/*
 * Copies the toolbar, radio group and edit text found by id in the source into the matching fields
 * of a StopOrStartReasonActivity during bind, and sets those same three fields back to null during
 * unbind.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class StopOrStartReasonActivity$$ViewBinder<T extends com.calderel.meeting.activity.construction_inspect.StopOrStartReasonActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The quoted description names the field in the error that findRequiredView raises when
		// the layout has no view with this id.
		target.toolbar = finder.castView(
				(View) finder.findRequiredView(source, R.id.toolbar,
						"field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
		target.rgBd = finder.castView(
				(View) finder.findRequiredView(source, R.id.rg_bd,
						"field 'rgBd'"), R.id.rg_bd, "field 'rgBd'");
		target.etMonomer = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_monomer,
						"field 'etMonomer'"), R.id.et_monomer, "field 'etMonomer'");
	}

	@Override
	public void unbind(final T target) {
		// Only the field references are cleared here; the views themselves are not touched.
		target.toolbar = null;
		target.rgBd = null;
		target.etMonomer = null;
	}
}
