package com.evdevex.haoqinsheng.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AreaData;
import com.evdevex.haoqinsheng.View.wheel.ArrayWheelAdapter;
import com.evdevex.haoqinsheng.View.wheel.OnWheelChangedListener;
import com.evdevex.haoqinsheng.View.wheel.WheelView;

import java.util.List;

/**
 * 省/市/区选择对话框，确定后回调 "省,市,区"
 */
public class AddressDialog extends Dialog implements View.OnClickListener {
	private OnDialogListener listener;
	private AreaData areaData;
	private WheelView m_province, m_city, m_district;
	private List<String> provinces, cities, districts;

	public interface OnDialogListener {
		void dismiss(String address);
	}

	public AddressDialog(Context context, OnDialogListener listener) {
		super(context, R.style.ActionSheetDialogStyle);
		this.listener = listener;
		setContentView(R.layout.addres_selector);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		areaData = AreaData.get(context);
		m_province = (WheelView) findViewById(R.id.id_province);
		m_city = (WheelView) findViewById(R.id.id_city);
		m_district = (WheelView) findViewById(R.id.id_district);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		provinces = areaData.getProvinces();
		m_province.setViewAdapter(new ArrayWheelAdapter(context, provinces));
		m_province.setVisibleItems(5);
		m_city.setVisibleItems(5);
		m_district.setVisibleItems(5);
		updateCities();
		// 省变了换市，市变了换区
		m_province.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateCities();
			}
		});
		m_city.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDistricts();
			}
		});
	}

	private void updateCities() {
		cities = areaData.getCities(provinces.get(m_province.getCurrentItem()));
		m_city.setViewAdapter(new ArrayWheelAdapter(getContext(), cities));
		m_city.setCurrentItem(0);
		updateDistricts();
	}

	private void updateDistricts() {
		districts = areaData.getAreas(provinces.get(m_province.getCurrentItem()), cities.get(m_city.getCurrentItem()));
		m_district.setViewAdapter(new ArrayWheelAdapter(getContext(), districts));
		m_district.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			dismiss();
			if (listener != null) {
				listener.dismiss(provinces.get(m_province.getCurrentItem()) + ","
						+ cities.get(m_city.getCurrentItem()) + ","
						+ districts.get(m_district.getCurrentItem()));
			}
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
}
