/*
 * Tests company progress records: the list screen opened from the main menu, a newer detail screen
 * that creates, shows, edits and deletes a record, and an older detail screen whose saved record
 * the newer one shows. Tests move between screens by reading started intents and building
 * activities from them, and pass results back by hand with receiveResult. Content strings made
 * unique with nanoTime let a test find its own record among older ones. The forms are checked
 * through the toasts their validation shows.
 */
package com.calderel.meeting.activity.corp_progress;

import static com.calderel.meeting.activity.ReportScreens.click;
import static com.calderel.meeting.activity.ReportScreens.confirm;
import static com.calderel.meeting.activity.ReportScreens.next;
import static com.calderel.meeting.activity.ReportScreens.row;
import static com.calderel.meeting.activity.ReportScreens.rowView;
import static com.calderel.meeting.activity.ReportScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.ReportScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CorpProgressTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    private static CorpProProgressListActivity listAsCompany() throws Exception {
        CorpProProgressListActivity list = ReportScreens.open("13800000003", "zq123456",
                CorpProProgressListActivity.class, R.id.ll_gcjd, -1);
        // The list loads asynchronously. Waiting for row 0 means the first page has arrived.
        AppHost.waitUntil(() -> row(list, 0) != null);
        return list;
    }

    @Test
    public void aCompanyRecordsProgressWithItsProjectBidBuildingAndPhotoThenEditsAndDeletesIt() throws Exception {
        CorpProProgressListActivity list = listAsCompany();
        shadowOf(list).clickMenuItem(R.id.menu_item_report);
        Intent newRecord = next(list, CorpProgressDetailActivity1.class);
        CorpProgressDetailActivity1 detail = Robolectric.buildActivity(CorpProgressDetailActivity1.class, newRecord).setup().get();
        // A new form opened without a project shows this toast as soon as it opens.
        assertEquals("项目全景暂无数据,请切换查看", ShadowToast.getTextOfLatestToast());

        ReportScreens.pickProject(detail, R.id.rl_gdName, "海岸花园");
        assertEquals("海岸花园三期住宅楼", text(detail, R.id.gd_name));
        assertEquals("市南区香港中路100号", text(detail, R.id.gd_address));
        assertEquals("赵志强", text(detail, R.id.hb_person));
        // The report time fills in asynchronously after a project is picked.
        AppHost.waitUntil(() -> !text(detail, R.id.hb_time).isEmpty());
        ReportScreens.choose(detail, R.id.rl_bdxz, BDXZActivity.class, R.id.rg_bd, "二标段（4#-6#楼）");
        assertEquals("二标段（4#-6#楼）", text(detail, R.id.bd_chose));
        ReportScreens.takePhoto(detail, "三层楼板浇筑");
        ReportScreens.choose(detail, R.id.rl_dtxz, MonomerChoiceActivity.class, R.id.rg_bd, "2#住宅楼");
        String content = "主体施工至三层" + System.nanoTime();
        ((EditText) detail.findViewById(R.id.et_content)).setText(content);
        shadowOf(detail).clickMenuItem(R.id.menu_item_submit);
        // A successful submit finishes the form screen.
        AppHost.waitUntil(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The list reloads only once it receives the result for the request that opened the form.
        shadowOf(list).receiveResult(newRecord, Activity.RESULT_OK, null);
        click(rowView(list, 0)); // while the list reloads: no row of the old list
        // Row 0 must be the project and a second row must exist. Row 0's time must also share its
        // first 10 characters, the yyyy-MM-dd date, with the form's report time, which marks it as
        // the new record.
        AppHost.waitUntil(() -> "海岸花园三期住宅楼".equals(row(list, 0)) && row(list, 1) != null
                && text(rowView(list, 0), R.id.tv_time).startsWith(text(detail, R.id.hb_time).substring(0, 10)));
        click(rowView(list, 0));
        Intent open = next(list, CorpProgressDetailActivity1.class);
        // Building the detail from the row's intent loads the saved record, so each field is read
        // back as it was stored.
        CorpProgressDetailActivity1 saved = Robolectric.buildActivity(CorpProgressDetailActivity1.class, open).setup().get();
        AppHost.waitUntil(() -> content.equals(text(saved, R.id.et_content)));
        assertEquals("二标段（4#-6#楼）", text(saved, R.id.bd_chose));
        assertEquals("2#住宅楼", text(saved, R.id.single_chose));
        assertEquals("三层楼板浇筑", text(saved, R.id.pic_describe));

        ((EditText) saved.findViewById(R.id.et_content)).setText(content + "，已验收");
        shadowOf(saved).clickMenuItem(R.id.menu_item_modify);
        AppHost.waitUntil(saved::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Reopening with the same intent shows the edited content, not a cached copy.
        CorpProgressDetailActivity1 edited = Robolectric.buildActivity(CorpProgressDetailActivity1.class, open).setup().get();
        AppHost.waitUntil(() -> (content + "，已验收").equals(text(edited, R.id.et_content)));

        // A long click asks for confirmation, and confirm accepts it.
        rowView(list, 0).performLongClick();
        confirm();
        AppHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the deleted record's intent shows the no-record toast.
        Robolectric.buildActivity(CorpProgressDetailActivity1.class, open).setup();
        AppHost.waitUntil(() -> "暂无记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFormsChecksAndTheOldRecordsThatStay() throws Exception {
        CorpProProgressListActivity list = listAsCompany();
        int old = 0;
        // Walks down the rows to the one carrying the fixed older timestamp.
        while (!"2026-12-01 10:00:00".equals(text(rowView(list, old), R.id.tv_time))) {
            old++;
        }
        rowView(list, old).performLongClick();
        // That record is more than a day old, so a long click only shows a refusal toast.
        assertEquals("您只能删除一天之内建立的检查项目", ShadowToast.getTextOfLatestToast());

        // A form built with no intent has no project.
        CorpProgressDetailActivity1 detail = Robolectric.buildActivity(CorpProgressDetailActivity1.class).setup().get();
        // Choosing a bid section requires a project first.
        click(detail, R.id.rl_bdxz);
        assertEquals("请先选择项目名称", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.rl_dtxz);
        // The building chooser still opens with no project, but finds no buildings and asks for
        // manual entry.
        MonomerChoiceActivity monomer = Robolectric.buildActivity(MonomerChoiceActivity.class,
                next(detail, MonomerChoiceActivity.class)).setup().get();
        assertEquals("查询单体项为空，请手动输入！", ShadowToast.getTextOfLatestToast());
        // Confirming with nothing entered is refused. After text is typed, the result returns it
        // under Title.
        shadowOf(monomer).clickMenuItem(R.id.menu_item_confirm);
        assertEquals("请选择或者输入单体型", ShadowToast.getTextOfLatestToast());
        ((EditText) monomer.findViewById(R.id.et_monomer)).setText("地下车库");
        shadowOf(monomer).clickMenuItem(R.id.menu_item_confirm);
        assertEquals("地下车库", shadowOf(monomer).getResultIntent().getStringExtra("Title"));

        shadowOf(detail).clickMenuItem(R.id.menu_item_submit);
        AppHost.waitUntil(() -> "工程名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting without a project is refused, and the form stays open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theProjectFileShowsTheCompanysNewestRecordReadOnly() throws Exception {
        AppHost.login("13800000001", "jg123456");
        // corpType "15" with a project key opens that project's record read-only.
        Intent fromProjectFile = new Intent().putExtra("corpType", "15").putExtra("KeyGuid", "PRJ-0001");
        CorpProgressDetailActivity1 view = Robolectric.buildActivity(CorpProgressDetailActivity1.class, fromProjectFile).setup().get();
        AppHost.waitUntil(() -> "海岸花园三期住宅楼".equals(text(view, R.id.gd_name)));
        assertFalse(text(view, R.id.hb_person).isEmpty());
        assertEquals(View.GONE, view.findViewById(R.id.add_pic).getVisibility());
        // Calling onCreateOptionsMenu on a RoboMenu directly shows that the read-only screen adds
        // no menu items.
        RoboMenu menu = new RoboMenu(view);
        view.onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());

        // A project with no record shows the no-record toast.
        Robolectric.buildActivity(CorpProgressDetailActivity1.class,
                new Intent().putExtra("corpType", "15").putExtra("KeyGuid", "PRJ-0002")).setup();
        AppHost.waitUntil(() -> "暂无记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOlderScreenWantsABuildingAndADescriptionBeforeAPhotoAndSavesTheRecord() throws Exception {
        AppHost.login("13800000003", "zq123456");
        CorpProProgressDetailActivity old = Robolectric.buildActivity(CorpProProgressDetailActivity.class,
                new Intent().putExtra("corpType", "15").putExtra("KeyGuid", "PRJ-0001")).setup().get();
        AppHost.waitUntil(() -> "海岸花园三期住宅楼".equals(text(old, R.id.gd_name)));

        CorpProProgressDetailActivity blank = Robolectric.buildActivity(CorpProProgressDetailActivity.class).setup().get();
        // The older screen refuses a photo until a building is chosen, and then until a
        // description is entered.
        click(blank, R.id.add_pic);
        assertEquals("请先选择单体", ShadowToast.getTextOfLatestToast());
        ReportScreens.pickProject(blank, R.id.rl_gdName, "文化中心");
        ReportScreens.choose(blank, R.id.rl_dtxz, MonomerChoiceActivity.class, R.id.rg_bd, "文化中心主楼");
        click(blank, R.id.add_pic);
        assertEquals("请加入照片描述", ShadowToast.getTextOfLatestToast());
        String description = "主楼外立面" + System.nanoTime();
        ((EditText) blank.findViewById(R.id.pic_describe)).setText(description);
        ReportScreens.takePhoto(blank, null);
        shadowOf(blank).clickMenuItem(R.id.menu_item_submit);
        AppHost.waitUntil(blank::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // PRJ-0003 is the project picked above by the search text "文化中心". The newer screen reads
        // the saved record back, matched by its unique description.
        CorpProgressDetailActivity1 saved = Robolectric.buildActivity(CorpProgressDetailActivity1.class,
                new Intent().putExtra("corpType", "15").putExtra("KeyGuid", "PRJ-0003")).setup().get();
        AppHost.waitUntil(() -> description.equals(text(saved, R.id.pic_describe)));
        assertEquals("李沧区文化中心", text(saved, R.id.gd_name));
        assertEquals("文化中心主楼", text(saved, R.id.single_chose));
    }
}
