/*
 * Lists the built-in face drawables, splits them into pages for the face panel, and maps a
 * resource id back to its entry name. That name is what goes inside a face's [name] text code.
 */
package com.evdevex.chat.tool;

import android.content.Context;

import com.evdevex.haoqinsheng.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表情: 图片资源id, 其文字代码是 [图片名], 如 [expression_1]
 */
public class Expressions {
	/** 每页的表情数(每页最后再加一个删除键) */
	private static final int PAGE_SIZE = 7;
	/**
	 * The order here is the order in which faces appear across the pages.
	 */
	private static final int[] FACES = { R.drawable.expression_1, R.drawable.expression_2,
			R.drawable.expression_3, R.drawable.expression_4, R.drawable.expression_5,
			R.drawable.expression_6, R.drawable.expression_7, R.drawable.expression_8,
			R.drawable.expression_9, R.drawable.expression_10, R.drawable.expression_11,
			R.drawable.expression_12, R.drawable.expression_13, R.drawable.expression_14 };
	private Context context;

	public Expressions(Context context) {
		this.context = context;
	}

	/**
	 * @return 按页分好的表情id
	 */
	public List<int[]> getFaceArray() {
		List<int[]> pages = new ArrayList<int[]>();
		// With 14 faces and a page size of 7 this yields two pages, [0,7) and [7,14). A count that
		// is not a multiple of 7 leaves a shorter last page, and Math.min keeps its end inside the
		// array.
		for (int i = 0; i < FACES.length; i += PAGE_SIZE) {
			pages.add(Arrays.copyOfRange(FACES, i, Math.min(i + PAGE_SIZE, FACES.length)));
		}
		return pages;
	}

	/**
	 * @param resId 表情的资源id
	 * @return 表情的图片名
	 */
	public String getImageNameToResId(String resId) {
		// resId is the decimal id as text. A non-numeric value throws NumberFormatException, and
		// an id with no resource throws Resources.NotFoundException.
		return context.getResources().getResourceEntryName(Integer.parseInt(resId));
	}
}
