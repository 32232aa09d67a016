/*
 * Lists HotList entries with the standard BaseAdapter view-recycling pattern. Only the first row
 * shows a content body under its title; all other rows show the title alone.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.HotList;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class DiscussAdapter extends BaseAdapter {
	private BaseActivity activity;
	private List<HotList> list;

	public DiscussAdapter(BaseActivity activity, List<HotList> list) {
		this.list = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		// A fresh row is inflated only when there is no view to recycle; the holder kept in the
		// tag saves repeated findViewById calls.
		if (null == convertView) {
			holder = new viewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_discuss, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.tv_company_name);

			holder.content = (TextView) convertView.findViewById(R.id.tv_company_content);
			convertView.setTag(holder);
		} else {

			holder = (viewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled view may have been position 0 and
		// still show its content.
		if (0 == position) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(list.get(position).getContent());
		} else {
			holder.content.setVisibility(View.GONE);
		}
		holder.title.setText(list.get(position).getTitle());
		return convertView;
	}

	/**
	 * Caches the two text views of one inflated row.
	 */
	private class viewHolder {
		private TextView title;
		private TextView content;
	}
}
