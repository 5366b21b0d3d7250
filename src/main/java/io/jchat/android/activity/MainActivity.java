package io.jchat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher and main screen. Logged in, its tabs are fragments in a ViewPager; logged out, it
 * hands over to the visitor home.
 */
public class MainActivity extends AppCompatActivity {
    private ViewPager mMainView;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SessionManager.getInstance().isLoggedIn()) {
            startActivity(new Intent().setClassName(this, "com.calderel.meeting.activity.visitor.VisitorActivity"));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        mMainView = (ViewPager) findViewById(R.id.main_view);
        mMainView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    public ViewPager getmMainView() {
        return mMainView;
    }
}
