/*
 * Tests the company contact book fragment inside the main screen. Rows load asynchronously, sorted
 * by pinyin with a letter header at each new initial. The search box filters them live, and
 * tapping a row asks to dial the person's number. rows lays the RecyclerView out at a fixed size
 * and reads each row as "X:name" when its header is visible. Every text change is followed by a
 * wait on the adapter count, because filtering does not apply at once.
 */
package com.calderel.meeting.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CorpContactsFragmentTest {

    @After
    public void tearDown() {
        // ends the app's session too, so a later test starts logged out
        SessionManager.getInstance().logout();
    }

    /** The rows on screen: name, with "X:" before it when the row shows a letter header. */
    private static List<String> rows(RecyclerView list) {
        // View holders exist only for positions laid out within the 1920-pixel height. A longer
        // list would leave later positions without a holder, so this helper suits short lists
        // only.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String name = ((TextView) row.findViewById(R.id.tv_group)).getText().toString();
            boolean header = row.findViewById(R.id.ll_header_hint).getVisibility() == View.VISIBLE;
            rows.add(header ? ((TextView) row.findViewById(R.id.tv_header_hint)).getText() + ":" + name : name);
        }
        return rows;
    }

    @Test
    public void theCompanyBookIsSortedByPinyinSearchedLiveAndATapDialsThePerson() throws Exception {
        AppHost.login("13800000002", "xm123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View book = null;
        // Finds the book by fragment type among the main screen's fragments. If none matches, book
        // stays null and the next lookup fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CorpContactsFragment) {
                book = f.getView();
            }
        }
        final RecyclerView list = (RecyclerView) book.findViewById(R.id.rv_content);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // the people of 海岸建设集团 (李晓梅, 张伟, 陈静, 吴磊 in the records) in pinyin order, a header per initial
        assertEquals(Arrays.asList("C:陈静", "L:李晓梅", "W:吴磊", "Z:张伟"), rows(list));

        EditText keyword = (EditText) book.findViewById(R.id.et_search_doc);
        keyword.setText("张");
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Z:张伟"), rows(list));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the tapped person's phone number as its message.
        assertEquals("13800000006", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts ACTION_DIAL with a tel: URI, which opens the dialer without
        // placing the call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000006", dial.getDataString());

        // nobody of another company, by name or by number
        keyword.setText("赵志强");
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // A digit prefix that all four numbers share brings back all four rows, so the search
        // matches phone numbers as well as names.
        keyword.setText("1380000000");
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        keyword.setText("李");
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // the clear button brings the whole book back
        book.findViewById(R.id.btn_cancel_search).performClick();
        assertEquals("", keyword.getText().toString());
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }
}
