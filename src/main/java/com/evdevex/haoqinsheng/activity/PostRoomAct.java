/*
 * Creates or edits a room rental listing. An "id" extra switches to edit mode: getData loads the
 * listing into the fields and caches its picture into file. A click on commit then sends the form
 * to the edit or create URL. The city row opens AddressDialog, which writes "province,city,area"
 * into m_city. The picture button starts BitmapUtil.chosepicture, whose result replaces file in
 * onActivityResult and is shown in m_pic.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.CenterRoomInfo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.FileUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;

public class PostRoomAct extends BaseActivity implements View.OnClickListener {

	private ImageView m_pic;
	private EditText m_name, m_price, m_linkman, m_phone, m_peoplenum,
			m_address, m_content;
	private TextView m_city;
	private ImageView m_addpic;

	private File file;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_room);
		initTitleIcon("发布租赁", 1, 0, 0);
		
		// A null id means create mode. It is also sent as the "id" field in commit.
		id = getIntent().getStringExtra("id");
		findView();
		
		if (id != null) {
			getData();
		}
	}

	private void findView() {
		m_name = (EditText) findViewById(R.id.act_post_room_name);
		m_price = (EditText) findViewById(R.id.act_post_room_price);
		m_linkman = (EditText) findViewById(R.id.act_post_room_linkman);
		m_phone = (EditText) findViewById(R.id.act_post_room_phone);
		m_city = (TextView) findViewById(R.id.act_post_room_city);
		m_peoplenum = (EditText) findViewById(R.id.act_post_room_peoplenum);
		findViewById(R.id.act_post_room_city_ll).setOnClickListener(this);
		m_address = (EditText) findViewById(R.id.act_post_room_address);
		m_content = (EditText) findViewById(R.id.act_post_room_content);
		m_addpic = (ImageView) findViewById(R.id.act_post_room_addpic);
		m_addpic.setOnClickListener(this);
		m_pic = (ImageView) findViewById(R.id.act_post_room_pic);
		
		findViewById(R.id.act_post_room_commit).setOnClickListener(this);
	}
	
	private void getData(){
		// Cleared so that keys from an earlier request in the inherited baseMap are not sent.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		
		HttpSender sender = new HttpSender("https://www.musicapp.example/app/centre/roominfo", "获取琴室详情", baseMap, new MyOnHttpResListener() {
			
			@Override
			public void doSuccess(String arg0, String arg1, String arg2, int arg3) {
				CenterRoomInfo get = gsonUtil.getInstance().json2Bean(arg0, CenterRoomInfo.class);
				
				m_name.setText(get.getTitle());
				m_price.setText(get.getPrice());
				m_linkman.setText(get.getName());
				m_phone.setText(get.getMobile());
				m_address.setText(get.getAddress());
				m_content.setText(get.getContent());
				m_peoplenum.setText(get.getPeopleNum());
				
				// Written in the same comma-separated form that commit splits.
				m_city.setText(get.getProvince()+","+get.getCity()+","+get.getArea());
				ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(), m_pic);
				
				// file is set only when the loader returns a bitmap for the picture URL. Otherwise
				// it stays null until a picture is chosen.
				Bitmap b = ImageLoaderUtil.getInstance().getBitMap(get.getPic());
				if (b != null) {
					file = FileUtil.saveBitmap(self, b);
				}
			}
		});
		sender.setContext(self);
		sender.send();
		
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.act_post_room_city_ll:
			AddressDialog ad = new AddressDialog(self, new AddressDialog.OnDialogListener() {
				
				@Override
				public void dismiss(String s) {
					m_city.setText(s);
				}
			});
			ad.show();
			break;
		case R.id.act_post_room_addpic:
			BitmapUtil.chosepicture(self);
			break;

		case R.id.act_post_room_commit:
			// The same commit body serves both modes, and only the URL differs.
			if (id != null) {
				commit("https://www.musicapp.example/app/centre/editroom");
			}else {
				commit("https://www.musicapp.example/app/centre/createroom");
			}
			break;
		}
	}
	
	private void commit(String url){
		// Cleared because getData also fills baseMap.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		
		baseMap.put("title", m_name.getText().toString());
		baseMap.put("price", m_price.getText().toString());
		baseMap.put("linkman", m_linkman.getText().toString());
		baseMap.put("mobile", m_phone.getText().toString());
		baseMap.put("peopleNum", m_peoplenum.getText().toString());
		// m_city holds "province,city,area"; the padding sends "" for a place not chosen.
		String[] addresss = (m_city.getText() + ",,").split(",", -1);
		// "a,b,c" becomes "a,b,c,," and splits into a, b, c, "", "". An empty city becomes ",,"
		// and gives three empty strings. Only the first three parts are sent.
		baseMap.put("province", addresss[0]);
		baseMap.put("city", addresss[1]);
		baseMap.put("area", addresss[2]);
		baseMap.put("address", m_address.getText().toString());
		baseMap.put("content", m_content.getText().toString());
		
		HttpSender sender = new HttpSender(url, "添加（编辑）琴房", baseMap, new MyOnHttpResListener() {
			
			@Override
			public void doSuccess(String arg0, String arg1, String arg2, int arg3) {
				toast("添加成功！");
				finish();
			}
		});
		// file comes from getData or onActivityResult, or stays null if neither set it.
		sender.addFile("pic", file);
		sender.setContext(self);
		sender.send(uurl.post);
	}
	
	@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			if (data != null) {
				// The request code and the 400 are passed through to BitmapUtil.getpicture, which
				// returns the file that replaces any picture loaded by getData.
				file = BitmapUtil.getpicture(self, requestCode, data, 400);
				m_pic.setImageBitmap(BitmapFactory.decodeFile(file
						.getAbsolutePath()));
			}
		}
}
