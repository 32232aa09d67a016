/*
 * Shows each city name string in the province_text view of whatever row layout the caller passes
 * to the constructor.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class CityAdapter extends Adapter<String> {

	/**
	 * The row layout is chosen by the caller, but it must contain a province_text view.
	 */
	public CityAdapter(BaseActivity activity, List<String> list , int layout) {
		super(activity, list , layout);
	}

	@Override
	public void getview(ViewHolder vh, int position, String T) {
		TextView city = (TextView) vh.getView(R.id.province_text);
		city.setText(T);
	}

}
