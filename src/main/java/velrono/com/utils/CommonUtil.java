package velrono.com.utils;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import velrono.com.base.Common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The constant lists of common/get: each top-level array of the answer is one category
 * ("province", "city", "area", "teaching", ...), kept under its name in the preferences.
 */
public class CommonUtil {
	public static void SaveCache(String json, SharedPreferences settings) {
		try {
			JSONObject ob = new JSONObject(json);
			SharedPreferences.Editor editor = settings.edit();
			Iterator<String> keys = ob.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				JSONArray list = ob.optJSONArray(key);
				// Values that are not arrays are skipped, so those keys are not written.
				if (list != null)
					editor.putString(key, list.toString());
			}
			// One commit after the loop writes every category together. Text that won't parse
			// throws first and writes nothing.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<Common> getCommonList(String json, ArrayList<Common> list) {
		if (list == null)
			list = new ArrayList<Common>();
		// The caller's list is emptied and refilled in place, so other references to it see the
		// new rows.
		list.clear();
		// Null json leaves the list empty.
		if (json != null) {
			ArrayList<Common> parsed = new Gson().fromJson(json, new TypeToken<ArrayList<Common>>(){}.getType());
			if (parsed != null)
				list.addAll(parsed);
		}
		return list;
	}
}
