/*
 * A single Robolectric test follows a manager's early-intervention project from creation to
 * deletion, using the map helpers of LocationActivityTest and the test server that AppHost
 * exposes. A long press on the map leads to the add form; the new project's key is then found in
 * the server store and its detail screen is reopened after each change to confirm what the server
 * kept. clickAndToast clears recorded toasts, clicks and returns the first toast that follows, and
 * openDetail waits until the detail either shows its creation time or finishes.
 */
package com.calderel.meeting.activity.construction_location;

import static com.calderel.meeting.activity.construction_location.LocationActivityTest.map;
import static com.calderel.meeting.activity.construction_location.LocationActivityTest.openMap;
import static com.calderel.meeting.activity.construction_location.LocationActivityTest.texts;
import static com.calderel.meeting.activity.construction_location.LocationActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import cn.jpush.im.android.api.JMessageClient;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.notification.SelectMarkActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterventionActivityTest {

    @After
    public void tearDown() {
        // Ends the session opened by the map login, so the next test starts logged out.
        JMessageClient.logout();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static String clickAndToast(Activity activity, int id) throws Exception {
        // Without the reset a toast from an earlier click would satisfy the wait and be returned.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static InterventionDetailActivity openDetail(String keyGuid) throws Exception {
        InterventionDetailActivity detail = Robolectric.buildActivity(InterventionDetailActivity.class,
                new Intent().putExtra("KeyGuid", keyGuid)).setup().get();
        // A project the server can no longer return makes the detail finish instead of filling in,
        // so either outcome ends the wait.
        AppHost.waitUntil(() -> text(detail, R.id.et_CreateTime).length() > 0 || detail.isFinishing());
        return detail;
    }

    @Test
    public void aManagerAddsAnEarlyInterventionProjectAtAMapPointThenEditsMovesCancelsAndDeletesIt() throws Exception {
        LocationActivity location = openMap("13800000001", "jg123456", "36.1000,120.4700");
        BaiduMap map = map(location);
        // A long press shows an info window at the point; clicking it opens a dialog whose
        // positive button starts the add form for a result.
        map.performMapLongClick(new LatLng(36.1050, 120.4750));
        AppHost.waitUntil(() -> map.getInfoWindow() != null);
        map.performInfoWindowClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(location).getNextStartedActivityForResult().intent;
        // The point's latitude reaches the add form unchanged, to within 1e-9.
        assertEquals(36.1050, intent.getDoubleExtra("latitude", 0), 1e-9);

        InterventionActivity add = Robolectric.buildActivity(InterventionActivity.class, intent).setup().get();
        // The address field shows the point with six decimals: 36.1050 becomes 36.105000.
        assertEquals("36.105000,120.475000", text(add, R.id.et_PrjAddress));
        add.findViewById(R.id.et_AreaCode).performClick();
        // The area field opens a list dialog; position 3 is checked to be the district chosen
        // next.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView areas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("崂山区", areas.getAdapter().getItem(3));
        areas.performItemClick(areas.getAdapter().getView(3, null, areas), 3, 3);
        assertEquals("崂山区", text(add, R.id.et_AreaCode));
        // The time suffix keeps the name unique across runs, so the store lookup below matches
        // this project.
        String name = "崂山科创园" + System.nanoTime();
        type(add, R.id.et_PrjName, name);
        type(add, R.id.et_BuildCorpName, "崂山科创投资有限公司");
        type(add, R.id.et_Builder, "韩冰");
        // The builder phone is still empty, so submission is refused with the incomplete-form
        // message.
        assertEquals("有项目还未填写", clickAndToast(add, R.id.btn_submit));
        type(add, R.id.et_BuilderTel, "13905320909");
        assertEquals("添加完成", clickAndToast(add, R.id.btn_submit));
        assertTrue(add.isFinishing());

        // back on the map, the project list is reloaded with the new project
        shadowOf(location).receiveResult(intent, 0, null);
        AppHost.waitUntil(() -> titles(map).contains(name));

        String keyGuid = null;
        // The loop keeps the key of the last row whose name matches.
        for (com.google.gson.JsonElement e : AppHost.server().store().table("interventions")) {
            if (name.equals(((JsonObject) e).get("PrjName").getAsString())) {
                keyGuid = ((JsonObject) e).get("KeyGuid").getAsString();
            }
        }
        InterventionDetailActivity detail = openDetail(keyGuid);
        assertEquals("韩冰", text(detail, R.id.et_Builder));
        type(detail, R.id.et_Builder, "韩雪");
        assertEquals("修改成功", clickAndToast(detail, R.id.btn_submit));
        // Reopening reads the project back from the server, proving the change was stored.
        detail = openDetail(keyGuid);
        assertEquals("韩雪", text(detail, R.id.et_Builder));

        // move the point on the map picker
        detail.findViewById(R.id.btn_reset_latlng).performClick();
        // The reset button starts the map picker for a result.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(SelectMarkActivity.class.getName(), pick.getComponent().getClassName());
        SelectMarkActivity picker = Robolectric.buildActivity(SelectMarkActivity.class, pick).setup().get();
        BaiduMap pickerMap = map(picker);
        pickerMap.performMapLongClick(new LatLng(36.1100, 120.4800));
        AppHost.waitUntil(() -> pickerMap.getInfoWindow() != null);
        pickerMap.performInfoWindowClick();
        // The info window click shows a dialog whose commit button sets the picker's result.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The new point is written the same way: 36.1100 becomes 36.110000.
        assertEquals("36.110000,120.480000", text(detail, R.id.et_PrjAddress));
        assertEquals("修改成功", clickAndToast(detail, R.id.btn_submit));
        detail = openDetail(keyGuid);
        assertEquals("36.110000,120.480000", text(detail, R.id.et_PrjAddress));
        assertTrue(texts(detail.findViewById(R.id.et_CreateTime)).length() > 0);

        // A successful cancel closes the detail screen.
        assertEquals("操作成功", clickAndToast(detail, R.id.btn_cancel_intervention));
        assertTrue(detail.isFinishing());
        detail = openDetail(keyGuid);
        // A project already cancelled cannot be cancelled again.
        assertEquals("无法取消", clickAndToast(detail, R.id.btn_cancel_intervention));
        assertEquals("操作成功", clickAndToast(detail, R.id.btn_delete));
        // Clears the delete toast so the next check sees only what reopening shows.
        ShadowToast.reset();
        detail = openDetail(keyGuid);
        // Once deleted, the project cannot be loaded, so the detail shows the network message and
        // finishes.
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
