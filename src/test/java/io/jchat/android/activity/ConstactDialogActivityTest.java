/*
 * Walks a new conversation through its life. The new-conversation button starts the picker for a
 * result, and a member is tapped in the picker's book. The result is handed back, and the
 * conversation must head the list, both on that screen and on a freshly built main screen. A long
 * press then deletes it through the dialog menu.
 */
package io.jchat.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.fragment.MainContactsFragmentTest;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.view.ContactsView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConstactDialogActivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    private static ListView conversations(MainActivity main) {
        // Reads the conversation list from the conversation fragment's view, so that fragment must
        // already be created.
        return (ListView) main.getConversationFragment().getView().findViewById(R.id.conv_list_view);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter without a recycled view, so the titles follow
            // adapter order; index 0 is the top row.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.conv_item_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aMemberPickedFromTheBookGetsAConversationThatStaysAndCanBeDeleted() throws Exception {
        AppHost.login("13800000002", "xm123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getConversationFragment().getView().findViewById(R.id.create_conv_btn).performClick();
        // The recorded intent is used twice: to build the picker and to deliver the picker's
        // result back to main.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ConstactDialogActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The picker is built from the very intent main started, so it runs with whatever extras
        // main put in that intent.
        ConstactDialogActivity picker = Robolectric.buildActivity(ConstactDialogActivity.class, pick.intent)
                .setup().get();
        ContactsView book = (ContactsView) picker.findViewById(R.id.contacts_view);
        MainContactsFragmentTest.waitForBook(book);
        MainContactsFragmentTest.tap(book.getContact_apart_list_view(), "青石工程监理有限公司", "赵志强");
        // After the tap, the picker must set result code 90, put the chosen user name in targetId
        // and finish itself.
        assertEquals(90, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("u13800000003", result.getStringExtra("targetId"));
        assertTrue(picker.isFinishing());

        // Delivers the picker's result to main as a returning activity would, and the new
        // conversation must then be at the top.
        shadowOf(main).receiveResult(pick.intent, 90, result);
        assertEquals("u13800000003", titles(conversations(main)).get(0));

        // the conversation is kept: the main screen opened again lists it
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second MainActivity reads the list afresh, which shows the conversation outlived the
        // first screen's adapter.
        ListView list = conversations(again);
        assertEquals("u13800000003", titles(list).get(0));
        // a long press deletes it
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除会话", menu.getListView().getAdapter().getItem(0));
        // Clicking item 0 of the menu's list chooses delete, and the titles are then rebuilt from
        // the same list's adapter.
        menu.getListView().performItemClick(null, 0, 0);
        assertTrue(!titles(list).contains("u13800000003"));
    }
}
