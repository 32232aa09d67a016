/*
 * Passes an Object list and a layout to Adapter; getview sets nothing, so each row shows the
 * layout as inflated.
 */
package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;

import java.util.List;

public class MUsicPostAdapter extends Adapter<Object> {

	public MUsicPostAdapter(BaseActivity mactivity, List<Object> mlist,
			int mlayout) {
		super(mactivity, mlist, mlayout);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object T) {

	}

}
