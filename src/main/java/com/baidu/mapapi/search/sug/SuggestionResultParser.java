/*
 * Turns a JSON text of parallel arrays into a SuggestionResult holding one SuggestionInfo per
 * entry of the "poiname" array. Index i of "cityname", "districtname", "pt" and "poiid" supplies
 * the other fields of the same entry. Each "pt" point is converted with CoordUtil.mc2ll before it
 * is stored. Null, empty or unparsable input yields a result whose error is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionResultParser
{
  public static SuggestionResult parseResult(String json)
  {
    SuggestionResult result = new SuggestionResult();
    if ((json != null) && (!json.equals("")))
    {
      try
      {
        JSONObject root = new JSONObject(json);
        JSONArray cityNames = root.optJSONArray("cityname");
        JSONArray poiNames = root.optJSONArray("poiname");
        JSONArray districtNames = root.optJSONArray("districtname");
        JSONArray points = root.optJSONArray("pt");
        JSONArray poiIds = root.optJSONArray("poiid");
        // A missing or empty poiname array returns the result with no list set and no error.
        if ((poiNames != null) && (poiNames.length() > 0))
        {
          ArrayList<SuggestionResult.SuggestionInfo> infos = new ArrayList<SuggestionResult.SuggestionInfo>();
          result.a(infos);
          // Only poiname decides the count; a shorter companion array gives "" from optString past
          // its end, e.g. 3 names and 2 cities leave the third city empty.
          int count = poiNames.length();
          for (int i = 0; i < count; i++)
          {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            if (cityNames != null)
              info.city = cityNames.optString(i);
            if (poiNames != null)
              info.key = poiNames.optString(i);
            if (districtNames != null)
              info.district = districtNames.optString(i);
            JSONObject point = (points != null) ? points.optJSONObject(i) : null;
            // has only checks that the keys exist: a non-numeric x makes optDouble return NaN,
            // which the int cast turns into 0.
            if ((point != null) && (point.has("x")) && (point.has("y")))
            {
              GeoPoint geoPoint = new GeoPoint(0.0D, 0.0D);
              // The cast truncates toward zero, e.g. 12958175.9 becomes 12958175.
              geoPoint.setLongitudeE6((int)point.optDouble("x"));
              geoPoint.setLatitudeE6((int)point.optDouble("y"));
              info.pt = CoordUtil.mc2ll(geoPoint);
            }
            if (poiIds != null)
              info.uid = poiIds.optString(i);
            infos.add(info);
          }
        }
      }
      catch (JSONException e)
      {
        // Only the JSONObject constructor throws here; the opt calls return null, empty or NaN
        // instead of throwing.
        e.printStackTrace();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
      }
    }
    else
    {
      result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
    }
    return result;
  }
}
