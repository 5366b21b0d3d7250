/*
 * Follows a participant from the inbox to a meeting's question and back with an answer. The test
 * finds the meeting's row by title in the inbox list, opens its detail, clicks the first question,
 * and builds the question screen from the intent that click started. On that screen it checks that
 * an empty answer is refused, then sends a unique answer. It then waits for that answer to appear
 * last in the answer list under the answerer's company name. The inbox list and rows are reached
 * through helpers from NewMeetingMesActivityTest, and the session is logged out afterwards.
 */
package com.calderel.meeting.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.notification.MessageDetailActivity;
import com.calderel.meeting.activity.notification.ReceiverMsgActivity;
import com.calderel.meeting.util.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.as;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.box;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.open;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.title;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    @Test
    public void aParticipantAnswersTheMeetingsQuestionAndSeesTheAnswerListed() throws Exception {
        as("13800000002", "xm123456");
        ReceiverMsgActivity inbox = Robolectric.buildActivity(ReceiverMsgActivity.class).setup().get();
        ListView list = box(inbox);
        int row = 0;
        // The row is found by its title, so the test does not depend on where the meeting sits in
        // the inbox list.
        while (!title(list, row).equals("年度质量安全工作会议")) {
            row++;
        }
        Intent intent = open(inbox, list, row);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        LinearLayout questions = (LinearLayout) detail.findViewById(R.id.ll_question_list);
        // Question rows are added to the layout only after the detail loads, so the test waits for
        // a first child before reading its label.
        AppHost.waitUntil(() -> questions.getChildCount() > 0);
        assertEquals("问题1: ", ((TextView) questions.getChildAt(0).findViewById(R.id.tv_question_lable)).getText().toString());
        questions.getChildAt(0).performClick();
        Intent ask = shadowOf(detail).getNextStartedActivity();
        // The question screen gets the question and the messUserID through extras, and both are
        // "1" for this meeting and participant.
        assertEquals("1", ask.getStringExtra("QuestID"));
        assertEquals("1", ask.getStringExtra("messUserID"));

        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, ask).setup().get();
        assertEquals("贵单位本年度质量安全工作的主要难点是什么？",
                ((TextView) question.findViewById(R.id.tv_question)).getText().toString());
        // Sending while the answer field is still empty must be refused with a Toast before the
        // real answer is typed.
        question.findViewById(R.id.btn_send).performClick();
        assertEquals("请填写回答内容", ShadowToast.getTextOfLatestToast());

        // System.nanoTime() makes the answer unique to this run, so the wait below can tell it
        // apart from answers already in the list.
        String answer = "高支模验收" + System.nanoTime();
        ((EditText) question.findViewById(R.id.et_new_answer)).setText(answer);
        question.findViewById(R.id.btn_send).performClick();
        LinearLayout answers = (LinearLayout) question.findViewById(R.id.ll_answer_list);
        // The list may already hold answers, so the wait checks that the last row's content equals
        // this answer, which is where a new answer is expected.
        AppHost.waitUntil(() -> answers.getChildCount() > 0 && ((TextView) answers.getChildAt(answers.getChildCount() - 1)
                .findViewById(R.id.tv_answer_content)).getText().toString().equals(answer));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("海岸建设集团有限公司", ((TextView) answers.getChildAt(answers.getChildCount() - 1)
                .findViewById(R.id.tv_answer_name)).getText().toString());
    }
}
