/*
 * Works as a plain BaseAdapter over a list of strings, showing each string as a row title. It
 * inflates adapter_postmusic_item rows and caches their three child views in a Holder that is
 * stored as the row's tag. The icons alternate by position: even rows get the "on" drawables, and
 * odd rows get icon_scadd and icon_share.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.R;

import java.util.List;

public class PostMusicAdapter extends BaseAdapter {

	private Context mcontext;
	private List<String> mlist;

	public PostMusicAdapter(Context context, List<String> list) {
		this.mcontext = context;
		this.mlist = list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place in the list and not the
		// string shown there.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		// Inflates and caches the views only when no recycled row is given; otherwise it reuses
		// the Holder from the tag, so both branches end with all three fields set.
		if (convertView == null) {
			mHolder=new Holder();
			convertView=LayoutInflater.from(mcontext).inflate(R.layout.adapter_postmusic_item, null);
			mHolder.texttitle=(TextView)convertView.findViewById(R.id.tetx_postmusic_adapter_title);
			mHolder.imageadd=(ImageView)convertView.findViewById(R.id.image_postmusic_adapter_add);
			mHolder.imageshare=(ImageView)convertView.findViewById(R.id.image_postmusic_adapter_share);
			convertView.setTag(mHolder);
		}else {
			mHolder=(Holder) convertView.getTag();
		}
		mHolder.texttitle.setText(mlist.get(position));
		// Both icons are set in each branch, so a recycled row never keeps the drawables of its
		// previous position; for example, position 4 gets icon_scon and position 5 gets
		// icon_scadd.
		if (position % 2 == 0) {
			mHolder.imageadd.setBackgroundResource(R.drawable.icon_scon);
			mHolder.imageshare.setBackgroundResource(R.drawable.icon_shareon);
		} else {
			mHolder.imageadd.setBackgroundResource(R.drawable.icon_scadd);
			mHolder.imageshare.setBackgroundResource(R.drawable.icon_share);		
			}
		return convertView;
	}

	static class Holder {
		private TextView texttitle;
		private ImageView imageadd;
		private ImageView imageshare;
	}
}
