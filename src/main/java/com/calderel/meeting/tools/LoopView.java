/*
 * Wheel picker view that draws a list of strings on a simulated cylinder, with the row between two
 * divider lines drawn in the selected colour. Vertical drags change scrollOffset in pixels. onDraw
 * turns that offset into a current index plus a partial-row remainder, then projects each of the
 * visibleCount rows onto a half circle using sine and cosine. When a touch ends, startScroll
 * schedules a FlingTask every 10 ms on the one scheduler thread that all instances share, passing
 * the offset needed to land on a row. setItems must be called before anything is measured or
 * drawn.
 */
package com.calderel.meeting.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LoopView extends View {
	public enum ACTION {
		CLICK, FLING, DAGGLE
	}

	/**
	 * Stretches the selected text horizontally. Measured widths are multiplied by this value so
	 * that centring allows for the stretch.
	 */
	private float textScaleX = 1.05f;
	/**
	 * One row is textHeight times this factor, so at 2.0 each row is twice the text height.
	 */
	float lineSpacing;

	Context context;
	Paint normalPaint;
	Paint selectedPaint;
	Paint dividerPaint;

	Handler handler;
	private GestureDetector gestureDetector;

	// Scheduled thread to refresh info, it is a Single Thread shared by every LoopView
	static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	/**
	 * This is the single running scroll task. Each start method cancels it first, so two tasks
	 * never move the offset at once.
	 */
	private ScheduledFuture<?> scrollTask;
	int textSize;
	int paddingLeft = 0;
	int paddingRight = 0;
	private Rect textBounds = new Rect();

	// Attribute
	private int selectedIndex; // index of current selected item
	List<String> items;
	/**
	 * The item index shown at scrollOffset 0. -1 means it has not been chosen yet, and
	 * computeLayout then picks it.
	 */
	int initPosition;
	int maxTextWidth;
	int textHeight;

	private float lastTouchY;
	private int fixedOffset = 0; // fix item offset when it stopped
	boolean cyclic; // cyclic listView
	int normalColor;
	int selectedColor; // selected text color
	int dividerColor; // divider color
	int visibleCount; // number of showing items
	int currentIndex; // current index
	/**
	 * Pixels scrolled from initPosition. Dragging the finger upward increases it, which brings
	 * later items to the centre.
	 */
	int scrollOffset;
	int itemOffset; // for scroll calculation

	OnItemSelectedListener listener;

	long touchDownTime = 0L;
	/**
	 * The length of the half circle the rows are laid along.
	 */
	int arcLength;
	int radius; // radius for circling diameter
	int viewWidth;
	int viewHeight;
	int dividerTop;
	int dividerBottom;

	public LoopView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		this.handler = new LoopHandler(this);
		gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);

		this.lineSpacing = 2.0f;
		this.cyclic = true;

		// text defaults
		this.visibleCount = 9;
		// The paints are created with size 0 and sized afterwards by setTextSize.
		this.textSize = 0;
		this.normalColor = 0xffafafaf;
		this.selectedColor = 0xff313131;
		this.dividerColor = 0xffc5c5c5;

		this.scrollOffset = 0;
		this.initPosition = -1;

		// initPaints must run before setTextSize, which writes into both text paints.
		initPaints();
		setTextSize(16);

	}

	private void initPaints() {
		normalPaint = new Paint();
		normalPaint.setColor(this.normalColor);
		normalPaint.setAntiAlias(true);
		normalPaint.setTypeface(Typeface.MONOSPACE);
		normalPaint.setTextSize(this.textSize);

		selectedPaint = new Paint();
		selectedPaint.setColor(this.selectedColor);
		selectedPaint.setAntiAlias(true);
		selectedPaint.setTextScaleX(textScaleX);
		selectedPaint.setTypeface(Typeface.MONOSPACE);
		selectedPaint.setTextSize(this.textSize);

		dividerPaint = new Paint();
		dividerPaint.setColor(this.dividerColor);
		dividerPaint.setAntiAlias(true);

		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * 计算控件宽高
	 */
	private void computeLayout() {
		// With no items the sizes stay 0, so onMeasure reports an empty view until setItems runs.
		if(items==null) return;
		// 检测最长的字符
		measureItems();

		// 半圆弧长 = 行高 * (可见行数 - 1)
		this.arcLength = (int) (this.textHeight * this.lineSpacing * (this.visibleCount - 1));
		// 根据弧长再推算矩形的高度
		this.viewHeight = (int) (this.arcLength * 2 / Math.PI);
		// 弧长的半径
		this.radius = (int) (this.arcLength / Math.PI);
		// 矩形的宽度 = 字符最大长度 + 左右内边距 + 50
		this.viewWidth = this.maxTextWidth + paddingLeft + paddingRight + 50;

		// Example with textHeight 20, lineSpacing 2 and 9 visible rows: arcLength is 20*2*8 = 320,
		// viewHeight is 640/π ≈ 203, and radius is ≈ 101. The dividers are one row apart around
		// the middle, at (203-40)/2 = 81 and (203+40)/2 = 121.
		this.dividerTop = (int) ((this.viewHeight - this.lineSpacing * this.textHeight) /2.0f);
		this.dividerBottom = (int) ((this.viewHeight + this.lineSpacing * this.textHeight) / 2.0f);

		// set initial position
		// 最中间的对象下标
		if (initPosition == -1) {
			// The default applies only while initPosition is still -1, so a value from
			// setInitPosition survives every remeasure. For cyclic lists with 10 or 9 items,
			// (n+1)/2 gives 5.
			if (cyclic) {
				initPosition = (items.size() + 1) / 2;
			} else {
				initPosition = 0;
			}
		}

		// This reruns on every measure pass, so currentIndex is reset to initPosition each time.
		this.currentIndex = initPosition;
	}

	/**
	 * 设置对象的高度和宽度
	 */
	private void measureItems() {
		// maxTextWidth and textHeight only ever grow. Setting shorter items later keeps the old
		// larger size, and an empty list leaves both at their earlier values.
		for (int i = 0; i < items.size(); i++) {
			String s1 = items.get(i);

			selectedPaint.getTextBounds(s1, 0, s1.length(), textBounds);
			// 字符最大的宽度
			int textWidth = textBounds.width();
			// The unscaled width is compared with the stored scaled width, and the scaled value is
			// what gets kept.
			if (textWidth > maxTextWidth) {
				maxTextWidth = (int) (textWidth * textScaleX);
			}

			// "星期"时的getTextBounds
			selectedPaint.getTextBounds("星期", 0, 2, textBounds);
			// The height comes from a fixed sample string rather than from the item, so every row
			// gets the same height.
			int textHeight = textBounds.height();
			if (textHeight > this.textHeight) {
				this.textHeight = textHeight;
			}
		}
	}

	/**
	 * 开始滚动
	 * 
	 * @param action
	 *            - ACTION.CLICK、ACTION.FLING or ACTION.DAGGLE
	 */
	void startScroll(ACTION action) {
		// Any running task is cancelled first, so a new settle never races an old one.
		stopScroll();

		switch (action) {
		case FLING:
		case DAGGLE:
			float itemHeight = this.lineSpacing * textHeight;
			// The double modulo keeps the remainder in [0, itemHeight) even for negative offsets.
			// With itemHeight 40 and scrollOffset 95 it gives 15, which is not past half a row, so
			// fixedOffset becomes -15 and the wheel settles back to 80. For -95 it gives 25, so
			// the result is 40-25 = 15 and the wheel settles at -80.
			fixedOffset = (int) ((scrollOffset % itemHeight + itemHeight) % itemHeight);
			if ((float) fixedOffset > itemHeight / 2.0f) {
				fixedOffset = (int) (itemHeight - (float) fixedOffset);
			} else {
				fixedOffset = -fixedOffset;
			}
			break;
		// CLICK keeps the fixedOffset already computed from the tap position in onTouchEvent.
		case CLICK:
		default:
			break;
		}

		// The task runs off the UI thread on the shared scheduler, starting at once and repeating
		// with a 10 ms delay between runs.
		scrollTask = scheduler.scheduleWithFixedDelay(new FlingTask(this,fixedOffset), 0, 10, TimeUnit.MILLISECONDS);
	}

	protected final void startSmoothScroll(float velocityY) {
		stopScroll();
		scrollTask = scheduler.scheduleWithFixedDelay(new SmoothScrollTask(this,velocityY), 0, 10, TimeUnit.MILLISECONDS);
	}

	public void stopScroll() {
		// cancel(true) may interrupt a run in progress, and the field is cleared so a later call
		// does nothing.
		if (null != scrollTask && !scrollTask.isCancelled()) {
			scrollTask.cancel(true);
			scrollTask = null;
		}
	}

	/**
	 * 设置文字大小
	 */
	public final void setTextSize(float size) {
		if (size > 0.0F) {
			// The size is in dp and is converted to pixels, so 16 at density 2 gives 32.
			textSize = (int) (context.getResources().getDisplayMetrics().density * size);
			this.normalPaint.setTextSize(this.textSize);
			this.selectedPaint.setTextSize(this.textSize);
		}
	}

    /**
     * 初始条目
     */
    public final void setInitPosition(int position) {
        // Negative positions become 0. Any other value is stored as given, with no check against
        // the item count.
        if (position < 0) {
            this.initPosition = 0;
        } else {
            if (this.items != null && this.items.size() - 1 > position) {
                this.initPosition = position;
            } else {
                this.initPosition = position;
            }
        }
    }

    /**
     * 设置监听器
     */
    public final void setListener(OnItemSelectedListener OnItemSelectedListener) {
        this.listener = OnItemSelectedListener;
    }

    /**
     * 设置列表数据
     * 
     * @param items
     */
    public final void setItems(List<String> items) {
        // The list is kept by reference. invalidate only redraws, so sizes from computeLayout take
        // effect at the next measure pass.
        this.items = items;

        computeLayout();
        invalidate();
    }

    @Override
    public int getPaddingLeft() {
        // The view's own padding fields are returned, not padding set in XML, and both are 0 here.
        return this.paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return this.paddingRight;
    }

    public final int getSelectedItem() {
        // onDraw keeps this updated as indexOf of the text between the dividers, so duplicate
        // strings resolve to their first occurrence.
        return selectedIndex;
    }

    protected final void notifySelected() {
        if (this.listener != null) {
            // The listener runs 200 ms later on the view's message queue.
            postDelayed(new SelectionNotifier(this), 200L);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (this.items == null || this.items.isEmpty()) {
            return;
        }

        String[] drawItems = new String[this.visibleCount];
        // compute itemOffset for scrollOffset
        this.itemOffset = (int) (this.scrollOffset / (this.lineSpacing * this.textHeight));
        // itemOffset % size lies strictly between -size and size, so a single add or subtract
        // below is enough. Example with 10 items, initPosition 5 and itemHeight 40: scrollOffset
        // 250 gives 5+6 = 11, which wraps to 1, and -130 gives 5-3 = 2.
        this.currentIndex = this.initPosition + this.itemOffset % this.items.size();
        // 下标越界处理
        if (!this.cyclic) {
            if (this.currentIndex < 0) {
                this.currentIndex = 0;
            }

            if (this.currentIndex > this.items.size() - 1) {
                this.currentIndex = this.items.size() - 1;
            }
        } else {
            if (this.currentIndex < 0) {
                this.currentIndex = this.items.size() + this.currentIndex;
            }

            if (this.currentIndex > this.items.size() - 1) {
                this.currentIndex = this.currentIndex - this.items.size();
            }
        }
        
        // 不足一行的滚动偏移
        int offset = (int) (this.scrollOffset % (this.lineSpacing * this.textHeight));

        // 绘制字符
        // 最外层是用0来绘制，而最中心则是用  visibleCount / 2 来绘制
		for (int index = 0; index < visibleCount; index++) {
			// Slot visibleCount/2 is the centre. With 9 slots, slot 0 shows currentIndex-4.
			int itemIndex = this.currentIndex - (this.visibleCount / 2 - index);
			// 循环列表
			if (cyclic) {
				while (itemIndex < 0) {
					itemIndex = itemIndex + this.items.size();
				}
				while (itemIndex > this.items.size() - 1) {
					itemIndex = itemIndex - this.items.size();
				}
				drawItems[index] = this.items.get(itemIndex);
			} else {
				if (itemIndex < 0) {
					// Outside a cyclic list, slots past either end are drawn as empty text.
					drawItems[index] = "";
				} else if (itemIndex > this.items.size() - 1) {
					drawItems[index] = "";
				} else {
					drawItems[index] = this.items.get(itemIndex);
				}
			}
		}
        
        // 绘制2条分割线
        canvas.drawLine(0, this.dividerTop, this.viewWidth, this.dividerTop, dividerPaint);
        canvas.drawLine(0, this.dividerBottom, this.viewWidth, this.dividerBottom, dividerPaint);

		// 开始绘制条目
        for (int index = 0; index < this.visibleCount; index++) {
            // Each row starts from the untransformed canvas, and the matching restore sits in
            // whichever branch runs.
            canvas.save(); // 获取当前状态
            // L 项目高度
            float itemHeight = this.textHeight * this.lineSpacing;
			// 根据偏移量(offset)来计算出变幻角度
            double radian = ((index * itemHeight - offset) * Math.PI) / this.arcLength;
			// 将弧度换算为角度
            float angle = (float) (90.0D - (radian / Math.PI) * 180.0D);
            // 如果 角度>=90或者<=-90
            if (angle >= 90.0f || angle <= -90.0f) {
                canvas.restore();
            } else {
				// 通过角度推算出 translateY
				int translateY = (int) ((this.radius - Math.cos(radian) * this.radius - (Math.sin(radian) * this.textHeight) / 2.0D));
				// 控制各项的高度
                canvas.translate(0.0F, translateY);
                // Rows are squashed vertically by sin, so they flatten toward the top and bottom
                // edges.
                canvas.scale(1.0F, (float) Math.sin(radian));

				// 条目跨过上分割线：分割线以上用普通画笔，以下用选中画笔
				if (translateY <= dividerTop && this.textHeight + translateY >= dividerTop) {
					// 绘制第一块（上分割线以上）
					canvas.save();
					// The row is drawn twice under complementary clips, normal above the divider
					// and selected below, so the colour changes exactly at the line.
					canvas.clipRect(0, 0, this.viewWidth, dividerTop - translateY);
					canvas.drawText(drawItems[index], this.textOffset(drawItems[index], this.normalPaint, this.textBounds),
							this.textHeight, normalPaint);
					canvas.restore();

					// 绘制第二块
					canvas.save();
					canvas.clipRect(0, dividerTop - translateY, this.viewWidth, (int) (itemHeight));
					canvas.drawText(drawItems[index], this.textOffset(drawItems[index], this.selectedPaint, this.textBounds),
							this.textHeight, this.selectedPaint);
					canvas.restore();
				} else if (translateY <= dividerBottom && textHeight + translateY >= dividerBottom) {
					// 条目跨过下分割线
					canvas.save();
					// This mirrors the upper case, with selected above the bottom divider and
					// normal below it.
					canvas.clipRect(0, 0, viewWidth, dividerBottom - translateY);
					canvas.drawText(drawItems[index], this.textOffset(drawItems[index], this.selectedPaint, this.textBounds),
							this.textHeight, selectedPaint);
					canvas.restore();

					canvas.save();
					canvas.clipRect(0, dividerBottom - translateY, this.viewWidth, (int) (itemHeight));
					canvas.drawText(drawItems[index], this.textOffset(drawItems[index], this.normalPaint, this.textBounds),
							this.textHeight, normalPaint);
					canvas.restore();
				} else if (translateY >= dividerTop && this.textHeight + translateY <= dividerBottom) {
					// 两条分割线之间的选中条目
					canvas.clipRect(0, 0, viewWidth, (int) (itemHeight));
					canvas.drawText(drawItems[index], textOffset(drawItems[index], selectedPaint, textBounds), textHeight,
							selectedPaint);
					// selectedIndex only changes while a row sits fully between the dividers.
					this.selectedIndex = items.indexOf(drawItems[index]);
				} else {
					// 绘制别的内容
					canvas.clipRect(0, 0, viewWidth, (int) (itemHeight));
					canvas.drawText(drawItems[index], textOffset(drawItems[index], normalPaint, textBounds), textHeight,
							normalPaint);
				}
				canvas.restore();
            }
        }
    }

    // 获取文本偏移量
    private int textOffset(String s, Paint paint, Rect rect) {
        // The rect is reused as scratch space for the bounds.
        paint.getTextBounds(s, 0, s.length(), rect);
        int textWidth = (int) (rect.width() * this.textScaleX);
        // The width is scaled by textScaleX even for normalPaint, which centres by the stretched
        // width.
        return (viewWidth - textWidth) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, and the view always takes its computed size.
        computeLayout();
        this.setMeasuredDimension(viewWidth, viewHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. Its result only decides whether a release is
        // handled in the default branch below.
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        float itemHeight = lineSpacing * textHeight;
        float y;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	// 记录下点击时间
                touchDownTime = System.currentTimeMillis();
                // Touching down halts any settle or fling in progress.
                stopScroll();
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
			// 上下滑动, 记录down至move的距离
                y = lastTouchY - event.getRawY();
                lastTouchY = event.getRawY();
				scrollOffset += y;
                // 边际检测
                if (!this.cyclic) {
                    // For a non-cyclic list the offset is kept within [-initPosition*itemHeight,
                    // (size-1-initPosition)*itemHeight], so the current index stays in range. With
                    // 10 items, initPosition 0 and itemHeight 40 that range is [0, 360].
                    y = -initPosition * itemHeight;
                    float startHeight = ((items.size() - 1 - initPosition) * itemHeight);

					if (scrollOffset < y) {
						scrollOffset = (int) y;
					} else if (scrollOffset > startHeight) {
						scrollOffset = (int) startHeight;
					}
                }
                break;
            // This branch handles the release (and any other action) only when the gesture
            // detector did not consume it.
            default:
            	// 手势检测器未消费该事件
                if (!eventConsumed) {
                	// 会获取相对当前控件的点击x， y
                    y = event.getY();
					// (radius - y) / radius 取 acos，再乘以半径得到弧长
					double radian = Math.acos((radius - y) / radius) * radius;
                    // 点击位置对应的条目
					int position = (int) ((radian + itemHeight / 2) / itemHeight);
                    float fixedHeight = ((float) scrollOffset % itemHeight + itemHeight) % itemHeight;
                    // fixedOffset is the distance that brings the tapped slot to the centre, less
                    // the current partial-row remainder.
                    fixedOffset = (int) ((position - this.visibleCount / 2) * itemHeight - fixedHeight);
                    // 根据这次touch的时长判断是否是点击事件
					if ((System.currentTimeMillis() - touchDownTime) > 120) {
						startScroll(ACTION.DAGGLE);
					} else {
						startScroll(ACTION.CLICK);
					}
                }
                break;
        }

        invalidate();
        // Returning true keeps the whole gesture here, so MOVE and UP events keep arriving.
        return true;
    }
}
