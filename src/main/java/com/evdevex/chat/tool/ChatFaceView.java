/*
 * Shows one page of faces as a four-column grid: the given face drawables, then one delete key,
 * with each tap reported through QQFaceClickBack. The adapter and the click listener both compare
 * position with faces.length, so the cell after the last face is always the delete key. A tap on
 * it reports resId 0 with isDel true.
 */
package com.evdevex.chat.tool;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.evdevex.haoqinsheng.R;

/**
 * 一页表情, 最后一格是删除键
 */
public class ChatFaceView extends GridView {

	/**
	 * 点击表情的回调
	 */
	public interface QQFaceClickBack {
		/**
		 * @param resId 表情的资源id
		 * @param isDel 点的是删除键
		 */
		void back(int resId, boolean isDel);
	}

	public ChatFaceView(Context context, final int[] faces, final QQFaceClickBack back) {
		super(context);
		// Cell edge is 40dp in pixels; at density 2 that is 80px, so rows are 20px apart and the
		// grid has 20px of top padding.
		final int size = (int) (context.getResources().getDisplayMetrics().density * 40);
		setNumColumns(4);
		setGravity(Gravity.CENTER);
		setVerticalSpacing(size / 4);
		setPadding(0, size / 4, 0, 0);
		// A transparent selector stops the default highlight from drawing behind a tapped face.
		setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// One extra cell for the delete key; with 7 faces the grid has 8 cells, two rows
				// of four.
				return faces.length + 1;
			}

			@Override
			public Object getItem(int position) {
				return position < faces.length ? faces[position] : R.drawable.icon_chat_del;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are always ImageViews made below, so the cast holds. New cells
				// get the fixed size and fit-center scaling only once.
				ImageView iv = (ImageView) convertView;
				if (iv == null) {
					iv = new ImageView(parent.getContext());
					iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
					iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				iv.setImageResource((Integer) getItem(position));
				return iv;
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < faces.length) {
					back.back(faces[position], false);
				} else {
					back.back(0, true);
				}
			}
		});
	}
}
