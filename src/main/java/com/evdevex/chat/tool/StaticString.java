/*
 * Builds the app's folder paths on external storage when the class is first loaded, calling mkdirs
 * on each one. Each path ends in a slash, so callers append a file name straight after it.
 */
package com.evdevex.chat.tool;

import android.os.Environment;

import java.io.File;

/**
 * 聊天用到的常量: 文件保存目录
 */
public class StaticString {
	/** 应用在存储卡上的目录 */
	private static final String APPPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/haoqinsheng/";
	/** 压缩后待上传的图片目录 */
	public static final String PICTUREPATH = makeDir(APPPATH + "picture/");
	/** 录音文件目录 */
	public static final String VOICEPATH = makeDir(APPPATH + "voice/");

	private static String makeDir(String path) {
		new File(path).mkdirs();
		return path;
	}
}
