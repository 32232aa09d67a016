/*
 * Converts between second-based Unix timestamps held as strings and formatted dates. Each call
 * uses a fresh SimpleDateFormat in the device's default time zone. Formatting multiplies the
 * seconds by 1000 to build a Date. Parsing goes the other way through stringToDate and Date2Long,
 * then divides the milliseconds by 1000.
 */
package com.evdevex.haoqinsheng.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @category 时间工具：接口的时间为秒级时间戳
 */
public class DateUtil {
	private static final String DAY = "yyyy-MM-dd";

	/** 秒级时间戳转 yyyy-MM-dd */
	public static String dateToString(String time) {
		return dateToString(DAY, time);
	}

	/** 秒级时间戳按format格式化 */
	public static String dateToString(String format, String time) {
		if (StringUtil.isBlank(time)) {
			return "";
		}
		// Blank input already returned "" above, but non-numeric text still throws
		// NumberFormatException from parseLong. Example: "86400" becomes 86,400,000 ms, which
		// formats as 1970-01-02 in UTC.
		return new SimpleDateFormat(format).format(new Date(Long.parseLong(time.trim()) * 1000));
	}

	/** 按format（空为yyyy-MM-dd）解析日期，返回秒级时间戳 */
	public static String formatToString(String format, String date) {
		// Example: "1970-01-02" parsed in UTC gives 86,400,000 ms, and dividing by 1000 gives
		// "86400". The integer division drops any leftover milliseconds.
		return Date2Long(stringToDate(StringUtil.isBlank(format) ? DAY : format, date)) / 1000 + "";
	}

	public static Date stringToDate(String format, String date) {
		try {
			return new SimpleDateFormat(format).parse(date);
		} catch (ParseException e) {
			// ParseException is rethrown unchecked with the input text as its message, so callers
			// need no try block but an unparseable date fails at runtime.
			throw new IllegalArgumentException(date, e);
		}
	}

	/** 毫秒 */
	public static long Date2Long(Date date) {
		return date.getTime();
	}

	public static int getCuurentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
}
