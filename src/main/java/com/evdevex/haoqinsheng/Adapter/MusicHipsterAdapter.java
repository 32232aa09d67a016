/*
 * Fills each musician row from a TarentoList item: name, avatar, fan count, identity, level and a
 * VIP icon, in the caller's layout. Where two fields can supply the avatar or identity, the first
 * non-null one is shown.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.TarentoList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class MusicHipsterAdapter extends Adapter<TarentoList> {

	public MusicHipsterAdapter(BaseActivity mactivity, List<TarentoList> mlist,
			int mlayout) {
		super(mactivity, mlist, mlayout);
	}

	@Override
	public void getview(ViewHolder vh, int position, TarentoList T) {
		TextView name = (TextView) vh.getView(R.id.adapter_musicteacher_name); // 名称
		ImageView head = (ImageView) vh.getView(R.id.adapter_musicteacher_head); // 头像
		TextView fans = (TextView) vh.getView(R.id.adapter_musicteacher_fans); // 粉丝数
		TextView identity = (TextView) vh.getView(R.id.adapter_musicteacher_identity); // 身份
		TextView level = (TextView) vh.getView(R.id.adapter_musicteacher_level); // 等级
		ImageView isvip = (ImageView) vh.getView(R.id.adapter_musicteacher_isvip); // 是否是vip

		// Comparing from the constant side means a null isvip simply hides the icon, as does any
		// value other than "1".
		if ("1".equals(T.getIsvip())) {
			isvip.setVisibility(View.VISIBLE);
		} else {
			isvip.setVisibility(View.GONE);
		}
		
		name.setText(T.getName());
		// A null photo falls back to getPic(). An empty photo string is not null, so it is still
		// passed to the loader.
		if(T.getPhoto() == null){
			ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), head);
		}else{
			ImageLoaderUtil.getInstance().setImagebyurl(T.getPhoto(), head);
		}
		fans.setText("粉丝数："+T.getFans());
		// Same fallback for the identity label: a null getIdentity() shows getCname() after the
		// "身份：" prefix.
		if(T.getIdentity()==null){
			identity.setText("身份："+T.getCname());
		}else{
			identity.setText("身份："+T.getIdentity());
		}
		level.setText("等级：" + T.getLevel());

	}
}
