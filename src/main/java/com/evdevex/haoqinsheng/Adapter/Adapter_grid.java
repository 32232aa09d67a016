/*
 * Grid adapter that shows at most four Focus items, each with name, cname text and a picture. A
 * holder kept in the row's tag means the child views are looked up only once per inflated row.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Entity.Focus;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

/**
 * gridview的Adapter
 * */
public class Adapter_grid extends BaseAdapter{
	
	private List<Focus> mlist;
	private Context mcontext;
	public Adapter_grid(Context context , List<Focus> list){
		this.mcontext=context;
		this.mlist=list;
	}
	@Override
	public int getCount() {
		// Caps the count at four: seven items give 4 cells, two items give 2, an empty list gives
		// 0.
		return mlist.size()<=4?mlist.size():4;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Focus stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are stored in a Holder tag; a recycled row reuses that tag instead.
		if (convertView==null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.adapter_grid, null);
			holder.texttitle = (TextView) convertView.findViewById(R.id.adapter_grid_name);
			holder.image_pic = (ImageView) convertView.findViewById(R.id.adapter_grid_pic);
			holder.text_level = (TextView) convertView.findViewById(R.id.adapter_grid_level);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		holder.texttitle.setText(mlist.get(position).getName());
		holder.text_level.setText(mlist.get(position).getCname());
		ImageLoaderUtil.getInstance().setImagebyurl(mlist.get(position).getPic(), holder.image_pic);
		return convertView;
	}

	static class Holder{
		TextView texttitle;
		ImageView image_pic;
		TextView text_level;
	}
}
