/*
 * Insertion-ordered map of JSON properties; has and keys wrap the map's own lookup, and toBean
 * turns an object into a typed view whose getter calls JSONInvocationHandler answers.
 */
package bof.net.sf.json;

import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * JSON object: property names mapped, in insertion order, to String, Number, Boolean, JSONNull,
 * JSONObject or JSONArray values.
 */
public class JSONObject extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public boolean has(String key) {
		return containsKey(key);
	}

	public Iterator<String> keys() {
		return keySet().iterator();
	}

	/**
	 * Returns the object itself where it already is of the given class (Object, Map), otherwise a
	 * proxy of the given interface that reads its getters from the object.
	 */
	public static Object toBean(JSONObject jsonObject, Class<?> beanClass) {
		if (beanClass.isInstance(jsonObject))
			return jsonObject;
		// Proxy.newProxyInstance needs an interface here; a concrete beanClass that the object is
		// not an instance of makes it throw IllegalArgumentException.
		return Proxy.newProxyInstance(beanClass.getClassLoader(), new Class[] { beanClass },
				new JSONInvocationHandler(jsonObject));
	}
}
