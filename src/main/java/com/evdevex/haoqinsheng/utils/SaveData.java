/*
 * Keeps login and location strings in one private SharedPreferences file through static helpers.
 * getIntance must be called with a Context first to bind the static preferences; before that,
 * every getter returns "" and every save is dropped. Writes use apply, so later reads see the new
 * value at once while the disk write happens in the background. Login groups the account fields,
 * and Onther holds the current city.
 */
package com.evdevex.haoqinsheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @category 本地保存的数据（SharedPreferences）
 * getIntance加载，静态方法读写
 */
public class SaveData {
	private static final String FILE = "haoqinsheng";
	private static SaveData saveData;
	/**
	 * Shared by every static method and rebound on each getIntance call.
	 */
	private static SharedPreferences sp;

	public static SaveData getIntance(Context context) {
		if (saveData == null) {
			saveData = new SaveData();
		}
		// Uses the application context, so an activity passed in is not kept alive by the static
		// field.
		sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
		return saveData;
	}

	private static String get(String key) {
		// A missing key and a missing binding both read as "", so callers cannot tell an unset
		// value from an empty one.
		return sp == null ? "" : sp.getString(key, "");
	}

	private static void save(String key, String value) {
		if (sp != null) {
			// Although apply writes to disk asynchronously, a following get already sees the
			// value, because SharedPreferences updates its in-memory map first.
			sp.edit().putString(key, value).apply();
		}
	}

	/**
	 * 登录用户的信息
	 */
	public static class Login {
		/**
		 * Each save/get pair below shares one key. A save overwrites the previous value, and
		 * saving null removes the key, as putString does with null.
		 */
		public static void saveMobile(String mobile) {
			save("mobile", mobile);
		}

		public static String getMobile() {
			return get("mobile");
		}

		public static void savePass(String pass) {
			save("pass", pass);
		}

		public static String getPass() {
			return get("pass");
		}

		public static void saveToke(String token) {
			save("token", token);
		}

		public static String getToke() {
			return get("token");
		}

		public static void saveUserId(String uid) {
			save("uid", uid);
		}

		public static String getUserId() {
			return get("uid");
		}

		public static void saveUserIcon(String icon) {
			save("icon", icon);
		}

		public static String getUserIcon() {
			return get("icon");
		}

		public static void saveUserName(String name) {
			save("name", name);
		}

		public static String getUserName() {
			return get("name");
		}

		public static void saveUserGroupId(String groupid) {
			save("groupid", groupid);
		}

		public static String getUserGroupId() {
			return get("groupid");
		}

		/** 纬度 */
		public static void saveUserLocationLat(String lat) {
			save("lat", lat);
		}

		public static String getUserLat() {
			return get("lat");
		}

		/** 经度 */
		public static void saveUserLocationLon(String lon) {
			save("lon", lon);
		}

		public static String getUserLon() {
			return get("lon");
		}

		/** 退出登录：清除token、id、头像、名称、身份（手机号、密码和位置保留） */
		public static void clearUserInfo() {
			if (sp != null) {
				// One editor removes all five keys in a single apply; afterwards each reads back
				// as "" through get, the same as a key never saved.
				sp.edit().remove("token").remove("uid").remove("icon").remove("name").remove("groupid").apply();
			}
		}
	}

	/**
	 * 其他
	 */
	public static class Onther {
		/** 当前定位的城市 */
		public static void saveCurenCity(String city) {
			save("city", city);
		}

		public static String getCurenCity() {
			return get("city");
		}
	}
}
