/*
 * Holds one cell-tower observation (country, network and area codes, cell id, radio type and a
 * latitude/longitude pair) and turns it into JSON. Callers fill it through the setters, then call
 * toJsonArray, which builds JSON text with toString, parses it back into a JSONObject and wraps
 * that in a one-element JSONArray. Because toString builds the text by string formatting rather
 * than through org.json, the parse in toJsonArray is the step that catches malformed output.
 */
package cn.jpush.android.cell;

import cn.jpush.android.util.Logger;

import com.dodola.rocoo.Hack;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellInfo {
	/**
	 * Only cellId has a getter; the other fields are read only through toString.
	 */
	public final int getCellId() {
		return cellId;
	}

	public final void setCellId(int cellId) {
		this.cellId = cellId;
	}

	public final void setMobileCountryCode(int mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public final void setMobileNetworkCode(int mobileNetworkCode) {
		this.mobileNetworkCode = mobileNetworkCode;
	}

	public final void setLocationAreaCode(int locationAreaCode) {
		this.locationAreaCode = locationAreaCode;
	}

	/**
	 * Stored as given and placed inside quotes in toString without escaping, so a quote or
	 * backslash in it makes the text unparsable and toJsonArray then returns null.
	 */
	public final void setRadioType(String radioType) {
		this.radioType = radioType;
	}

	/**
	 * No method here assigns lat or lng, so they keep their default 0.0, which toString prints as
	 * 0.000000.
	 */
	private double lng;
	private double lat;

	/**
	 * Plain ints with no range check; a code never set prints as 0.
	 */
	private int mobileCountryCode;
	private int mobileNetworkCode;
	private int locationAreaCode;
	private int cellId;
	private String radioType;

	public CellInfo() {
		// Never runs; these blocks only keep a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String toString() {
		String json = "";
		try {
			// Locale.US forces '.' as the decimal separator for %f; a locale using ',' would print
			// 31,200000 and break parsing. Example: cellId 4321 and lat 31.2 give "cellId":4321
			// and "lat":31.200000.
			json = String.format(Locale.US, "{\"cellId\":%d,\"mobileCountryCode\":%d,\"locationAreaCode\":%d,\"mobileNetworkCode\":%d,\"radioType\":\"%s\",\"lat\":%f,\"lng\":%f}", cellId, mobileCountryCode, locationAreaCode, mobileNetworkCode, this.radioType, lat, lng);
		} catch(Exception ex) {
		}
		// Returns the empty string if formatting throws, which the parse in toJsonArray then
		// rejects.
		return json;
	}

	public final JSONArray toJsonArray() {
		JSONArray array = new JSONArray();
		try {
			// Round-trips the text through JSONObject so numbers and strings become typed JSON
			// values; a null radioType appears as the quoted string null, not JSON null.
			array.put(new JSONObject(this.toString()));
		} catch (JSONException e) {
			CellInfo.class.getSimpleName();
			e.getMessage();
			Logger.e();
			// On a parse failure the method returns null rather than an empty array, so callers
			// must check for null.
			array = null;
		}
		return array;
	}
}
