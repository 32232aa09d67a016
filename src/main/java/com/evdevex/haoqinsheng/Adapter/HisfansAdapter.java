/*
 * Supplies a getview that sets nothing, so every row shows the given layout exactly as inflated.
 */
package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;

import java.util.List;

public class HisfansAdapter extends Adapter<Object> {

	public HisfansAdapter(BaseActivity activity, List<Object> list, int layout) {
		super(activity, list, layout);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object T) {
	
	}

}
