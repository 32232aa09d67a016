/*
 * Turns face text codes of the form [expression_N] into ImageSpans, so they display as pictures
 * while the text underneath keeps the code. valueToString builds a single code for the input box,
 * and changeString scans a whole message. Both look the image up by name through getSpan, and a
 * name with no drawable stays plain text.
 */
package com.evdevex.chat.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情的文字代码 [图片名] 与图片的转换: 文字里的代码显示为图片, 文字本身仍是代码
 */
public class FaceImageDeal {
	/**
	 * Group 1 is the drawable name without the brackets.
	 */
	private static final Pattern FACE = Pattern.compile("\\[(expression_\\d+)\\]");

	/**
	 * 一个表情: 文字为它的代码, 显示为图片(输入框用)
	 */
	public static SpannableString valueToString(Context context, String imageName) {
		SpannableString string = new SpannableString("[" + imageName + "]");
		ImageSpan span = getSpan(context, imageName, true);
		if (span != null) {
			string.setSpan(span, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return string;
	}

	/**
	 * 把消息里的表情代码显示为图片
	 * @param isSmall 图片按文字大小显示, 否则大一些
	 */
	public static SpannableString changeString(Context context, String msg, boolean isSmall) {
		SpannableString string = new SpannableString(msg);
		Matcher m = FACE.matcher(msg);
		// Each match is spanned from start to end, brackets included, so one image replaces the
		// whole code.
		while (m.find()) {
			ImageSpan span = getSpan(context, m.group(1), isSmall);
			if (span != null) {
				string.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return string;
	}

	private static ImageSpan getSpan(Context context, String imageName, boolean isSmall) {
		// getIdentifier returns 0 when no drawable has that name; callers check for the null
		// returned here.
		int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
		if (resId == 0) {
			return null;
		}
		Drawable drawable = context.getResources().getDrawable(resId);
		// The image is 22dp square when small, otherwise 32dp; at density 3 that is 66px or 96px.
		int size = (int) (context.getResources().getDisplayMetrics().density * (isSmall ? 22 : 32));
		drawable.setBounds(0, 0, size, size);
		return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
	}
}
