/*
 * Lists PostDiscuss items, showing only each item's title in tv_company_name, with the row layout
 * chosen by the caller.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.PostDiscuss;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class PostDiscussAdapter extends Adapter<PostDiscuss> {

	/**
	 * Whatever layout the caller passes must contain tv_company_name.
	 */
	public PostDiscussAdapter(BaseActivity context, List<PostDiscuss> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	public void getview(ViewHolder vh, int position, PostDiscuss t) {
		TextView name6 = (TextView) vh.getView(R.id.tv_company_name);
		name6.setText(t.getTitle());

	}
}
