/*
 * Checks that one CellInfo serializes to a one-element JSON array whose object carries each field
 * under its own key. It runs under Robolectric so that org.json, an Android class, works.
 */
package cn.jpush.android.cell;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CellInfoTest {

    @Test
    public void aCellBecomesOneJsonObject() throws Exception {
        CellInfo cell = new CellInfo();
        cell.setCellId(4321);
        cell.setMobileCountryCode(460);
        cell.setMobileNetworkCode(1);
        cell.setLocationAreaCode(22);
        cell.setRadioType("gsm");

        // toJsonArray is called twice, so each call must produce the same content.
        assertEquals(1, cell.toJsonArray().length());
        JSONObject json = cell.toJsonArray().getJSONObject(0);
        assertEquals(4321, json.getInt("cellId"));
        assertEquals(460, json.getInt("mobileCountryCode"));
        assertEquals(1, json.getInt("mobileNetworkCode"));
        assertEquals(22, json.getInt("locationAreaCode"));
        assertEquals("gsm", json.getString("radioType"));
    }
}
