/*
 * Binds one person per list row into the music-teacher row layout. The base Adapter hands getview
 * the row's ViewHolder, position and getTeacher item. getview looks up the six child views, loads
 * the portrait by URL through the ImageLoaderUtil singleton, and fills the name, fan count,
 * identity and level with their Chinese labels. It then switches the VIP badge on or off.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.getTeacher;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class AllStudentAdapter extends Adapter<getTeacher> {

	public AllStudentAdapter(BaseActivity activity, List<getTeacher> list) {
		super(activity, list, R.layout.adapter_musicteacher);
	}

	@Override
	public void getview(ViewHolder vh,int position, getTeacher T) {
		
		/** 名字 */
		TextView adapter_musicteacher_name = (TextView) vh.getView(R.id.adapter_musicteacher_name);
		/** 头像 */
		ImageView adapter_musicteacher_head = (ImageView) vh.getView(R.id.adapter_musicteacher_head);
		/** vip图标 */
		ImageView adapter_musicteacher_isvip = (ImageView) vh.getView(R.id.adapter_musicteacher_isvip);
		/** 粉丝数 */
		TextView adapter_musicteacher_fans = (TextView) vh.getView(R.id.adapter_musicteacher_fans);
		/** 身份 */
 		TextView adapter_musicteacher_identity = (TextView) vh.getView(R.id.adapter_musicteacher_identity);
		/** 等级 */ 
		TextView adapter_musicteacher_level = (TextView) vh.getView(R.id.adapter_musicteacher_level);
		
		ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), adapter_musicteacher_head);
		adapter_musicteacher_name.setText(T.getName());
		adapter_musicteacher_fans.setText("粉丝数："+T.getFans());
		adapter_musicteacher_identity.setText("身份："+T.getCname());
		adapter_musicteacher_level.setText("等级："+T.getLevel());
		// The badge shows only when getIsvip() is exactly the string "1"; any other value, such as
		// "0", hides it with GONE so it takes no space. Both branches set visibility, so the
		// result never depends on what the view showed before.
		if(T.getIsvip().equals("1")){
			adapter_musicteacher_isvip.setVisibility(View.VISIBLE);
		}else{
			adapter_musicteacher_isvip.setVisibility(View.GONE);
		}
	}
}
