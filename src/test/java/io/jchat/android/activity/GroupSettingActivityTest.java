/*
 * Checks GroupSettingActivity in both of its modes, chosen by the which extra. A typed group name
 * must come back trimmed with result 2. The own-name form must start from the nickname set earlier
 * on the profile screen. A blank entry or the cancel button must finish with RESULT_CANCELED.
 */
package io.jchat.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingActivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    private static GroupSettingActivity open(int which) {
        // which = 1 opens the group-name form and 2 opens the own-name form, as the titles
        // asserted below show.
        Intent intent = new Intent(RuntimeEnvironment.application, GroupSettingActivity.class).putExtra("which", which);
        return Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aGroupNameTypedComesBackWithResultTwo() {
        GroupSettingActivity activity = open(1);
        assertEquals("群组名称", text(activity, R.id.group_setting_title));
        // In the group-name form, the hint view must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.group_setting_hint).getVisibility());
        ((EditText) activity.findViewById(R.id.group_setting_name)).setText("  海岸周会群 ");
        // The text typed has spaces around it, and the resultName extra must come back without
        // them.
        activity.findViewById(R.id.commit_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("海岸周会群", shadowOf(activity).getResultIntent().getStringExtra("resultName"));
    }

    @Test
    public void myNameInTheGroupStartsFromMyNicknameAndAnEmptyNameOrCancelReturnsNothing() throws Exception {
        AppHost.login("13800000006", "zw123456");
        // the nickname as the app sets it
        FixProfileActivity profile = Robolectric.buildActivity(FixProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.nick_name_et)).setText("张工");
        // Saving on the profile screen sets the nickname that the own-name form must show as its
        // starting text.
        profile.findViewById(R.id.finish_btn).performClick();

        GroupSettingActivity activity = open(2);
        assertEquals("我在本群的昵称", text(activity, R.id.group_setting_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_setting_hint).getVisibility());
        assertEquals("张工", text(activity, R.id.group_setting_name));
        ((EditText) activity.findViewById(R.id.group_setting_name)).setText("   ");
        // Text made only of spaces counts as empty, so the activity must finish with
        // RESULT_CANCELED and no name.
        activity.findViewById(R.id.commit_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = open(1);
        ((EditText) activity.findViewById(R.id.group_setting_name)).setText("不会保存");
        // Cancel must discard the typed text even though it is not empty.
        activity.findViewById(R.id.cancel_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
