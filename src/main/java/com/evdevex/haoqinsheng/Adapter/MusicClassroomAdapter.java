/*
 * Fills each classroom row from a getclassroom item. It shows the picture, name, address and phone
 * with their text prefixes, and the distance in km. Two flags set badges: check decides whether
 * the adapter_classroom_check layout shows, and isvip decides whether the VIP icon shows. Every
 * call sets each view, so a reused row does not keep the previous item's text.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.getclassroom;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class MusicClassroomAdapter extends Adapter<getclassroom> {

	public MusicClassroomAdapter(BaseActivity mactivity,
			List<getclassroom> mlist) {
		super(mactivity, mlist, R.layout.adapter_classroom);
	}

	@Override
	public void getview(ViewHolder vh, final int position, getclassroom T) {

		ImageView
		iv_classroom_img= (ImageView) vh.getView(R.id.iv_classroom_img);//图片
		TextView tv_classroom_name=(TextView) vh.getView(R.id.tv_classroom_name);//名称
		
	    ImageView  iv_class_isvip=(ImageView)  vh.getView(R.id.iv_class_isv); //是否是vip
		 
		TextView tv_classroom_address=(TextView) vh.getView(R.id.tv_classroom_address);//地址
		
		TextView tv_classroom_phone=(TextView) vh.getView(R.id.tv_classroom_phonenum) ; //电话
	
		 TextView tv_classroom_distance=(TextView)vh.getView(R.id.tv_classroom_distance);  /*
		                                                                                 * 距离
				                                                                           */
		 final LinearLayout   adaptercheck= (LinearLayout)vh.getView(R.id.adapter_classroom_check); /*---------1  判断是否认证 显示  ------*/
		 
		 // Only a check value of exactly "0" hides the certification layout; any other string,
		 // such as "1", shows it.
		 if (T.getCheck().equals("0")) {
			 adaptercheck.setVisibility(View.GONE);
		
		} else {
		
		       adaptercheck.setVisibility(View.VISIBLE); /*------------- 是否认证--------*/
		}
		 
		 
		ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), iv_classroom_img);
		tv_classroom_name.setText(T.getName()); //店名称
		tv_classroom_address.setText("地址："+T.getAddress());//地址
		// getDistance() is appended as it comes, so a value of 1.5 reads "1.5km".
		tv_classroom_distance.setText(T.getDistance()+"km");//距离
		tv_classroom_phone.setText("电话："+T.getMobile());//电话
	// INVISIBLE, unlike the GONE used elsewhere, keeps the icon's space, so the row layout does
	// not shift between VIP and non-VIP items.
	if (T.getIsvip().equals("0")) {
			iv_class_isvip.setVisibility(View.INVISIBLE); //0没vip 
		} else if (T.getIsvip().equals("1")) {
			iv_class_isvip.setVisibility(View.VISIBLE);
			
		}
	}
}
