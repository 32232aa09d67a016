/*
 * Starts camera or gallery picks under the request codes CAMERA and PHOTO, then turns the image
 * returned into a size-capped JPEG. getpicture takes the result Intent, decodes either the picked
 * content Uri or the camera's inline bitmap, and writes the compressed bytes to a timestamped file
 * in the cache dir. getimage decodes a file path in two passes, bounds first to choose a
 * power-of-two sample size and then the pixels, and recompresses the result. compress lowers JPEG
 * quality in steps of ten until the output fits.
 */
package com.evdevex.haoqinsheng.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @category 图片工具：拍照、相册选图、压缩
 */
public class BitmapUtil {
	/** 拍照的requestCode */
	public static final int CAMERA = 99;
	/** 相册的requestCode */
	public static final int PHOTO = 100;

	/** 拍照（结果在onActivityResult的data里） */
	public static void carme(Activity activity) {
		// Without an output Uri the camera returns only a small bitmap in the "data" extra, which
		// getpicture reads.
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
	}

	/** 从相册选图 */
	public static void photo(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PHOTO);
	}

	/** 选择拍照或相册 */
	public static void chosepicture(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("选择图片")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							carme(activity);
						} else {
							photo(activity);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 取得拍照或相册返回的图片，压缩到size KB以内，保存为文件
	 * @return 图片文件，没有图片时为null
	 */
	public static File getpicture(Activity activity, int requestCode, Intent data, int size) {
		if (data == null) {
			return null;
		}
		Bitmap bitmap = null;
		// A content Uri, as the gallery returns, is used ahead of any inline bitmap.
		if (data.getData() != null) {
			bitmap = decode(activity, data.getData());
		} else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			bitmap = (Bitmap) data.getExtras().get("data");
		}
		if (bitmap == null) {
			return null;
		}
		// The millisecond timestamp gives each save a new name in the app's cache dir.
		File file = new File(activity.getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(compress(bitmap, size).toByteArray());
			out.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 读取图片并压缩到size KB以内 */
	public static Bitmap getimage(String path, int size) {
		return getimage(path, size, 480, 800);
	}

	/** 读取图片（缩放到不超过width*height）并压缩到size KB以内 */
	public static Bitmap getimage(String path, int size, int width, int height) {
		path = path.startsWith("file://") ? path.substring("file://".length()) : path;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// loaded.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sample(options, width, height);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		byte[] bytes = compress(bitmap, size).toByteArray();
		Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// Falls back to the sampled bitmap if the compressed bytes cannot be decoded.
		return result == null ? bitmap : result;
	}

	/** 图片保存为文件 */
	public static File Bitmap2File(Context context, Bitmap bitmap) {
		return FileUtil.saveBitmap(context, bitmap);
	}

	private static Bitmap decode(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static int sample(BitmapFactory.Options options, int width, int height) {
		int sample = 1;
		// Doubles while one more halving would still leave the width or height at or above the
		// target. For example, 2000x3000 with target 480x800 goes to 2, then 4, and stops there
		// because 2000/8 = 250 and 3000/8 = 375 are both below target. A target of zero or less
		// keeps 1.
		while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
			sample *= 2;
		}
		return sample;
	}

	/** JPG质量从90逐步降低，直到不超过size KB */
	private static ByteArrayOutputStream compress(Bitmap bitmap, int size) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// size / 1024 is integer division, so size 100 accepts up to 103423 bytes. Quality stops
		// at 10 even if the output is still larger.
		while (out.size() / 1024 > size && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out;
	}
}
