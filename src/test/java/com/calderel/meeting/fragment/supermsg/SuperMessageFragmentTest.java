/*
 * Checks the manager's message tab: tapping the inbox entry and then the outbox entry must start
 * the receive screen and the send screen, in that order.
 */
package com.calderel.meeting.fragment.supermsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.notification.NewMeetingMesActivityTest;
import com.calderel.meeting.activity.notification.ReceiverMsgActivity;
import com.calderel.meeting.activity.notification.SendMsgActivity;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperMessageFragmentTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    @Test
    public void theManagersMessageTabOpensTheInboxAndTheOutbox() throws Exception {
        NewMeetingMesActivityTest.as("13800000001", "jg123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_revceive_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the bound click listener takes one tap at a time
        assertEquals(ReceiverMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_send_msg).performClick();
        // Each getNextStartedActivity call consumes one intent, so this one reads the outbox
        // launch, not the inbox one.
        assertEquals(SendMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Runs the work still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
