/*
 * Adapter over a list of plain objects shown in a row layout the caller picks; its row binding
 * writes nothing into the views.
 */
package com.evdevex.haoqinsheng.Adapter;

import com.evdevex.haoqinsheng.App.BaseActivity;

import java.util.List;

/**
 * 活动详情的评论Adapter
 * */
public class ActivityDetailCommentAdapter extends Adapter<Object>{

	public ActivityDetailCommentAdapter(BaseActivity activity, List<Object> list, int itemlayout) {
		super(activity, list, itemlayout);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object T) {
		
	}

}
