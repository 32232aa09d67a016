package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;

import java.util.List;

/**
 * 活动详情的通知Adapter
 * */
public class ActivityDetailNoticeAdapter extends Adapter<Object>{

	public ActivityDetailNoticeAdapter(BaseActivity activity, List<Object> list, int itemlayout) {
		super(activity, list, itemlayout);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object T) {
		
	}

}
