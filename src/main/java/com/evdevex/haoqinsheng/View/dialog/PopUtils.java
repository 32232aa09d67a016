package com.evdevex.haoqinsheng.View.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdevex.haoqinsheng.R;

/**
 * 锚在某个View下面的下拉列表；itemLayout 是一行的布局，textId 是行里显示文字的TextView
 */
public class PopUtils {
	private PopupWindow popu;
	private View anchor;
	private boolean fullWidth;

	public interface OnItemClick {
		void onitemclick(View view, String str, int position);
	}

	/**
	 * @param fullWidth true 与屏幕同宽，false 与 anchor 同宽
	 */
	public PopUtils(Context context, View anchor, int itemLayout, int textId, final String[] strs,
			final OnItemClick listener, boolean fullWidth) {
		this.anchor = anchor;
		this.fullWidth = fullWidth;
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_list, null);
		ListView list = (ListView) contentView.findViewById(R.id.pop_list);
		list.setAdapter(new ArrayAdapter<String>(context, itemLayout, textId, strs));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popu.dismiss();
				if (listener != null) {
					listener.onitemclick(view, strs[position], position);
				}
			}
		});
		popu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * 显示或者隐藏
	 */
	public void show() {
		if (popu.isShowing()) {
			popu.dismiss();
		} else {
			// anchor 的宽度要等它排好版才有，所以显示时再取
			popu.setWidth(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : anchor.getWidth());
			popu.showAsDropDown(anchor);
		}
	}
}
