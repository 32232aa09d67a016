/*
 * Wraps one shared Gson instance behind a lazily created singleton, converting JSON text to beans,
 * lists and maps and objects back to JSON.
 */
package com.evdevex.haoqinsheng.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * @category JSON与对象的转换（gson）
 */
public class gsonUtil {
	private static gsonUtil instance;
	private final Gson gson = new Gson();

	public static gsonUtil getInstance() {
		if (instance == null) {
			instance = new gsonUtil();
		}
		return instance;
	}

	public <T> T json2Bean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/** type: new TypeToken<...>(){}.getType() */
	public <T> T json2List(String json, Type type) {
		// Needs the full generic type because erasure hides a List's element type; with
		// List.class, Gson would return map objects instead of beans for the items.
		return gson.fromJson(json, type);
	}

	/** JSON对象转Map：字符串为String，数字为Double，对象为Map，数组为List */
	public Map<String, Object> json2Map(String json) {
		// With Object as the value type, Gson reads every JSON number as a Double, so an id of 5
		// comes back as 5.0.
		return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
		}.getType());
	}

	/** JSON对象中第一层key的值（同json2Map） */
	public Object getValue(String json, String key) {
		Map<String, Object> map = json2Map(json);
		// Empty JSON text makes fromJson return null, which is handled here as a null result; a
		// missing key also gives null.
		return map == null ? null : map.get(key);
	}

	public String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
