/*
 * A generic list adapter base that holds the activity, the data list and a row layout id. It
 * inflates each row once and stores a ViewHolder in the row's tag. On every bind it passes that
 * holder, the position and the item to the subclass's getview.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdevex.haoqinsheng.App.BaseActivity;

import java.util.List;

/**
 * 通用的Adapter：每一行由mlayout生成一次（convertView复用），
 * 子类只需在getview里通过ViewHolder取控件并绑定数据。
 */
public abstract class Adapter<T> extends BaseAdapter {
	protected BaseActivity mactivity;
	protected List<T> mlist;
	protected int mlayout;
	protected LayoutInflater inflater;

	public Adapter(BaseActivity activity, List<T> list, int layout) {
		this.mactivity = activity;
		this.mlist = list;
		this.mlayout = layout;
		this.inflater = LayoutInflater.from(activity);
	}

	public List<T> getList() {
		return mlist;
	}

	/**
	 * Replaces the list reference and redraws at once; the list itself is not copied.
	 */
	public void setList(List<T> list) {
		this.mlist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 子类可以先传null再自己设置mlist
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public T getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			// Passing parent with attach set to false lets the row use the layout's own size
			// params without being added to the list here.
			convertView = inflater.inflate(mlayout, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			// Only rows made above are recycled, so the tag is always a ViewHolder.
			vh = (ViewHolder) convertView.getTag();
		}
		getview(vh, position, mlist.get(position));
		return convertView;
	}

	/**
	 * 绑定一行的数据
	 */
	public abstract void getview(ViewHolder vh, int position, T item);
}
