/*
 * Builds the registration screen: a title bar with a back action over a two-page ViewPager that
 * holds ManagerRegFragment and CompanyRegFragment. A TabLayout takes its tab labels from the pager
 * adapter. onCreate inflates the layout first, then initViews wires the title bar, the adapter and
 * the tabs in that order.
 */
package com.calderel.meeting.activity.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.util.DebugLog;
import com.calderel.meeting.fragment.CompanyRegFragment;
import com.calderel.meeting.fragment.ManagerRegFragment;
import com.calderel.meeting.view.TitleBar;

public class RegisterActivity extends BaseAppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    TitleBar titleBar;

    /**
     * Pages and their tab labels are parallel arrays: getCount uses fragments.length while
     * getPageTitle indexes titles, so both must keep the same length and order.
     */
    Fragment[] fragments;
    String[] titles;

    private FragmentTabHost tabHost = null;
    private View contentView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. The title bar
     * is optional and skipped when absent, but the pager and tab layout must exist.
     * setupWithViewPager comes last so the tabs are built from an adapter that is already set.
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        tabLayout = (TabLayout) findViewById(R.id.tl);
        viewPager = (ViewPager) findViewById(R.id.vp_content);

        if (titleBar != null) {
            initTitleBar();
            titleBar.setTitle("注册");
            titleBar.setBackgroundResource(R.color.blue);
        }

        //填充各个Fragment
        fragments = new Fragment[]{
                new ManagerRegFragment(),
                new CompanyRegFragment()
        };

        //页标题
        titles = new String[]{
                "主管注册",
                "企业注册"
        };

        //初始化ViewPager
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Positions run from 0 to getCount()-1, so position 0 is ManagerRegFragment and 1 is
            // CompanyRegFragment, each returned as the same instance held in the array.
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        //设置Tablayout
        tabLayout.setupWithViewPager(viewPager);

    }
    /**
     * Sets white text on the title bar, which initViews then gives a blue background, and a grey
     * divider; tapping the left back image closes the screen through finish.
     */
    protected void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar == null) {
            DebugLog.log("titleBar==null!");
        } else {
            titleBar.setLeftImageResource(R.mipmap.back);
            titleBar.setLeftTextColor(Color.WHITE);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            titleBar.setTitleColor(Color.WHITE);
            titleBar.setSubTitleColor(Color.WHITE);
            titleBar.setDividerColor(Color.GRAY);
        }
    }
}
