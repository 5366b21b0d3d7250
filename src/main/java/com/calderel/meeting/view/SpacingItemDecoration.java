package com.calderel.meeting.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An even gap of spacing dp between the items of a list or a grid.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SPACING = 8;
    private final int spacing;

    public SpacingItemDecoration() {
        this(DEFAULT_SPACING);
    }

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half on each side, so two neighbours together keep the whole gap.
        int half = (int) (spacing * view.getResources().getDisplayMetrics().density / 2 + 0.5f);
        outRect.set(half, half, half, half);
    }
}
