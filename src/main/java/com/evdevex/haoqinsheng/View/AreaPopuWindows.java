/*
 * Shows a two-column popup for picking an area: provinces on the left and the cities of the chosen
 * province on the right, both taken from AreaData. The city column starts with the first
 * province's cities and is refilled in place whenever a province is tapped. Tapping a city closes
 * the popup and reports "province,city" to the listener. Every close, whether by a pick or a tap
 * outside, restores the dimmed view's alpha and puts the down arrow back on the button. Callers
 * show the popup themselves through getPopu().
 */
package com.evdevex.haoqinsheng.View;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.CityAdapter;
import com.evdevex.haoqinsheng.Adapter.ProvinceAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区下拉框：左边选省，右边选市；选了市就关闭并回调 "省,市"。
 * 显示由调用者 getPopu().showAsDropDown(...)，关闭时把变暗的列表和按钮的箭头恢复。
 */
public class AreaPopuWindows {
	private PopupWindow popu;
	private OnDismissBackListener listener;
	private ProvinceAdapter provinceAdapter;
	private CityAdapter cityAdapter;
	/**
	 * Copy from AreaData, indexed by the positions in the left column.
	 */
	private List<String> provinces;
	/**
	 * The same list object held by cityAdapter, so it is cleared and refilled rather than
	 * replaced.
	 */
	private List<String> cities = new ArrayList<String>();
	private AreaData areaData;

	public interface OnDismissBackListener {
		void dismiss(String address);
	}

	/**
	 * @param context
	 * @param view   显示下拉框时被调暗的列表，关闭时恢复
	 * @param button 显示下拉框时箭头朝上的按钮，关闭时恢复
	 */
	public AreaPopuWindows(final BaseActivity context, final View view, final TextView button) {
		areaData = AreaData.get(context);
		provinces = areaData.getProvinces();
		View contentView = LayoutInflater.from(context).inflate(R.layout.popuwindow_area, null);
		ListView provinceList = (ListView) contentView.findViewById(R.id.popuwindow_area_province);
		ListView cityList = (ListView) contentView.findViewById(R.id.popuwindow_area_city);
		provinceAdapter = new ProvinceAdapter(context, provinces, R.layout.poup_province_adapter);
		provinceList.setAdapter(provinceAdapter);
		// Needs at least one province; the right column starts with the first province's cities.
		cities.addAll(areaData.getCities(provinces.get(0)));
		cityAdapter = new CityAdapter(context, cities, R.layout.poup_city_adapter);
		cityList.setAdapter(cityAdapter);

		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The chosen position is kept in the adapter, and the city click reads it back
				// from there.
				provinceAdapter.setSelector(position);
				provinceAdapter.notifyDataSetChanged();
				cities.clear();
				cities.addAll(areaData.getCities(provinces.get(position)));
				cityAdapter.notifyDataSetChanged();
			}
		});
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Closing here also runs the dismiss listener set below, so the view and button
				// are restored on a pick as well.
				popu.dismiss();
				if (listener != null) {
					listener.dismiss(provinces.get(provinceAdapter.getSelector()) + "," + cities.get(position));
				}
			}
		});

		popu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable with a background lets an outside touch or the back key
		// close the popup. The transparent drawable is what makes outside touches work on older
		// Android versions.
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		popu.setBackgroundDrawable(new ColorDrawable(0));
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				view.setAlpha(1f);
				button.setCompoundDrawablesWithIntrinsicBounds(null, null,
						context.getResources().getDrawable(R.drawable.icon_down), null);
			}
		});
	}

	public PopupWindow getPopu() {
		return popu;
	}

	public void setListener(OnDismissBackListener listener) {
		this.listener = listener;
	}
}
