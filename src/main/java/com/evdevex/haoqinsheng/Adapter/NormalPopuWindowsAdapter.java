/*
 * Binds each string in the list to the adapter_normal_popu_tv TextView of its row, so the layout
 * passed in must contain that id.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

import java.util.List;

/**
 * 通用下拉框（NormalPopuWindow）的列表：每行一个文字
 */
public class NormalPopuWindowsAdapter extends Adapter<String> {

	public NormalPopuWindowsAdapter(BaseActivity activity, List<String> list, int layout) {
		super(activity, list, layout);
	}

	@Override
	public void getview(ViewHolder vh, int position, String item) {
		TextView tv = (TextView) vh.getView(R.id.adapter_normal_popu_tv);
		tv.setText(item);
	}
}
