/*
 * Loads the province, city and district lists from the raw area resource once and keeps them in
 * nested maps that preserve file order. get() lazily creates the single shared instance under a
 * lock. The getters return new lists each time, so callers can change them without touching the
 * stored data.
 */
package com.evdevex.haoqinsheng.View;

import android.content.Context;

import com.evdevex.haoqinsheng.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省/市/区数据，来自 res/raw/area.json：[{"name":省,"city":[{"name":市,"area":[区...]}]}]
 */
public class AreaData {
	private static AreaData instance;

	// 省 -> (市 -> 区列表)，按文件中的顺序
	private Map<String, Map<String, List<String>>> data = new LinkedHashMap<String, Map<String, List<String>>>();

	/**
	 * synchronized so two threads calling at once cannot both build an instance.
	 */
	public static synchronized AreaData get(Context context) {
		if (instance == null) {
			instance = new AreaData(context);
		}
		return instance;
	}

	private AreaData(Context context) {
		try {
			// The whole resource is read into memory first, since JSONArray parses from the
			// complete text.
			InputStream in = context.getResources().openRawResource(R.raw.area);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// Decoded explicitly as UTF-8 rather than with the platform default charset.
			JSONArray provinces = new JSONArray(out.toString("UTF-8"));
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				Map<String, List<String>> cities = new LinkedHashMap<String, List<String>>();
				JSONArray cityArray = province.getJSONArray("city");
				for (int j = 0; j < cityArray.length(); j++) {
					JSONObject city = cityArray.getJSONObject(j);
					List<String> areas = new ArrayList<String>();
					JSONArray areaArray = city.getJSONArray("area");
					for (int k = 0; k < areaArray.length(); k++) {
						areas.add(areaArray.getString(k));
					}
					// A city name repeated within one province replaces the earlier entry, because
					// Map.put overwrites.
					cities.put(city.getString("name"), areas);
				}
				data.put(province.getString("name"), cities);
			}
		} catch (Exception e) {
			// Any read or JSON error becomes unchecked, so get() throws and stores no instance,
			// and a later call tries again.
			throw new RuntimeException("读取地区数据失败", e);
		}
	}

	public List<String> getProvinces() {
		return new ArrayList<String>(data.keySet());
	}

	public List<String> getCities(String province) {
		// province must be a name returned by getProvinces.
		return new ArrayList<String>(data.get(province).keySet());
	}

	public List<String> getAreas(String province, String city) {
		// Both names must be keys already held, as returned by getProvinces and getCities.
		return new ArrayList<String>(data.get(province).get(city));
	}
}
