/*
 * Fills rent-room rows with an image loaded by URL and four text fields copied straight from
 * getRoomRent: title, address, mobile and distance. Nothing is formatted or checked, and no click
 * handling is attached, so each row is for display only.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.getRoomRent;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;

import java.util.List;

public class RentRoomAdapter extends Adapter<getRoomRent> {

	public RentRoomAdapter(BaseActivity context, List<getRoomRent> list) {
		super(context, list, R.layout.adapter_rent_painoroom);
	}

	@Override
	public void getview(ViewHolder vh, int position, getRoomRent t) {
		ImageView iv_paino_img = (ImageView) vh.getView(R.id.iv_paino_img);
		TextView tv_paino_name = (TextView) vh.getView(R.id.tv_paino_name);
		TextView tv_paino_address = (TextView) vh.getView(R.id.tv_paino_address);
		TextView tv_paino_phone = (TextView) vh.getView(R.id.tv_paino_phone);
		TextView tv_paino_distance = (TextView) vh.getView(R.id.tv_paino_distance);
		ImageLoaderUtil.getInstance().setImagebyurl(t.getPic(), iv_paino_img);
		tv_paino_name.setText(t.getTitle());
		tv_paino_address.setText(t.getAddress());
		tv_paino_phone.setText(t.getMobile());
		// Distance is shown as the entity already holds it, so any unit or rounding comes with the
		// value itself.
		tv_paino_distance.setText(t.getDistance());
	}

}
