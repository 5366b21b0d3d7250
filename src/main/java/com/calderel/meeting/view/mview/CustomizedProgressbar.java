/*
 * Progress bar that replaces the platform drawing with a thin line at a fixed height: a darker
 * filled segment ending in a percent label, followed by a fainter line for the rest. setProgress
 * stores the value and invalidates, and onMeasure records the width that both drawing steps scale
 * against. One shared Paint is recolored by each step.
 */
package com.calderel.meeting.view.mview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomizedProgressbar extends ProgressBar {
	Paint paint = new Paint();
	float progress = 0;
	public CustomizedProgressbar(Context context) {
		super(context);
		initPaint();
	}


	public CustomizedProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CustomizedProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public CustomizedProgressbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initPaint();
	}

	void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(5);
		paint.setTextSize(30);
		paint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
	}

	int measuredWidth;

	@Override protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuredWidth = measureSize(widthMeasureSpec);
		setMeasuredDimension(measuredWidth, measureSize(heightMeasureSpec));
	}

	/**
	 * Takes the exact size when the parent fixes it. For AT_MOST and UNSPECIFIED it returns 100
	 * pixels, whatever the limit.
	 */
	protected int measureSize(int measureSpec) {
		int measureMode = MeasureSpec.getMode(measureSpec);//测量模式
		if (measureMode == MeasureSpec.EXACTLY) {//精确模式
			return MeasureSpec.getSize(measureSpec);//返回精确值
		} else {
			return 100;
		}
	}

	@Override public synchronized void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override protected synchronized void onDraw(Canvas canvas) {
		drawProgressText(canvas);
		drawProgressLine(canvas);
	}


	//draw percent text
	void drawProgressText(Canvas canvas) {
		// Filled length in pixels. Progress 50 on a 400-pixel width gives 200, so the line runs
		// from 0 to 175 and the label "50.0%" (progress is a float) starts at 180.
		float progressWidth = progress * measuredWidth / 100;
		if (progressWidth > 20) {

			paint.setAlpha(100);
			paint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
			canvas.drawLine(0, 50, progressWidth - 25, 50, paint);
			canvas.drawText(progress + "%", progressWidth - 20, 60, paint);

		}
	}

	//draw background line
	void drawProgressLine(Canvas canvas) {
		paint.setColor(getResources().getColor(android.R.color.holo_blue_bright));
		paint.setAlpha(50);
		float progressWidth = progress * measuredWidth / 100;
		// Continuing the example, the faint line runs from 240 to 400, leaving a gap after the
		// label. At 20 pixels or less the whole width is drawn faint and no label is drawn.
		if (progressWidth <= 20) {
			canvas.drawLine(0, 50, measuredWidth, 50, paint);
		} else {
			canvas.drawLine(progressWidth + 40, 50, measuredWidth, 50, paint);
		}
	}
}
