/*
 * Connects the activity's toolbar and three clickable rows to their views in the layout, and sends
 * taps on any row to the activity's shared onClick handler. bind must run before the activity
 * reads these fields, and unbind clears them. findRequiredView throws if an id is not present in
 * the view hierarchy.
 */
package com.calderel.meeting.activity.manager_trade_info;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

public class TradeInfoActivity1$$ViewBinder<T extends TradeInfoActivity1> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error message when the id cannot be found.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ll_call, "field 'mLlCall' and method 'onClick'");
        target.mLlCall = finder.castView(view, R.id.ll_call, "field 'mLlCall'");
        // Each row gets its own debouncing listener, which drops a repeated click that arrives
        // before the earlier one has been handled. All three forward to the same target.onClick,
        // which tells the rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_win, "field 'mLlWin' and method 'onClick'");
        target.mLlWin = finder.castView(view, R.id.ll_win, "field 'mLlWin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_my_focus, "field 'mLlMyFocus' and method 'onClick'");
        target.mLlMyFocus = finder.castView(view, R.id.ll_my_focus, "field 'mLlMyFocus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.mLlCall = null;
        target.mLlWin = null;
        target.mLlMyFocus = null;
    }
}
