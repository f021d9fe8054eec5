/*
 * List of JSON values whose toList makes one pass into a new list, turning each nested object into
 * a bean of the same class through JSONObject.toBean and leaving the array itself unchanged.
 */
package bof.net.sf.json;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON array of String, Number, Boolean, JSONNull, JSONObject or JSONArray values.
 */
public class JSONArray extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;

	/**
	 * Returns a new list in which each JSONObject becomes a bean of the given class, JSONNull
	 * becomes null and other values stay as they are.
	 */
	public static List<Object> toList(JSONArray jsonArray, Class<?> beanClass) {
		List<Object> list = new ArrayList<Object>();
		// A nested JSONArray is passed on as it is; only JSONObject and JSONNull values are
		// converted.
		for (Object value : jsonArray) {
			if (value instanceof JSONObject)
				value = JSONObject.toBean((JSONObject) value, beanClass);
			else if (value instanceof JSONNull)
				value = null;
			list.add(value);
		}
		return list;
	}
}
