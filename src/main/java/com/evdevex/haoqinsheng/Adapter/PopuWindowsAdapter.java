/*
 * Shows each string in adapter_popuwindows_tv. The row whose position equals the stored selection
 * is coloured popu_on, and every other row popu_.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

import java.util.List;

/**
 * 标题栏弹出菜单的列表：每行一个文字，选中的一行高亮
 */
public class PopuWindowsAdapter extends Adapter<String> {
	/** 选中的行，-1表示还没有选 */
	private int selector = -1;

	public PopuWindowsAdapter(BaseActivity activity, List<String> list, int layout) {
		super(activity, list, layout);
	}

	/**
	 * Only stores the position; rows change colour when they are next bound, such as after
	 * notifyDataSetChanged.
	 */
	public void setselector(int position) {
		selector = position;
	}

	@Override
	public void getview(ViewHolder vh, int position, String item) {
		TextView tv = (TextView) vh.getView(R.id.adapter_popuwindows_tv);
		tv.setText(item);
		// 每次都设置颜色，复用的行不会留下旧的高亮
		tv.setTextColor(mactivity.getResources().getColor(
				position == selector ? R.color.popu_on : R.color.popu_));
	}
}
