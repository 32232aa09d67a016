/*
 * Lets the user publish a music post with a title, a category, a description and an optional
 * location, all sent together by submitForm. The categories come from the launching Intent.
 * onCreate reads them before wiring the views, so the popup's name list is ready before the first
 * tap. Category, location and send taps all go through onClick. The location returns through
 * onActivityResult under request code 103, and the chosen category's id is held in typeId until
 * submission.
 */
package com.evdevex.haoqinsheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.activity.PostSelectorlocationActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 发布音乐
 * **/
public class PostMusicActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout relayourlocation,rl_rizi_types;
	private LinearLayout linearsend;
	private TextView tv_theme_value,tv_type_value;
	private EditText et_content;
	/**
	 * address and city stay null until a location is returned; typeId stays null until a category
	 * is chosen from the popup.
	 */
	private String address,city,typeId;

	private NormalPopuWindow popu;
	/**
	 * Holds the names in the same order as videoTypeList, so one index picks the same entry in
	 * both lists.
	 */
	private List<String> type;
	private ArrayList<IdAndName> videoTypeList;
	private TextView tv_position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_music);
	
		initTitleIcon("发布音乐", 0, 0, 0);
		initTitleText("取消", "发送");
		initTitleColor(0);
		getBundleData();
		init();
	}

	private void init() {
		relayourlocation = (RelativeLayout) findViewById(R.id.relayout_postmusic_location);
		relayourlocation.setOnClickListener(this);
		rl_rizi_types  = (RelativeLayout) findViewById(R.id.rl_rizi_types);
		linearsend=(LinearLayout) findViewById(R.id.app_add_click);
		linearsend.setOnClickListener(this);

		tv_theme_value = (TextView) findViewById(R.id.tv_theme_value);
		tv_type_value = (TextView) findViewById(R.id.tv_type_value);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_position = (TextView) findViewById(R.id.tv_position);
		
		rl_rizi_types.setOnClickListener(this);
	}

	//获取传递过来的音乐分类
	private void getBundleData() {

		Intent intent = getIntent();
		if (intent!=null){
			// The extra under "shipin_type" is cast to an ArrayList of IdAndName, and the loop
			// below reads every element's name into type.
			videoTypeList = (ArrayList<IdAndName>) intent.getExtras().getSerializable("shipin_type");

		}
		type = new ArrayList<String>();
		for (int i = 0; i < videoTypeList.size(); i++) {
			IdAndName mIdAndName = videoTypeList.get(i);
			type.add(mIdAndName.getName());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_rizi_types:
			showPopupWindows();
			break;
		case R.id.relayout_postmusic_location:
			//为用户选择地址
			Intent intent = new Intent(this, PostSelectorlocationActivity.class);
			// 103 is the request code that onActivityResult checks before reading the city and
			// address extras.
			startActivityForResult(intent, 103);
			break;
		case R.id.app_add_click://所有发送事件
			// Nothing is sent unless both the theme text and the type text are non-empty.
			if (isEmptyVerification()) {
				submitForm();
			}
			break;
		default:
			break;
		}
	}
	


	/* **
	 * 弹出自定义列表
	 * **/

	private void showPopupWindows() {
		//弹出pop
		popu = new NormalPopuWindow(this, type, rl_rizi_types);
		popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
			@Override
			public void OnClick(int index) {
				// The popup reports an index into type, and getType uses the same index on
				// videoTypeList: index 2 shows the third name and stores the third entry's id.
				getType(index,type.get(index));
				popu.dismisss();
			}
		});
		popu.show();
	}
	/**
	 * 选择类型
	 * **/
	
	private void getType(int i, String string) {
		tv_type_value.setText(string);
		typeId = videoTypeList.get(i).getId();//获取选择的音乐的类型id
	}
	private boolean isEmptyVerification() {
		String themeValue = tv_theme_value.getText().toString();
		String typeValue = tv_type_value.getText().toString();
		
		// The checks run in order, so with both fields empty only the theme message is shown.
		if ("".equals(themeValue)||themeValue == null) {
			toast("请填写主题");
			return false;
		}
		if ("".equals(typeValue)||typeValue == null) {
			toast("请选择类型");
			return false;
		}
		
		
		return true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK&&requestCode==103) {
			//得到选择的地址
			city = data.getStringExtra("city");
			address = data.getStringExtra("address");
			// The position label changes only for a non-empty address, while city is stored
			// whatever its value.
			if (!"".equals(address)&&address!=null) {
				tv_position.setText(address+"");
			}
			
		}
	}
	/**
	 * 上传数据
	 */
	private void submitForm() {
		String themeValue = tv_theme_value.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		
		Map<String, Object> subDataMap = new HashMap<String, Object>();
		subDataMap.clear();
		subDataMap.put("uid", user.getUid());
		subDataMap.put("token", user.getToken());
		//发布数据到指定分类---音乐的分类
		subDataMap.put("sid", typeId);
		subDataMap.put("title", themeValue);
		subDataMap.put("descr", content);
		// Location is sent only as a pair: if either address or city is blank, neither key is
		// added.
		if (!StringUtil.isBlank(address)&&!StringUtil.isBlank(city)) {
			subDataMap.put("address", address);
			subDataMap.put("city", city);
		}

		HttpSender se = new HttpSender("http://www.music-app.example/app/blog/music", "音乐广场---分享音乐", subDataMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String result, String method, String canshu, int code) {
						// Shows the canshu string handed to doSuccess as the toast, then closes
						// the screen.
						toast(canshu);
						finish();
					}
				});
		se.setContext(self);
		se.send(uurl.get);
	}


}
