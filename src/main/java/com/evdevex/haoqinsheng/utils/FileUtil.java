/*
 * Writes a Bitmap as a quality-100 JPEG into the app's cache directory, naming the file from the
 * current time and the bitmap's hash. It returns the file, or null when compression or I/O fails.
 */
package com.evdevex.haoqinsheng.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @category 文件工具
 */
public class FileUtil {

	/** 图片保存为缓存目录下的JPG文件，失败返回null */
	public static File saveBitmap(Context context, Bitmap bitmap) {
		File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + "_" + bitmap.hashCode() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// compress returns false rather than throwing when it cannot encode, so the file just
			// created is deleted here instead of being returned.
			if (!saved) {
				file.delete();
				return null;
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
