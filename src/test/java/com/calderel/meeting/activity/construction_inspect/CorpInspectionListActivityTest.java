/*
 * Robolectric tests of company inspections. From the list, the inspector opens the add screen,
 * narrows companies by kind, grade and a search word, picks one, and fills the inspection form.
 * The form's place field is expected to show the address part of the location system property.
 * Submitting lands on the inspection screen, after which the new entry heads the list and is
 * deleted with a long press and confirmation. The second test shows that an older entry refuses
 * deletion but still opens with its task id, and that a search with no match reports so.
 * ReportScreens supplies the lookups, clicks and the next started intent.
 */
package com.calderel.meeting.activity.construction_inspect;

import static com.calderel.meeting.activity.ReportScreens.click;
import static com.calderel.meeting.activity.ReportScreens.list;
import static com.calderel.meeting.activity.ReportScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.baidu.location.LocationClient;
import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.ReportScreens;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CorpInspectionListActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** Each row as "company|team". */
    private static List<String> rows(CorpInspectionListActivity screen) {
        // Only rows whose view holder is bound and has a title view are read. Holders off screen
        // come back null and are skipped, so the result can be shorter than the adapter count.
        RecyclerView rv = list(screen, R.id.rv_content);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
            if (row != null && row.itemView.findViewById(R.id.tv_title) != null) {
                rows.add(text(row.itemView, R.id.tv_title) + "|" + text(row.itemView, R.id.tv_massage));
            }
        }
        return rows;
    }

    private static CorpInspectionListActivity openList() throws Exception {
        CorpInspectionListActivity screen = Robolectric.buildActivity(CorpInspectionListActivity.class).setup().get();
        // Waits for at least one row, so callers can index rows at once.
        AppHost.waitUntil(() -> !rows(screen).isEmpty());
        return screen;
    }

    /**
     * Waits for exactly the expected number of entries, so the selection is not applied to an
     * older adapter while a reload is still pending.
     */
    private static void select(Spinner spinner, int count, int position) throws Exception {
        AppHost.waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == count);
        spinner.setSelection(position);
    }

    @Test
    public void searchACompanyByKindAndGradeAndInspectIt() throws Exception {
        System.setProperty(LocationClient.LOCATION_PROPERTY, "36.0671,120.3826,市南区香港中路100号");
        AppHost.login("13800000001", "jg123456");
        CorpInspectionListActivity screen = openList();
        shadowOf(screen).clickMenuItem(R.id.menu_item_report);
        AddCorpInspectionActivity add = Robolectric.buildActivity(AddCorpInspectionActivity.class,
                ReportScreens.next(screen, AddCorpInspectionActivity.class)).setup().get();
        Spinner grades = (Spinner) add.findViewById(R.id.sp_grade);
        // The kind spinner's first selection (全部) loads grades too; its reply must not overtake the kind's.
        AppHost.waitUntil(() -> grades.getAdapter() != null);
        // Position 2 of the four kinds is chosen. The next wait holds until the grade list starts
        // with the expected grade, which shows the reply for this kind has replaced the earlier
        // one.
        select((Spinner) add.findViewById(R.id.sp_corp_type), 4, 2);
        AppHost.waitUntil(() -> grades.getAdapter() != null && "监理综合资质".equals(grades.getAdapter().getItem(0)));
        // Only after that wait is the first of the two grades selected.
        select(grades, 2, 0);
        ((EditText) add.findViewById(R.id.et_query_content)).setText("海");
        click(add, R.id.btn_query);
        AppHost.waitUntil(() -> list(add, R.id.rv_query_result).getAdapter().getItemCount() > 1);
        RecyclerView found = list(add, R.id.rv_query_result);
        assertEquals("海晟建设监理有限公司", text(found.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));
        click(found.findViewHolderForAdapterPosition(0).itemView);
        // The confirmation and then the form are separate dialogs, each awaited as newer than the
        // one before it.
        AlertDialog confirm = TaskListActivityTest.waitForDialog(null);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog form = TaskListActivityTest.waitForDialog(confirm);
        assertEquals("市南区香港中路100号", ((TextView) form.findViewById(R.id.et_task_local)).getText().toString());
        ShadowToast.reset();
        click(form.findViewById(R.id.change_submit));
        // The refusal for empty fields is read right after the click without waiting, so it is
        // raised synchronously.
        assertEquals("有项目尚未填写", ShadowToast.getTextOfLatestToast());
        // nanoTime makes the team name unique, so the list row and the deletion below match only
        // this run's inspection.
        String team = "第二检查组" + System.nanoTime();
        ((EditText) form.findViewById(R.id.tv_task_person)).setText(team);
        ((EditText) form.findViewById(R.id.et_task_detail)).setText("监理资料检查");
        click(form.findViewById(R.id.change_submit));
        // A successful submit finishes the add screen, and only then is the next started intent
        // read.
        AppHost.waitUntil(add::isFinishing);

        Intent next = ReportScreens.next(add, CorpInspectionActivity.class);
        assertEquals("海晟建设监理有限公司", next.getStringExtra("Title"));
        CorpInspectionActivity inspection = Robolectric.buildActivity(CorpInspectionActivity.class, next).setup().get();
        AppHost.waitUntil(() -> text(inspection, R.id.tv_task_time).length() > 0);
        assertEquals("监理资料检查", text(inspection, R.id.et_task_detail));
        assertEquals(team, text(inspection, R.id.et_checker_name));

        CorpInspectionListActivity again = openList();
        // A fresh list is expected to show the new inspection first.
        assertEquals("海晟建设监理有限公司|" + team, rows(again).get(0));
        list(again, R.id.rv_content).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The long-press confirmation is awaited as a dialog newer than the form.
        TaskListActivityTest.waitForDialog(form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Another fresh load confirms that the server no longer returns the deleted entry.
        assertTrue(!rows(openList()).contains("海晟建设监理有限公司|" + team));
    }

    @Test
    public void onlyAnInspectionOfTheLastDayIsDeleted() throws Exception {
        System.setProperty(LocationClient.LOCATION_PROPERTY, "36.0671,120.3826,市南区香港中路100号");
        AppHost.login("13800000001", "jg123456");
        CorpInspectionListActivity screen = openList();
        RecyclerView rv = list(screen, R.id.rv_content);
        // If this older row is missing, indexOf gives -1, the view holder lookup returns null, and
        // the long press throws.
        int old = rows(screen).indexOf("鲁青建工集团有限公司|王建国,");
        ShadowToast.reset();
        // A long press on it is refused at once with the one-day deletion toast.
        rv.findViewHolderForAdapterPosition(old).itemView.performLongClick();
        assertEquals("您只能删除一天之内建立的检查项目", ShadowToast.getTextOfLatestToast());

        click(rv.findViewHolderForAdapterPosition(old).itemView);
        Intent open = ReportScreens.next(screen, CorpInspectionActivity.class);
        // A plain click still opens it, passing its task id as a string extra.
        assertEquals("5", open.getStringExtra("TaskID"));

        shadowOf(screen).clickMenuItem(R.id.menu_item_report);
        AddCorpInspectionActivity add = Robolectric.buildActivity(AddCorpInspectionActivity.class,
                ReportScreens.next(screen, AddCorpInspectionActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_query_content)).setText("不存在的企业");
        // The query waits for the grade spinner to load, so the search runs with the screen's
        // filters in place.
        AppHost.waitUntil(() -> ((Spinner) add.findViewById(R.id.sp_grade)).getAdapter() != null);
        click(add, R.id.btn_query);
        AppHost.waitUntil(() -> "没有找到符合条件的企业".equals(ShadowToast.getTextOfLatestToast()));
    }
}
