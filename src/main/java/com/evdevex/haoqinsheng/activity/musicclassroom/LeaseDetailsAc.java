/*
 * Shows a piano-room rental listing and leads on to the rental screen. onCreate takes the room
 * "id" extra, and findView binds the views and sizes the picture before getData requests the
 * listing. Only the success callback sets get and list and enables the rent button, so renting
 * cannot start before both are loaded. The star icon posts a save request that reuses the same
 * uid/token/id map.
 */
package com.evdevex.haoqinsheng.activity.musicclassroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.RoomInfoEntity;
import com.evdevex.haoqinsheng.Entity.TimeEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.RentAct;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.Serializable;
import java.util.List;

/*** 琴房租赁详情 */

public class LeaseDetailsAc extends BaseActivity implements View.OnClickListener{

	private String id;
	private TextView m_title,m_price,m_mobile,m_address,m_descr,m_money,m_km;
	private ImageView m_pic;
	/**
	 * Parsed listing, passed whole to RentAct.
	 */
	private RoomInfoEntity get;
	/**
	 * Unavailable time slots taken from the listing's notime field.
	 */
	private List<TimeEntity> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lease_details);
		initTitleIcon("琴房租赁详情", 1, R.drawable.icon_star, R.drawable.icon_share);
		id = getIntent().getStringExtra("id");
		findView();
	}

	private void findView() {
		m_title = (TextView) findViewById(R.id.act_lease_details_title);
		m_pic = (ImageView) findViewById(R.id.act_lease_detail_pic);
		m_price = (TextView) findViewById(R.id.act_lease_details_price);
		m_mobile = (TextView) findViewById(R.id.act_lease_details_mobile);
		m_address = (TextView) findViewById(R.id.act_lease_details_address);
		m_descr = (TextView) findViewById(R.id.act_lease_details_descr);
		m_money = (TextView) findViewById(R.id.act_lease_details_money);
		m_km = (TextView) findViewById(R.id.act_lease_details_km);
		iv1_right.setOnClickListener(this);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) m_pic.getLayoutParams();
		param.width = AndroidUtil.getScreenSize(this, 1)-20;
		// The picture is the screen width minus 20, with height 1.7 times that width; e.g. width
		// 1080 gives 1060 by (int)1802.0 = 1802.
		param.height = (int)((AndroidUtil.getScreenSize(this, 1)-20)*1.7);
		m_pic.setLayoutParams(param);
		// Clearing first leaves only uid, token and the room id, which both the listing request
		// and the save request send.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		getData();
	}

	private void getData() {
		HttpSender sender = new HttpSender("http://www.music-app.example/app/classroom/roominfo", "租赁详情", baseMap, new MyOnHttpResListener() {
			
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				get = gsonUtil.getInstance().json2Bean(data, RoomInfoEntity.class);
				m_title.setText(get.getTitle());
				m_price.setText("￥"+get.getPrice());
				// The same price is shown twice, once as a plain amount and once as a per-hour
				// rate.
				m_money.setText("￥"+get.getPrice()+"/时");
				m_mobile.setText("电话："+get.getMobile()+"(下单前请打电话资讯时段)");
				m_address.setText("地址："+get.getAddress());
				m_descr.setText(get.getContent());
				// The distance string is parsed as a double and truncated toward zero, so "3.8"
				// shows as 3.
				int d = (int)Double.parseDouble(get.getDistance());
				m_km.setText(d+"");
				ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(), m_pic);
				list = get.getNotime();
				// The rent button is wired only here, after get and list are set, so RentAct
				// always receives loaded data.
				findViewById(R.id.activity_event_details_rent).setOnClickListener(LeaseDetailsAc.this);
			}
		});
		sender.setContext(self);
		sender.send();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_title_iv1_right://收藏
			// Reuses baseMap as findView left it, so the saved room is the one shown.
			HttpSender sender = new HttpSender("http://www.music-app.example/app/classroom/recrooom", "收藏琴房", baseMap, new MyOnHttpResListener() {
				
				@Override
				public void doSuccess(String data, String name, String info, int status) {
					toast("收藏成功！");
				}
			});
			sender.setContext(self);
			sender.send();
			break;
		case R.id.activity_event_details_rent://点击租用钢琴
			Intent it = new Intent(self,RentAct.class);
			it.putExtra("id", id);
			// The list is cast to Serializable so it fits in the Intent extras; RentAct receives
			// it as the blocked time slots.
			it.putExtra("notime", (Serializable)list);
			it.putExtra("get", get);
			startActivity(it);
			break;
		}
	}

}
