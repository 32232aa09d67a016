package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;

import java.util.List;

/**
 *我的收藏(乐人)
 */
public class MyfavoritehipsterAdapter extends Adapter<Object> {
	public MyfavoritehipsterAdapter(BaseActivity activity, List<Object> list, int layout) {
		super(activity, list, layout);
	}

	/**
	 * Binds no data, so each row shows the layout as inflated.
	 */
	@Override
	public void getview(ViewHolder vh, int position, Object T) 
	{
		
	}
}
