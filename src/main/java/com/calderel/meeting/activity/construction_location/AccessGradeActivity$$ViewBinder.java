/*
 * Connects AccessGradeActivity's toolbar and team list fields to its views: bind finds each one by
 * id through the finder and casts it, passing the quoted field name for the finder's failure
 * message, and unbind nulls both fields so the activity stops referring to the views.
 */
package com.calderel.meeting.activity.construction_location;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class AccessGradeActivity$$ViewBinder<T extends AccessGradeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.list_team, "field 'listTeam'");
        target.listTeam = (RecyclerView) finder.castView(view, R.id.list_team, "field 'listTeam'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.listTeam = null;
    }
}
