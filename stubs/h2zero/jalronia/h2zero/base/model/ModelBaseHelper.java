/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.model;

import java.sql.Timestamp;

import org.json.JSONObject;

public class ModelBaseHelper {
	private ModelBaseHelper() {}

	/**
	 * A null value is written as JSON null, and a timestamp as epoch milliseconds.
	 */
	public static void addtoJSONObject(JSONObject jsonObject, String key, Object value) {
		if(null == value) {
			jsonObject.put(key, JSONObject.NULL);
		} else if(value instanceof Timestamp timestamp) {
			jsonObject.put(key, timestamp.getTime());
		} else {
			jsonObject.put(key, value);
		}
	}
}
