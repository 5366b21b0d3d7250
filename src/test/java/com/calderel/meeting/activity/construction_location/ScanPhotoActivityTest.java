/*
 * Checks the photo gallery screen after a manager login. The test waits for the gallery to hold at
 * least two photos, clicks the second, and reads the title, address, time and content fields that
 * the click fills in.
 */
package com.calderel.meeting.activity.construction_location;

import static org.junit.Assert.assertEquals;

import android.widget.Gallery;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanPhotoActivityTest {

    @After
    public void tearDown() {
        // Clearing the property stops real spinner selection from leaking into later tests run in
        // the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        JMessageClient.logout();
    }

    @Test
    public void theGalleryShowsTheInspectionPhotosWithTheirTitleAddressDateAndContent() throws Exception {
        AppHost.login("13800000001", "jg123456");
        // as on a phone, the gallery tells its selection after layout, not inside setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // nothing in the app starts it: it is started as the manifest allows, with no extras
        final ScanPhotoActivity activity = Robolectric.buildActivity(ScanPhotoActivity.class).setup().get();
        final Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
        // The adapter may still be null while the photos load, so it is checked before getCount.
        AppHost.waitUntil(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() >= 2);

        // Position 1 is the second photo. The fields asserted below show that photo's data rather
        // than the first one's.
        gallery.performItemClick(null, 1, 1);
        assertEquals("青石路市政道路改造工程", ((TextView) activity.findViewById(R.id.tv_work_name)).getText().toString());
        assertEquals("市北区青石路18号", ((TextView) activity.findViewById(R.id.tv_work_addr)).getText().toString());
        assertEquals("2018-06-05 14:30", ((TextView) activity.findViewById(R.id.tv_work_time)).getText().toString());
        assertEquals("路基压实度不足", ((TextView) activity.findViewById(R.id.tv_work_detail)).getText().toString());
    }
}
