/*
 * Shows the pull and refresh state only as text on two TextView indicators that appear or hide.
 * Nothing moves with the finger, whereas the library scrolls the indicator into view as the user
 * pulls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the handmark Android-PullToRefresh base: a vertical wrapper around the refreshable
 * view T with a pull indicator at its start (top) and end (bottom). Dragging down while T is at
 * its top, or up while at its bottom, past a threshold and letting go starts a refresh: the
 * indicator shows the refreshing label and the OnRefreshListener2 is called with
 * onPullDownToRefresh or onPullUpToRefresh; onRefreshComplete ends it. setRefreshing starts a
 * pull-down refresh from code (the listener is called from the main looper, as after the
 * library's scroll animation).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Has no DISABLED or MANUAL_REFRESH_ONLY, both of which the library's Mode offers.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeaderLayout;
    private final TextView mFooterLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mPullThreshold;
    /**
     * The mode is not read from the layout attributes, as the library's ptrMode attribute would
     * be; only setMode changes it.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;
    private OnRefreshListener2<T> mOnRefreshListener2;
    /**
     * These are fixed default labels; the library reads its defaults from string resources.
     */
    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mReleaseLabel = "松开刷新";
    private CharSequence mRefreshingLabel = "正在刷新";
    private CharSequence mLastUpdatedLabel;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is a fixed 48 dp of raw finger travel; the library instead compares the pull,
        // divided by a friction factor, with the indicator's size.
        mPullThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
        mHeaderLayout = createIndicator(context);
        mFooterLayout = createIndicator(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addIndicatorsAndRefreshableView(mHeaderLayout, mRefreshableView, mFooterLayout);
    }

    private static TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setPadding(0, 24, 0, 24);
        indicator.setVisibility(GONE);
        return indicator;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T shows its first row, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when T shows its last row, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Places the indicators above and below T in this layout; a list puts them inside itself. */
    protected void addIndicatorsAndRefreshableView(View header, T refreshableView, View footer) {
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mLastUpdatedLabel = label;
                updateIndicators(mRefreshing ? mRefreshingLabel : null);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mPullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mRefreshingLabel = refreshingLabel;
                updateIndicators(mRefreshing ? mRefreshingLabel : null);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mReleaseLabel = releaseLabel;
            }
        };
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a pull-down refresh as if the user had pulled; doScroll only animated the indicator. */
    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            startRefreshing(mMode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
        }
    }

    /**
     * Hides the indicators at once; the library scrolls them back out of view.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mCurrentMode = null;
        updateIndicators(null);
    }

    private void startRefreshing(Mode from) {
        mRefreshing = true;
        mCurrentMode = from;
        updateIndicators(mRefreshingLabel);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnRefreshListener2 == null || !mRefreshing) {
                    return;
                }
                if (mCurrentMode == Mode.PULL_FROM_START) {
                    mOnRefreshListener2.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    mOnRefreshListener2.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    /** Shows label on the indicator of the current pull (with the last-updated line), or hides both. */
    private void updateIndicators(CharSequence label) {
        mHeaderLayout.setVisibility(GONE);
        mFooterLayout.setVisibility(GONE);
        if (label == null || mCurrentMode == null) {
            return;
        }
        TextView indicator = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
        indicator.setText(mLastUpdatedLabel == null ? label : label + "\n" + mLastUpdatedLabel);
        indicator.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing && !mBeingDragged) {
                    float diff = event.getY() - mInitialY;
                    // Only vertical travel is checked here. The library by default also requires
                    // it to exceed the horizontal travel, so in this stub a diagonal swipe past
                    // the slop starts a drag.
                    if (diff > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_START;
                    } else if (diff < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_END;
                    }
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return !mRefreshing && (isReadyForPullStart() || isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    onInterceptTouchEvent(event);
                }
                if (mBeingDragged) {
                    updateIndicators(pullDistance(event) > mPullThreshold ? mReleaseLabel : mPullLabel);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance(event) > mPullThreshold) {
                        startRefreshing(mCurrentMode);
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private float pullDistance(MotionEvent event) {
        float diff = event.getY() - mInitialY;
        return mCurrentMode == Mode.PULL_FROM_START ? diff : -diff;
    }
}
