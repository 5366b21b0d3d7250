package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the handmark Android-PullToRefresh label setter of the pull indicators (what
 * PullToRefreshBase.getLoadingLayoutProxy gives).
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
