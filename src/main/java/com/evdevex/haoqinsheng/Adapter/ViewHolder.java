/*
 * Caches the child views of one row by id, so each found view is looked up only once.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 一行的控件缓存：每个id只findViewById一次
 */
public class ViewHolder {
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	public ViewHolder(View convertView) {
		this.convertView = convertView;
	}

	/**
	 * A missing id yields null, which does not count as a hit, so each later call searches again.
	 */
	public View getView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}
}
