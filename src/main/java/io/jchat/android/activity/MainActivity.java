/*
 * Sends the user to VisitorActivity and finishes when no session is logged in. Otherwise it builds
 * the tab list from the user's Users_Kind and shows it in a ViewPager joined to a TabLayout,
 * keeping the conversations fragment reachable for other code. For kind "1" users the options menu
 * adds a button. Its popup, with this activity as click listener, starts the three new-notice
 * screens.
 */
package io.jchat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.notification.NewInnerMsgActivity;
import com.calderel.meeting.activity.notification.NewMeetingMesActivity;
import com.calderel.meeting.activity.notification.NewWarningActivity;
import com.calderel.meeting.activity.visitor.VisitorActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.fragment.CorpContactsFragment;
import com.calderel.meeting.fragment.CorpMassageFragment;
import com.calderel.meeting.fragment.MainContactsFragment;
import com.calderel.meeting.fragment.MeFragment;
import com.calderel.meeting.fragment.ReceiverMsgFragment;
import com.calderel.meeting.fragment.UseFragmentRemake;
import com.calderel.meeting.fragment.supermsg.SuperMessageFragment;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.view.mview.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher and main screen. Logged in, its tabs are fragments in a ViewPager, chosen by the
 * user's kind; logged out, it hands over to the visitor home. A manager's bar has an add button
 * that shows the new-notice entries.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager mMainView;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Parallel to fragments index by index; addTab appends to both, so they keep the same length.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Set in initTabs, then replaced by the instance the pager attaches at position 0.
     */
    private ConversationListFragment conversationFragment;
    private SharePopupWindow sharePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a logged-out start builds no tabs, and finish keeps
        // back from the visitor home from returning to this screen.
        if (!SessionManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, VisitorActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // The tabs must exist before the adapter is set, since getCount reads the list size.
        initTabs(SessionManager.getInstance().getUser());
        mMainView = (ViewPager) findViewById(R.id.main_view);
        mMainView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance; the adapter asks for it only when the fragment
                // manager holds no fragment for that position.
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the fragment manager can restore its own fragment without
                // calling getItem, so position 0 is read back here to keep conversationFragment
                // the one on screen.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    // The cast holds because initTabs always adds the conversation list first.
                    conversationFragment = (ConversationListFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // every tab keeps its view, so no tab is built twice
        mMainView.setOffscreenPageLimit(fragments.size());
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(mMainView);
    }

    private void initTabs(User user) {
        // the conversations come first: the contacts controllers turn to item 0 to show a new chat
        conversationFragment = new ConversationListFragment();
        addTab(conversationFragment, "会话");
        addTab(new UseFragmentRemake(), "应用");
        // Any other Users_Kind, including null, gets the company tab set.
        if ("1".equals(user.Users_Kind)) {
            // 主管: sends and receives notices; the departments' and groups' phone book
            addTab(new SuperMessageFragment(), "消息");
            addTab(new MainContactsFragment(), "通讯录");
        } else {
            // 企业: the inbox, the company's notices and its phone book
            addTab(new ReceiverMsgFragment(), "消息");
            addTab(new CorpMassageFragment(), "公司通知");
            addTab(new CorpContactsFragment(), "通讯录");
        }
        // "我" is always last: five tabs for kind "1", six otherwise.
        addTab(new MeFragment(), "我");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The login check comes first, so getUser is read only when a session exists; the kind
        // test matches initTabs.
        if (SessionManager.getInstance().isLoggedIn() && "1".equals(SessionManager.getInstance().getUser().Users_Kind)) {
            getMenuInflater().inflate(R.menu.menu_add, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_add) {
            // A new popup is built on each tap; onClick dismisses the one shown last.
            sharePopupWindow = new SharePopupWindow(this, this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Dropped below the action bar and aligned to its end edge.
            sharePopupWindow.showAsDropDown(findViewById(R.id.action_bar), 0, 0, Gravity.END);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The popup's entries: a meeting, a normal (warning) or an inner notice. */
    @Override
    public void onClick(View v) {
        // Dismissed before the switch, so any click on the popup closes it, even one whose id
        // matches no case.
        sharePopupWindow.dismiss();
        switch (v.getId()) {
            case R.id.ll_new_meeting:
                startActivity(new Intent(this, NewMeetingMesActivity.class));
                break;
            case R.id.ll_new_normal:
                startActivity(new Intent(this, NewWarningActivity.class));
                break;
            case R.id.ll_new_inner:
                startActivity(new Intent(this, NewInnerMsgActivity.class));
                break;
        }
    }

    private void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public ConversationListFragment getConversationFragment() {
        return conversationFragment;
    }

    public ViewPager getmMainView() {
        return mMainView;
    }
}
