/*
 * Lays out every item of a ListAdapter left to right inside a horizontal scroll view, with all
 * item views present at once. setAdapter moves the data observer from the old adapter to the new
 * one and then builds the row. Any change or invalidation reported by the adapter rebuilds the
 * row. Tapping an item reports its position and id to the OnItemClickListener, with a null parent.
 */
package com.evdevex.haoqinsheng.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的列表：把adapter的每一项从左到右排成一行，可以左右滑动。
 * 数据变化（notifyDataSetChanged）时重新生成各项，点击某项回调OnItemClickListener（parent为null）。
 */
public class HorizontalListView extends HorizontalScrollView {
	/**
	 * The single direct child the scroll view holds; all item views are added to this row.
	 */
	private final LinearLayout container;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener onItemClickListener;

	/**
	 * Kept as one instance so the same observer can later be unregistered from a replaced adapter.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops the old adapter from triggering rebuilds after the switch.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillItems();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/**
	 * 按adapter重新生成各项；旧的项作为convertView交给adapter复用
	 */
	private void fillItems() {
		// Children are collected before removal so they can be handed back to the adapter as
		// convertViews.
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < container.getChildCount(); i++) {
			old.add(container.getChildAt(i));
		}
		container.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// Views are reused only when the adapter has a single view type, so a view of the
			// wrong type is never passed in. The old view at index i goes to position i.
			View convertView = i < old.size() && adapter.getViewTypeCount() == 1 ? old.get(i) : null;
			View item = adapter.getView(i, convertView, container);
			final int position = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						// position is fixed when the item is built, while getItemId is read at tap
						// time from whatever adapter is set then.
						onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
			container.addView(item);
		}
	}
}
