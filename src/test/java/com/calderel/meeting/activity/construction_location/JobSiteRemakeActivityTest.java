/*
 * Robolectric tests open the project file screens against the test server that AppHost exposes and
 * follow their links. JobSiteRemakeActivity is checked for its project data, participant companies
 * and bid sections, and for the screens its links start: progress, team, credit grade,
 * sub-contractors and logs. Other tests cover the messages for an unknown project and for a
 * company without grades, and the older JobSiteActivity's team dialog and completion button. setUp
 * logs in and empties the recorded started activities, and follow builds whatever screen a click
 * started and waits for the toast it shows once loaded.
 */
package com.calderel.meeting.activity.construction_location;

import static com.calderel.meeting.activity.construction_location.LocationActivityTest.rows;
import static com.calderel.meeting.activity.construction_location.LocationActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.corp_progress.CorpProgressDetailActivity1;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobSiteRemakeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.login("13800000001", "jg123456");
        // Intents started during earlier work would otherwise be returned by
        // getNextStartedActivity ahead of the ones the test expects.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // Ends the session opened in setUp.
        JMessageClient.logout();
    }

    private static String text(Activity activity, int id) {
        // Going through the decor view lets one lookup serve both whole screens and single rows.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The bid-section row (or entry) views of the file, in screen order. */
    private static List<View> sectionViews(Activity file) {
        ViewGroup sections = (ViewGroup) file.findViewById(R.id.ll_biaoduan);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            views.add(sections.getChildAt(i));
        }
        return views;
    }

    private static View companyRow(Activity file, String company) {
        for (View row : sectionViews(file)) {
            // Entries without a company name view are skipped, so the cast in text is only applied
            // to rows that have one.
            if (row.findViewById(R.id.tv_part_name1) != null && company.equals(text(row, R.id.tv_part_name1))) {
                return row;
            }
        }
        // Fails the test with the company name when no row matches.
        throw new AssertionError("no row " + company);
    }

    /** Starts the screen the click asked for and waits for its list or its message. */
    private static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Clearing toasts before building means the wait below sees only the new screen's toast.
        ShadowToast.reset();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(screen, intent).setup().get();
        // Each followed screen shows a toast once its data arrives, for example the member count,
        // which is what the wait relies on.
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return next;
    }

    private static JobSiteRemakeActivity openFile(String keyGuid) throws Exception {
        Intent intent = new Intent().putExtra("Key_guid", keyGuid);
        JobSiteRemakeActivity file = Robolectric.buildActivity(JobSiteRemakeActivity.class, intent).setup().get();
        // Either the bid sections are built or a toast reports a failure, as with an unknown key.
        AppHost.waitUntil(() -> ((ViewGroup) file.findViewById(R.id.ll_biaoduan)).getChildCount() > 0
                || ShadowToast.getTextOfLatestToast() != null);
        return file;
    }

    @Test
    public void theProjectFileShowsItsDataCompaniesAndBidSectionsWithTheirLinks() throws Exception {
        JobSiteRemakeActivity file = openFile("PRJ-0001");
        assertEquals("海岸花园三期住宅楼", text(file, R.id.tv_proj_name));
        assertEquals("市南区", text(file, R.id.tv_proj_distinct));
        assertEquals("2018-03-01", text(file, R.id.tv_kaigong_shijian));
        assertEquals("52340", text(file, R.id.tv_total_area));
        String participants = texts(file.findViewById(R.id.ll_participants));
        // The expected strings are the texts under the view joined by |, as texts returns them.
        assertTrue(participants, participants.contains("建设单位:|海岸建设集团有限公司|负责人:|刘海波|电话:|0532-80000002"));
        assertTrue(participants, participants.contains("监理单位:|青石工程监理有限公司|负责人:|赵志强"));
        assertTrue(texts(file.findViewById(R.id.ll_biaoduan)).startsWith("一标段（1#-3#楼）|监理单位："));

        View builder = companyRow(file, "鲁青建工集团有限公司");
        assertEquals("施工单位:", text(builder, R.id.tv_part_type1));
        builder.findViewById(R.id.tv_xmjd_detail).performClick();
        Intent progress = shadowOf(file).getNextStartedActivity();
        assertEquals(CorpProgressDetailActivity1.class.getName(), progress.getComponent().getClassName());
        // The progress link passes the project key under KeyGuid.
        assertEquals("PRJ-0001", progress.getStringExtra("KeyGuid"));

        // the team of the construction company in this bid section
        builder.findViewById(R.id.tv_xmbzcy1_detail).performClick();
        Activity team = follow(file);
        // The team screen announces its member count in a toast.
        assertEquals("共2名项目班子成员", ShadowToast.getTextOfLatestToast());
        String manager = rows((RecyclerView) team.findViewById(R.id.list_team)).get(0);
        assertTrue(manager, manager.contains("项目经理|张卫东|联系电话|13906390401") && manager.endsWith("注册建造师|是"));

        // its credit grade
        builder.findViewById(R.id.tv_grade).performClick();
        Activity grade = follow(file);
        List<String> grades = rows((RecyclerView) grade.findViewById(R.id.list_team));
        assertEquals(2, grades.size());
        assertTrue(grades.get(0), grades.get(0).contains("鲁青建工集团有限公司|资质|建筑工程施工总承包一级|考核分|88.0|考核等级|AA"));

        // the sub-contractors of the first bid section, each opening its team
        for (View entry : sectionViews(file)) {
            if (entry.findViewById(R.id.tv_fenbao_detail) != null) {
                entry.findViewById(R.id.tv_fenbao_detail).performClick();
                break;
            }
        }
        Intent subIntent = shadowOf(file).getNextStartedActivity();
        // The sub-contractor screen is built directly from the started intent, because follow
        // would wait for a toast.
        Activity subs = Robolectric.buildActivity(SubcontractorsActivity.class, subIntent).setup().get();
        RecyclerView subList = (RecyclerView) subs.findViewById(R.id.list_subcontractors);
        List<String> subRows = rows(subList);
        assertEquals(2, subRows.size());
        assertTrue(subRows.get(0), subRows.get(0).contains("恒信消防工程有限公司"));
        subList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_xmbzcy1_detail).performClick();
        Activity subTeam = follow(subs);
        assertTrue(rows((RecyclerView) subTeam.findViewById(R.id.list_team)).get(0).contains("项目负责人|吴海军"));
        subList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_xmbzcy1_detail).performClick();
        follow(subs);
        // The second sub-contractor has no team, which the screen reports in a toast.
        assertEquals("暂无项目班子成员", ShadowToast.getTextOfLatestToast());

        file.findViewById(R.id.stop_start_log).performClick();
        // The two log links pass the same key under different extras, projectKeyGuid here and
        // KeyGuid below.
        assertEquals("PRJ-0001", shadowOf(file).getNextStartedActivity().getStringExtra("projectKeyGuid"));
        shadowOf(Looper.getMainLooper()).idle();
        file.findViewById(R.id.tv_log).performClick();
        assertEquals("PRJ-0001", shadowOf(file).getNextStartedActivity().getStringExtra("KeyGuid"));
    }

    @Test
    public void anUnknownProjectOrACompanyWithoutGradesGivesTheirMessages() throws Exception {
        openFile("PRJ-NONE");
        // An unknown project key ends with the network error toast and no sections.
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Intent intent = new Intent().putExtra("corpCode", "37020006-6");
        // The grade screen is opened directly with a company code for which no grades are
        // returned.
        Robolectric.buildActivity(AccessGradeActivity.class, intent).setup();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无考核信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOlderFileShowsTheTeamAndMarksTheProjectCompleted() throws Exception {
        // The older screen reads its key from the keyGUid extra, spelled as it is here.
        Intent intent = new Intent().putExtra("keyGUid", "PRJ-0002");
        JobSiteActivity file = Robolectric.buildActivity(JobSiteActivity.class, intent).setup().get();
        AppHost.waitUntil(() -> text(file, R.id.tv_pro_name).length() > 0);
        assertEquals("3702032018020002", text(file, R.id.tv_pro_id));
        assertEquals("2018-05-10", text(file, R.id.tv_pro_start_date));
        assertEquals("370203201805100201", text(file.findViewById(R.id.ll_build_licence_cotainer), R.id.tv_build_licence_number));

        ViewGroup companies = (ViewGroup) file.findViewById(R.id.ll_developer_org);
        View supervisor = null;
        for (int i = 0; i < companies.getChildCount(); i++) {
            // The loop keeps the last company row labelled as supervisor.
            if ("监理单位".equals(text(companies.getChildAt(i), R.id.tv_company_index))) {
                supervisor = companies.getChildAt(i);
            }
        }
        supervisor.findViewById(R.id.tv_see_group_member).performClick();
        // The team link shows a dialog listing the members with their role and number.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String members = texts(ShadowDialog.getLatestDialog().findViewById(R.id.ll_corpList));
        assertTrue(members, members.contains("赵志强") && members.contains("总监理工程师") && members.contains("37000333"));

        file.findViewById(R.id.fab_jobsite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设置竣工成功", ShadowToast.getTextOfLatestToast());
        // Clearing the first toast lets the second wait see the new answer.
        ShadowToast.reset();
        file.findViewById(R.id.fab_jobsite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A second request is refused because the project is already completed.
        assertEquals("该项目已竣工", ShadowToast.getTextOfLatestToast());
    }
}
