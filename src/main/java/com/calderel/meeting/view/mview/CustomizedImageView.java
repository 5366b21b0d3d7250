package com.calderel.meeting.view.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of the full-screen picture popups: shown whole and centred, at its own aspect
 * ratio.
 */
public class CustomizedImageView extends ImageView {

    public CustomizedImageView(Context context) {
        this(context, null);
    }

    public CustomizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }
}
