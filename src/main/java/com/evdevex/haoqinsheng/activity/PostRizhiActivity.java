/*
 * Publishes a text log entry with a title, a category and a body. Categories come from the
 * launching intent, a single popup is built in init and reopened from the type row, and choosing
 * an item fills the type label and typeId. On send, isEmptyVerification gates submitForm, which
 * sends the trimmed fields as a GET and closes the screen on success.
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

/**
 * 发布日志
 */
public class PostRizhiActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_rizi_types;
	private EditText et_content;
	private TextView tv_theme_value, tv_type_value, tv_position;
	private NormalPopuWindow popu;
	private ArrayList<IdAndName> videoTypeList;
	private List<String> type;
	private String typeId;
	private LinearLayout linearsend, ll_selection_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_rizhi);
		initTitleIcon("发布日志", 0, 0, 0);
		initTitleText("取消", "发送");
		initTitleColor(0);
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

	/**
	 * The intent's extras must hold a "shipin_type" list, because the loop below has no null
	 * check.
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		if (intent != null) {
			videoTypeList = (ArrayList<IdAndName>) intent.getExtras()
					.getSerializable("shipin_type");
		}

		// Names are stored in videoTypeList order, so a popup position maps straight back to its
		// id in getType.
		type = new ArrayList<String>();
		for (int i = 0; i < videoTypeList.size(); i++) {
			IdAndName mIdAndName = videoTypeList.get(i);
			type.add(mIdAndName.getName());
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.ll_selection_type:
			// popu is built in init, so it is already set by the time a click arrives.
			if (popu != null) {
				popu.show();
			}
			break;
		case R.id.app_add_click:
			// Only title and type are required. The body may be empty.
			if (isEmptyVerification()) {
				submitForm();
			}
			break;
		}
	}

	/**
	 * Built once and reused. Each pick sets the label and typeId and then dismisses the popup.
	 */
	private void showPopupWindows() {
		popu = new NormalPopuWindow(self, type, rl_rizi_types);
		popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
			@Override
			public void OnClick(int posstion) {
				getType(posstion, type.get(posstion));
				popu.dismisss();
			}
		});
	}

	private void getType(int posstion, String strings) {
		tv_type_value.setText(strings);
		typeId = videoTypeList.get(posstion).getId();
	}

	/**
	 * Empty text fails first, with the title checked before the type. Whitespace-only text passes,
	 * and the value is trimmed when it is sent.
	 */
	private boolean isEmptyVerification() {
		String theme = tv_theme_value.getText().toString();
		String type = tv_type_value.getText().toString();
		if ("".equals(theme) || theme == null) {
			toast("请填写主题");
			return false;
		} else if ("".equals(type) || type == null) {
			toast("请选择类型");
			return false;
		}
		return true;
	}

	private void submitForm() {
		String title = tv_theme_value.getText().toString().trim();
		String content = et_content.getText().toString().trim();

		// A fresh map per send, unlike the inherited baseMap, so no earlier keys are included.
		Map<String, Object> subDataMap = new HashMap<String, Object>();
		subDataMap.clear();
		subDataMap.put("uid", user.getUid());
		subDataMap.put("token", user.getToken());
		subDataMap.put("sid", typeId);
		subDataMap.put("title", title);
		subDataMap.put("descr", content);

		// Only doSuccess is overridden, so failures go to MyOnHttpResListener's own handling and
		// the screen stays open.
		HttpSender sender = new HttpSender("https://www.musicapp.example/app/blog/log", "音乐广场---分享日志", subDataMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String responseString, String code,
							String hintMsg, int id) {
						toast(hintMsg);
						finish();
					}
				});
		sender.setContext(self);
		sender.send(uurl.get);
	}

}
