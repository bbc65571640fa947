package velrono.com.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import velrono.com.base.Self;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Reads the backend's answers: responseStatus {resultcode, msg} and the data at the top level.
 * Parsing is lenient (org.json), so HttpConnection's own failure text, whose keys are not quoted,
 * is read too.
 */
public class JsonUtil {
	/** resultcode given for text that can't be read. */
	public static final int UNREADABLE = -1;

	public static String toJson(Object obj) {
		return new Gson().toJson(obj);
	}

	/**
	 * responseStatus.resultcode; a top-level resultcode where there is no responseStatus.
	 */
	public static int getReturnCode(String json) {
		try {
			JSONObject ob = new JSONObject(json);
			JSONObject status = ob.optJSONObject("responseStatus");
			if (status != null)
				return status.getInt("resultcode");
			return ob.getInt("resultcode");
		} catch (Exception e) {
			// Also covers null text, text that is not an object, and an answer with no resultcode
			// anywhere.
			return UNREADABLE;
		}
	}

	public static String getReturnMsg(String json) {
		// With no responseStatus the inner call gives null, which fails to parse in the outer
		// call, so the result is null as well.
		return getReturnData(getReturnData(json, "responseStatus"), "msg");
	}

	/**
	 * A top-level value as text (objects and arrays as JSON text); null when absent.
	 */
	public static String getReturnData(String json, String key) {
		try {
			Object value = new JSONObject(json).opt(key);
			// JSON null counts as absent, so "key": null gives null rather than the text "null".
			if (value == null || value == JSONObject.NULL)
				return null;
			return value.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static int getReturnData(String json, String key, int defaultValue) {
		try {
			// optInt also reads numeric strings and truncates, e.g. "5" gives 5 and 5.9 gives 5. A
			// non-number gives defaultValue.
			return new JSONObject(json).optInt(key, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static boolean getBoolean(JSONObject ob, String key) {
		Object value = ob.opt(key);
		if (value instanceof Boolean)
			return (Boolean) value;
		if (value instanceof Number)
			return ((Number) value).intValue() != 0;
		// Among strings, only "true" in any case or "1" count as true. A missing key is false.
		return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
	}

	public static boolean getReturnBooleanData(String json, String key) {
		try {
			return getBoolean(new JSONObject(json), key);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A chapter tree: fills list (made when null) with the parsed chapters.
	 */
	public static ArrayList<Self> getJsonList(String json, ArrayList<Self> list) {
		if (list == null)
			list = new ArrayList<Self>();
		list.clear();
		// Gson gives null for empty text, which leaves the list empty.
		ArrayList<Self> parsed = new Gson().fromJson(json, new TypeToken<ArrayList<Self>>(){}.getType());
		if (parsed != null)
			list.addAll(parsed);
		return list;
	}

	/**
	 * Resource rows of a chapter: the resource id stands in chapter_id, its name in chapter_name.
	 */
	public static ArrayList<Self> getPageList(String json) {
		ArrayList<Self> list = new ArrayList<Self>();
		// A parse failure keeps the rows read before it, e.g. a bad third item leaves two rows.
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject ob = array.getJSONObject(i);
				Self s = new Self();
				s.chapter_id = ob.optString("resource_id");
				// Both ids carry resource_id, so code reading either one finds it.
				s.resource_id = s.chapter_id;
				s.chapter_name = ob.optString("resource_name");
				s.isStatic = true;
				s.resource_type_id = ob.optInt("resource_type_id");
				s.file_type_id = ob.optInt("file_type_id");
				s.collectid = ob.optLong("collectid");
				s.step_id = ob.optString("step_id");
				s.has_child = ob.optInt("has_child");
				list.add(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
