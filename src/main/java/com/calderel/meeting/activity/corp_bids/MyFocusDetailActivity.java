/*
 * Detail screen with no behaviour beyond its base activity.
 */
package com.calderel.meeting.activity.corp_bids;

import com.calderel.meeting.base.BaseAppCompatActivity;

public class MyFocusDetailActivity extends BaseAppCompatActivity {
}
