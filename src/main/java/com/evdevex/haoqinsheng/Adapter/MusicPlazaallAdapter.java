/*
 * Builds music square rows directly on BaseAdapter, one per AllDynamic item. It inflates
 * R.layout.adapter_musicplaza_all and caches the looked-up views in a Holder stored as the row's
 * tag, so reused rows skip findViewById. Each row's comment, repost, collect and share layouts
 * send clicks to this adapter. onClick tells them apart by view id and shows a short toast naming
 * the action.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.AllDynamic;
import com.evdevex.haoqinsheng.R;

import java.util.List;

public class MusicPlazaallAdapter extends BaseAdapter implements
		View.OnClickListener {

	private BaseActivity mcontext;
	private List<AllDynamic> mlist;
	/**
	 * Caches the five looked-up views of one row; it is attached with setTag and read back with
	 * getTag on reuse.
	 */
	static class Holder {
		/** 标题 **/
		TextView textitle;
		/** 评论 **/
		LinearLayout pinglun;
		/** 转发 **/
		LinearLayout zhuanfa;
		/** 收藏 **/
		LinearLayout shoucang;
		/** 分享 **/
		LinearLayout share;
	}


	public MusicPlazaallAdapter(BaseActivity mcontext, List<AllDynamic> mlist) {
		this.mcontext = mcontext;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int item) {
		return mlist.get(item);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the row id, so an id matches an item only while the list order
		// stays unchanged.
		return id;
	}

	@Override
	public View getView(int position, View contview, ViewGroup parent) {
		Holder holder;
		if (contview == null) {
			holder = new Holder();
			contview = LayoutInflater.from(mcontext).inflate(
					R.layout.adapter_musicplaza_all, null);
			/** 标题 **/
			holder.textitle = (TextView) contview
					.findViewById(R.id.text_musicplazaall_title);
			/** 评论 **/
			holder.pinglun = (LinearLayout) contview
					.findViewById(R.id.linear_musicplaza_pinglun);
			/** 转发 **/
			holder.zhuanfa = (LinearLayout) contview
					.findViewById(R.id.linear_musicplaza_zhuanfa);
			/** 收藏 **/
			holder.shoucang = (LinearLayout) contview
					.findViewById(R.id.linear_shoucang);
			/** 分享 **/
			holder.share = (LinearLayout) contview
					.findViewById(R.id.linear_share);
			contview.setTag(holder);
		} else {
			// A non-null convertView always came from this method, so its tag is a Holder.
			holder = (Holder) contview.getTag();
		}

		
		
		// Listeners are set on every call, not only on inflation. The listener is always this
		// adapter, so setting it again on a reused row changes nothing.
		holder.pinglun.setOnClickListener(this);
		holder.zhuanfa.setOnClickListener(this);
		holder.shoucang.setOnClickListener(this);
		holder.share.setOnClickListener(this);
	
		
		return contview;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
	// Dispatch depends on ids: each case matches a layout that getView registers with this
	// adapter, and any other id falls to default and does nothing.
	switch (v.getId()) {
	case R.id.linear_musicplaza_pinglun:
		Toast.makeText(mcontext, "评论", Toast.LENGTH_SHORT).show();
		break;
	case R.id.linear_musicplaza_zhuanfa:
		Toast.makeText(mcontext, "转发", Toast.LENGTH_SHORT).show();
		break;
	case R.id.linear_shoucang:
		Toast.makeText(mcontext, "收藏", Toast.LENGTH_SHORT).show();
		break;
	case R.id.linear_share:
		Toast.makeText(mcontext, "分享", Toast.LENGTH_SHORT).show();
		break;

	default:
		break;
	}
		
		
	}
}
