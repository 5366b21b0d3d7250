/*
 * Draws a filled red circle with the message centred in white, and when a TouchListener is set
 * turns the raw touch stream into press, drag and release callbacks. setMessage stores the text
 * and invalidates, so onDraw repaints it. Without a listener, touches go to the default View
 * handling. Drag positions are raw screen coordinates, minus the status bar height when the
 * context is an Activity.
 */
package com.calderel.meeting.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calderel.meeting.util.DisplayUtil;

/**
 * A red round badge with an unread count. Pressing and dragging it is reported to a
 * TouchListener (in window coordinates below the status bar, as BounceCircle draws them), so a
 * BounceCircle can take its place while it is dragged off.
 */
public class RoundNumber extends View {
    /**
     * Starts empty rather than null, because onDraw passes it straight to drawText.
     */
    private String message = "";
    private TouchListener listener;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface TouchListener {
        void onPress();

        void onDrag(float targetX, float targetY);

        void onRelease();
    }

    public RoundNumber(Context context) {
        this(context, null);
    }

    public RoundNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Sized in scaled pixels, so the count follows the user's font size setting; at a
        // scaledDensity of 2 the text is 24 px.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMessage(String message) {
        this.message = message;
        invalidate();
    }

    public String getMessage() {
        return message;
    }

    public void setClickListener(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side: a 40 by 30 px view gets a 15 px radius.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // Ascent is negative and descent positive, so subtracting their mean moves the baseline
        // down to centre the glyphs; with ascent -11 and descent 3 on a 30 px view the baseline is
        // 15 + 4 = 19.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(message, getWidth() / 2f, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The list must not scroll while the badge is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                listener.onPress();
                break;
            case MotionEvent.ACTION_MOVE:
                // Without an Activity no offset is taken, so the y passed on is the raw screen
                // value.
                int statusBar = getContext() instanceof Activity
                        ? DisplayUtil.getStatusBarHeight((Activity) getContext()) : 0;
                listener.onDrag(event.getRawX(), event.getRawY() - statusBar);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Interception is handed back on both up and cancel, so the parent can scroll
                // again however the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                listener.onRelease();
                break;
        }
        // Consuming ACTION_DOWN is what keeps the following move and up events coming to this
        // view.
        return true;
    }
}
