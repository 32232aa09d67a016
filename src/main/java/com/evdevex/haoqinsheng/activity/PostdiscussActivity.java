/*
 * Collects a discussion post with a title, a category and a description, and sends it to the
 * server. The category list comes from the launching intent's "shipin_type" extra. Its names feed
 * a popup that is built once in init and shown when the selection row is tapped. Picking an entry
 * stores its id for the request. The send button runs isEmptyVerification, which requires a title
 * and a category, then submitForm sends the trimmed text with the user's uid and token and closes
 * the screen on success.
 */
package com.evdevex.haoqinsheng.activity;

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
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostdiscussActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout linearsend;
	private RelativeLayout rl_rizi_types;
	private TextView tv_theme_value;
	private TextView tv_type_value;
	private EditText et_content;
	private ArrayList<IdAndName> videoTypeList;
	private NormalPopuWindow popu;
	private LinearLayout  ll_selection_type;
	private TextView tv_position;
	private String typeId;
	private List<String> type;//类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_discuss);
		initTitleIcon("发布讨论", 0, 0, 0);
		initTitleText("取消", "发送");
		initTitleColor(0);
		// This must run before init, because init builds the popup from type.
		getBundleData();
		init();
	}

	private void init() {
		rl_rizi_types = (RelativeLayout) findViewById(R.id.rl_rizi_types);
		linearsend = (LinearLayout) findViewById(R.id.app_add_click);
		linearsend.setOnClickListener(this);
		tv_theme_value = (TextView) findViewById(R.id.tv_theme_value);
		tv_type_value = (TextView) findViewById(R.id.tv_type_value);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_position = (TextView) findViewById(R.id.tv_position);
		ll_selection_type = (LinearLayout) findViewById(R.id.ll_selection_type);
		ll_selection_type.setOnClickListener(this);
		showPopupWindows();
	}

	private void getBundleData() {
		Intent intent = getIntent();
		if (intent != null) {
			videoTypeList = (ArrayList<IdAndName>) intent.getExtras()
					.getSerializable("shipin_type");
		}
		type = new ArrayList<String>();
		// Names are copied in list order, so a popup position also indexes videoTypeList in
		// getType.
		for (int i = 0; i < videoTypeList.size(); i++) {
			IdAndName mIdAndName = videoTypeList.get(i);
			type.add(mIdAndName.getName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_add_click:
			if(isEmptyVerification()){
				submitForm();
			}
			break;
		case R.id.ll_selection_type:
			// The popup is created in init, so after onCreate it is normally present and is just
			// shown again on each tap.
			if (popu != null) {
				popu.show();
			}
			break;
		default:
			break;
		}
	}

	private void showPopupWindows() {
		popu = new NormalPopuWindow(
				self, type,
				rl_rizi_types);
		popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

			@Override
			public void OnClick(int position) {
				getType(position, type.get(position));
				popu.dismisss();
			}
		});
	}

	/**
	 * 选择类型
	 * 
	 * @param position
	 *            类型的position
	 * @param typeName
	 *            类型的名字
	 */
	private void getType(int position, String typeName) {
		tv_type_value.setText(typeName);
		 // typeId stays null until an entry is picked, but isEmptyVerification still requires the
		 // type label before sending.
		 typeId = videoTypeList.get(position).getId();
	}
	/**
	 * 
	 * @return true--信息都填写完整 false--信息有空，做出相应提示
	 */
	private boolean isEmptyVerification() {
		String theme = tv_theme_value.getText().toString();
		String type = tv_type_value.getText().toString();
		if ("".equals(theme) || theme == null) {
			toast("请填写主题");
			return false;
		}
		if ("".equals(type) || type == null) {
			toast("请选择类型");
			return false;
		}
		return true;
	}
	
	private void submitForm() {
		String title = tv_theme_value.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		// Values are Objects here because uid and token come straight from the user object. The
		// text fields are trimmed before being sent as title and descr.
		Map<String, Object> subDataMap = new HashMap<String, Object>();
		subDataMap.clear();
		subDataMap.put("uid", user.getUid());
		subDataMap.put("token", user.getToken());
		subDataMap.put("sid", typeId);
		subDataMap.put("title", title);
		subDataMap.put("descr", content);
		HttpSender sender = new HttpSender(
				"http://www.app.example/app/blog/discuss",
				" 音乐广场---分享讨论", subDataMap, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						toast(info);
						finish();
					}
				});
		sender.setContext(self);
		sender.send(uurl.get);
	}
}
