/*
 * Binds the four view fields of a contacts row holder to the views inside an inflated row, and
 * clears them again. bind looks up each id in source and casts it to the field's declared type,
 * and unbind nulls the same four fields so the holder stops holding the row's views.
 */
package com.calderel.meeting.fragment.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CorpContactsRvAdapter$MyViewHolder$$ViewBinder<T extends CorpContactsRvAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is what ButterKnife puts in its error message when this id
        // is absent from the row, which makes a renamed layout id show up at bind time.
        view = finder.findRequiredView(source, R.id.iv_group, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.iv_group, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.tv_group, "field 'name'");
        target.name = finder.castView(view, R.id.tv_group, "field 'name'");
        view = finder.findRequiredView(source, R.id.ll_header_hint, "field 'll_header_hint'");
        target.ll_header_hint = finder.castView(view, R.id.ll_header_hint, "field 'll_header_hint'");
        view = finder.findRequiredView(source, R.id.tv_header_hint, "field 'tv_header_hint'");
        target.tv_header_hint = finder.castView(view, R.id.tv_header_hint, "field 'tv_header_hint'");
    }

    @Override
    public void unbind(T target) {
        // These are the same four fields bind fills; any field added to bind needs a matching line
        // here.
        target.imageView = null;
        target.name = null;
        target.ll_header_hint = null;
        target.tv_header_hint = null;
    }
}
