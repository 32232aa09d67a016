/*
 * Adapter holding plain objects and a row layout chosen by the caller, with a row binding that
 * sets no view content.
 */
package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;

import java.util.List;

public class ActivityDetaillistAdapter extends Adapter<Object>{

	public ActivityDetaillistAdapter(BaseActivity activity, List<Object> list, int itemlayout) {
		super(activity, list, itemlayout);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object T) {
	}
	
}
