package com.calderel.meeting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The full-screen layer that draws a badge while it is dragged: the badge follows the finger,
 * tied to its place by a band that thins out. Released far enough away it is gone and the
 * FinishListener is told (the count is read); released near, it snaps back to the badge.
 */
public class BounceCircle extends View {
    /** Distance, in radii, beyond which a release dismisses the badge. */
    private static final float BREAK_RADII = 5f;

    private float radius;
    private float centerX;
    private float centerY;
    private float targetX;
    private float targetY;
    private String message = "";
    private View originView;
    private FinishListener finishListener;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();

    public interface FinishListener {
        void onFinish();
    }

    public BounceCircle(Context context) {
        this(context, null);
    }

    public BounceCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /** Places the badge (radius and centre in this view's coordinates) with its text. */
    public void configure(int radius, int x, int y, String message) {
        this.radius = radius;
        this.centerX = x;
        this.centerY = y;
        this.targetX = x;
        this.targetY = y;
        this.message = message;
        invalidate();
    }

    /** The badge view that is hidden while this circle stands in for it. */
    public void setOrginView(View originView) {
        this.originView = originView;
    }

    public void setTarget(float x, float y) {
        targetX = x;
        targetY = y;
        invalidate();
    }

    public void release() {
        setVisibility(GONE);
        if (distance() > BREAK_RADII * radius) {
            if (originView != null) {
                originView.setVisibility(GONE);
            }
            if (finishListener != null) {
                finishListener.onFinish();
            }
        } else if (originView != null) {
            originView.setVisibility(VISIBLE);
        }
    }

    private float distance() {
        return (float) Math.hypot(targetX - centerX, targetY - centerY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float distance = distance();
        if (distance < BREAK_RADII * radius && distance > 0) {
            // The anchor shrinks as the badge moves away; a band joins the two circles.
            float anchorRadius = radius * (1 - distance / (BREAK_RADII * radius)) * 0.8f;
            canvas.drawCircle(centerX, centerY, anchorRadius, circlePaint);
            float sin = (targetY - centerY) / distance;
            float cos = (targetX - centerX) / distance;
            float midX = (centerX + targetX) / 2;
            float midY = (centerY + targetY) / 2;
            band.reset();
            band.moveTo(centerX - anchorRadius * sin, centerY + anchorRadius * cos);
            band.quadTo(midX, midY, targetX - radius * sin, targetY + radius * cos);
            band.lineTo(targetX + radius * sin, targetY - radius * cos);
            band.quadTo(midX, midY, centerX + anchorRadius * sin, centerY - anchorRadius * cos);
            band.close();
            canvas.drawPath(band, circlePaint);
        }
        canvas.drawCircle(targetX, targetY, radius, circlePaint);
        float baseline = targetY - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(message, targetX, baseline, textPaint);
    }
}
