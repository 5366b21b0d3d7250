/*
 * Checks the official-document list, its detail screen, and the web page that shares a document.
 * The list test logs in and waits for three documents, then narrows them by typing into the search
 * box. It opens the match, checks its DocID, and reads the detail screen's document number and
 * title. Finally it searches for a term that matches nothing and expects an empty list. The web
 * test builds the page straight from an Intent, then checks the loaded URL and the subject and
 * text handed to the share chooser.
 */
package com.calderel.meeting.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfficalDocListActivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    @Test
    public void aUserSearchesTheDocumentsAndReadsOne() throws Exception {
        NewMeetingMesActivityTest.as("13800000003", "zq123456");
        OfficalDocListActivity docs = Robolectric.buildActivity(OfficalDocListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) docs.findViewById(R.id.ptr_lv)).getRefreshableView();
        // The adapter count includes two rows besides the documents, so 3 + 2 means three
        // documents and 2 means none.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + 2);
        assertEquals("关于公布第一批质量安全标准化示范工地的通知", NewMeetingMesActivityTest.title(list, 0));

        ((EditText) docs.findViewById(R.id.et_search_doc)).setText("冬期");
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 1 + 2);
        assertEquals("关于加强冬期施工质量管理的通知", NewMeetingMesActivityTest.title(list, 0));
        Intent intent = NewMeetingMesActivityTest.open(docs, list, 0);
        // The document's id travels as a string extra.
        assertEquals("2", intent.getStringExtra("DocID"));

        OfficalDocDetailActivity detail = Robolectric.buildActivity(OfficalDocDetailActivity.class, intent).setup().get();
        TextView code = (TextView) detail.findViewById(R.id.tv_red_title);
        // The detail fields load asynchronously, so the test waits until the document number is
        // filled.
        AppHost.waitUntil(() -> code.getText().length() > 0);
        assertEquals("青建质〔2026〕2号", code.getText().toString());
        assertEquals("关于加强冬期施工质量管理的通知", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) docs.findViewById(R.id.et_search_doc)).setText("没有这份公文");
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void theDocumentPageLoadsAndSharesItsOwnTitleAndLink() throws Exception {
        // Obtains AppHost's server before the page is built; the return value is not needed here.
        AppHost.server();
        Intent intent = new Intent().putExtra("URL", "http://203.0.113.10/news/doc2.html")
                .putExtra("Title", "冬期施工通知").putExtra("Content", "请做好防冻措施");
        OfficalDocWebActivity web = Robolectric.buildActivity(OfficalDocWebActivity.class, intent).setup().get();
        assertEquals("http://203.0.113.10/news/doc2.html",
                shadowOf((WebView) web.findViewById(R.id.webviwew)).getLastLoadedUrl());
        web.findViewById(R.id.share1).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the bound click listener takes one tap at a time
        android.app.AlertDialog panel = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first entry of the share panel, which starts a chooser whose wrapped
        // EXTRA_INTENT carries the message.
        panel.getListView().performItemClick(null, 0, 0);
        Intent send = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("冬期施工通知", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the content, a space, then the page URL.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).equals("请做好防冻措施 http://203.0.113.10/news/doc2.html"));
    }
}
