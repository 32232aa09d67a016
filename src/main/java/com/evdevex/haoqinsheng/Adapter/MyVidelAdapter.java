/*
 * Adapter over untyped items whose getview sets no view content, so each row shows only what its
 * layout defines.
 */
package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;

import java.util.List;

/**
 *我的视频
 */
public class MyVidelAdapter extends Adapter<Object> {

	public MyVidelAdapter(BaseActivity activity, List<Object> list, int layout) {
		super(activity, list, layout);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object T) {

	}

}
