/*
 * Supplies a wheel with one centred, single-line TextView for each string in the list, and a blank
 * TextView for slots past either end of the list. getItem and getEmptyItem both reuse convertView
 * when it is a TextView and otherwise build one through newTextView, so real and blank slots get
 * the same text size and padding. Observer registration is passed on to a DataSetObservable.
 */
package com.evdevex.haoqinsheng.View.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 文字滚轮的适配器：每项是一行居中的文字
 */
public class ArrayWheelAdapter implements WheelViewAdapter {
	private Context context;
	private List<String> items;
	private DataSetObservable observable = new DataSetObservable();

	/**
	 * The list is kept by reference, and its size is read on each getItemsCount call.
	 */
	public ArrayWheelAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Any other view, or null, gets a fresh TextView. index must be inside the list, because
		// List.get throws otherwise.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : newTextView();
		tv.setText(items.get(index));
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : newTextView();
		// Uses the same styled view as a real item, so a blank slot keeps the same text size and
		// padding.
		tv.setText("");
		return tv;
	}

	private TextView newTextView() {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// 不用 setSingleLine：那样要等挂到窗口上才会居中，而滚轮里的项不挂到窗口上
		tv.setMaxLines(1);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// 10dp in pixels: at density 2, pad is 20, which gives 10px on the left and right and 20px
		// on the top and bottom.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad / 2, pad, pad / 2, pad);
		return tv;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
