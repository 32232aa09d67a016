/*
 * A dropdown list shown under an anchor view. The constructor inflates a ListView, binds the
 * strings through NormalPopuWindowsAdapter, sizes the list to the measured height of every row
 * plus its dividers, and wraps it in a focusable PopupWindow as wide as the anchor. Row taps are
 * passed by position to the OnItemClickBack listener, show toggles the popup, and update swaps a
 * new list into the adapter.
 */
package com.evdevex.haoqinsheng.View;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdevex.haoqinsheng.Adapter.NormalPopuWindowsAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

import java.util.List;

/**
 * 通用的下拉框
 *
 */
public class NormalPopuWindow {
	private List<String> list;
	private NormalPopuWindowsAdapter adapter;
	private PopupWindow popu;
	private View view;

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public PopupWindow getPopu() {
		return popu;
	}

	public void setPopu(PopupWindow popu) {
		this.popu = popu;
	}

	private OnItemClickBack listener;

	public interface OnItemClickBack {
		public void OnClick(int position);
	}

	public void setOnItemClickBack(OnItemClickBack listener) {
		this.listener = listener;
	}

	/**
	 * 显示或者隐藏
	 */
	public void show() {
		// Does nothing if popu has been set to null through setPopu.
		if (popu != null) {
			if (popu.isShowing()) {
				popu.dismiss();
			} else {
				popu.showAsDropDown(view);
			}
		}
	}

	public void dismisss() {
		popu.dismiss();
	}
	
	/**
	 * 这个内容方法扩张使用
	 * @param list2
	 */
	public void update(List<String> list2){
		// Only the data changes; the list keeps the height computed in the constructor.
		this.list = list2;
		adapter.setList(list2);
	}

	/**
	 * 带参初始化
	 *
	 * @param list
	 * @param view
	 */
	@SuppressLint("NewApi")
	public NormalPopuWindow(BaseActivity context, List<String> list, View view) {
		this.view = view;
		// 创建下拉菜单
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.normal_popu_content, null);
		ListView popuList = (ListView) contentView
				.findViewById(R.id.normal_popu_content_lv);
		popuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// View 是list 中的每一项View
				if (listener != null) {
					// Reports just the row position; the caller maps it back to its own strings.
					listener.OnClick(position);
				}
			}
		});
		adapter = new NormalPopuWindowsAdapter(context, list,
				R.layout.adapter_normal_popu);
		popuList.setAdapter(adapter);
		// 测量ListView 的高度 ，用listview 的高度为popuwindow 赋值
		int ListHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built and measured with spec 0 (UNSPECIFIED) and the heights are summed,
			// so three 40px rows give 120.
			View item = adapter.getView(i, null, popuList);
			item.measure(0, 0);
			ListHeight = ListHeight + item.getMeasuredHeight();
		}
		// Dividers sit only between rows, so n rows have n-1: three rows with a 2px divider add 4,
		// giving 124. max keeps an empty list at 0.
		int divider = popuList.getDividerHeight()
				* Math.max(0, popuList.getCount() - 1);
		// 加入间隔
		ViewGroup.LayoutParams params = popuList.getLayoutParams();
		params.height = ListHeight + divider;
		popuList.setLayoutParams(params);
		// 下拉框
		popu = new PopupWindow(contentView, view.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);
		// The background drawable together with outside-touchable makes a touch outside the popup
		// close it.
		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.setOutsideTouchable(true);

	}
}
