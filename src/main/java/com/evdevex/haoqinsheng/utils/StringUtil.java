/*
 * Small string helpers: a blank check over any number of arguments, a numeric-text test, a
 * lowercase hex MD5, and a fixed message for choosing a phone appointment.
 */
package com.evdevex.haoqinsheng.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @category 字符串工具
 */
public class StringUtil {

	/** 有一个为null或空白即为true */
	public static boolean isBlank(String... strs) {
		for (String s : strs) {
			// trim removes only characters up to U+0020, so text made of other spaces, such as a
			// full-width space, is not blank. Called with no arguments, the loop never runs and
			// the result is false.
			if (s == null || s.trim().length() == 0) {
				return true;
			}
		}
		return false;
	}

	/** 是否为数字（整数或小数） */
	public static boolean isNum(String str) {
		// Accepts an optional minus sign, digits, and an optional fraction with at least one
		// digit: "-3.5" and "12" pass, while "+3", ".5", "3." and "1e3" do not.
		return str != null && str.matches("-?\\d+(\\.\\d+)?");
	}

	/** 32位小写MD5 */
	public static String getMd5Value(String str) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : md5) {
				// b & 0xff turns the signed byte into 0..255, and %02x pads it to two digits, e.g.
				// 10 becomes 0a, so the 16-byte digest gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 选择电话预约时的说明 */
	public static String getReplyString() {
		return "选择电话预约，注册后工作人员将拨打您填写的手机号与您联系";
	}
}
