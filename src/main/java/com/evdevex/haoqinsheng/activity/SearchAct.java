/*
 * Collects a search keyword and hands it back to the screen that opened this one. Both the button
 * and the keyboard's enter key run search. search trims the text and refuses empty input with a
 * toast. Otherwise it finishes with result code 2 and puts the keyword in the "data" extra.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

/**
 * 搜索：输入关键字，以结果码2把关键字（"data"）交回打开它的列表，由列表按关键字重新加载
 */
public class SearchAct extends BaseActivity implements View.OnClickListener {
	private EditText m_key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initTitleIcon("搜索", 1, 0, 0);
		m_key = (EditText) findViewById(R.id.et_search);
		findViewById(R.id.act_search_search).setOnClickListener(this);
		// 软键盘的回车也搜索
		m_key.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of enter runs a search, so one press fires once; returning true
				// consumes it, and other keys fall through to the EditText.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		search();
	}

	private void search() {
		// Trimming means input made only of spaces counts as empty.
		String key = m_key.getText().toString().trim();
		if (key.equals("")) {
			toast("请输入搜索内容");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("data", key);
		setResult(2, intent);
		finish();
	}
}
