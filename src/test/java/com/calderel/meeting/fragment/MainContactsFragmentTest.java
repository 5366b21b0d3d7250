/*
 * Robolectric tests of the contacts tab on the main screen. After a login, the tests find the
 * fragment's ContactsView and wait until both its department list and its group list have rows.
 * They then tap member rows as a user would and check the call dialog and the dial intent it
 * fires. waitForBook and tap are public static so other tests that show the same book can reuse
 * them. A second test builds the main screen and then the picker while the server cannot be
 * reached, and waits for a network-error toast from each.
 */
package com.calderel.meeting.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.ConstactDialogActivity;
import io.jchat.android.activity.MainActivity;
import io.jchat.android.view.ContactsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainContactsFragmentTest {

    @After
    public void tearDown() {
        // Logging out after each test keeps the session singleton from carrying one test's user
        // into the next.
        SessionManager.getInstance().logout();
    }

    private static String text(View row) {
        // Every group and child row layout must hold a TextView with id name; a row without it
        // throws NullPointerException here.
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    /** Waits until the book shows its departments and its groups. */
    public static void waitForBook(final ContactsView book) throws Exception {
        // Only the department list's adapter is null-checked; the group list's adapter is read
        // after it, and the short-circuit && reaches that read only once the department list has
        // groups.
        AppHost.waitUntil(() -> book.getContact_apart_list_view().getExpandableListAdapter() != null
                && book.getContact_apart_list_view().getExpandableListAdapter().getGroupCount() > 0
                && book.getContact_group_list_view().getExpandableListAdapter().getGroupCount() > 0);
    }

    /** Opens the group row shown as group and taps its member row shown as member, as a user would. */
    public static void tap(ExpandableListView list, String group, String member) {
        // Each row view is built fresh from the adapter to read its label, so matching is by
        // displayed text; if a matching group lacks the member, the search goes on to later groups
        // with the same label.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (text(adapter.getGroupView(g, false, null, list)).equals(group)) {
                // The group must be expanded before getFlatListPosition is called, because only
                // the children of expanded groups have a flat position.
                list.expandGroup(g);
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    if (text(adapter.getChildView(g, c, false, null, list)).equals(member)) {
                        // The child's packed position is turned into the flat index the item-click
                        // listener receives. For example, if group 0 is collapsed and group 1 is
                        // expanded, group 1's child 2 sits at flat index 1 + 1 + 2 = 4.
                        list.performItemClick(null,
                                list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                        return;
                    }
                }
            }
        }
        // Reached when no group label matches, or when no child of any matching group does.
        throw new AssertionError("no row " + group + " / " + member);
    }

    /**
     * Reads the most recent dialog, so this must follow a tap that opened one; clicking call must
     * fire an ACTION_DIAL intent, and its tel: URI is returned.
     */
    private static String dialAfterCallButton(MainActivity main) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the code hides the chat button: the book only offers a call
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_chat).getVisibility());
        dialog.findViewById(R.id.btn_call).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only what was started
        // since the previous one.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }

    @Test
    public void theManagersBookShowsOrganisationsAndGroupsAndATapDialsTheMember() throws Exception {
        AppHost.login("13800000001", "jg123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContactsView book = null;
        // If several fragments match, the last one wins; if none matches, book stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainContactsFragment) {
                book = (ContactsView) f.getView();
            }
        }
        waitForBook(book);

        // a department: the people of 海岸建设集团 in the records
        tap(book.getContact_apart_list_view(), "海岸建设集团有限公司", "张伟");
        // The dial URI must carry the tapped member's phone number.
        assertEquals("tel:13800000006", dialAfterCallButton(main));
        // a chat group of the records
        tap(book.getContact_group_list_view(), "海岸花园项目群", "陈静");
        assertEquals("tel:13800000007", dialAfterCallButton(main));

        // tapping oneself offers nothing
        Dialog last = ShadowDialog.getLatestDialog();
        // This is the logged-in user's own row: a toast appears, and the latest dialog stays the
        // one captured before the tap, which proves no new dialog opened.
        tap(book.getContact_group_list_view(), "质量安全联络群", "王建国");
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void whenTheServerCannotBeReachedTheBookAndThePickerSaySo() throws Exception {
        AppHost.login("13800000001", "jg123456");
        // The whole body runs inside withoutServer, so both screens load while the server is
        // unreachable.
        AppHost.withoutServer(() -> {
            Robolectric.buildActivity(MainActivity.class).setup();
            AppHost.waitUntil(() -> ShadowToast.showedToast("网络错误"));

            // Clearing the toasts makes the second wait depend on a toast from the picker, not on
            // the one the main screen already showed.
            ShadowToast.reset();
            Robolectric.buildActivity(ConstactDialogActivity.class).setup();
            AppHost.waitUntil(() -> ShadowToast.showedToast("网络错误"));
        });
    }
}
