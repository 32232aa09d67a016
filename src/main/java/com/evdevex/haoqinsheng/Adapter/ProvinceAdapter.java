/*
 * Shows one string per row in a single TextView, highlighting the selected index with menubg and
 * white text and every other row with menubg1 and black text.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class ProvinceAdapter extends Adapter<String> {

	/**
	 * Starts at 0, so the first row is highlighted until setSelector changes it; the setter does
	 * not redraw by itself, so the caller must refresh the list.
	 */
	private int selectorIndex = 0;

	public int getSelector() {
		return selectorIndex;
	}

	public void setSelector(int selector) {
		selectorIndex = selector;
	}

	public ProvinceAdapter(BaseActivity context, List<String> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	public void getview(ViewHolder vh, int position, String t) {
		TextView tv = (TextView) vh.getView(R.id.text);
		tv.setText(t);
		if (position == selectorIndex) {
			tv.setBackgroundResource(R.drawable.menubg);
			tv.setTextColor(Color.WHITE);
		} else {
			tv.setBackgroundResource(R.drawable.menubg1);
			tv.setTextColor(Color.BLACK);
		}
	}
}
