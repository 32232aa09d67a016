package com.evdevex.haoqinsheng.PersonInfo;

import android.os.Bundle;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

// 发布公告
public class PublishNoticeActivity extends BaseActivity {

	/**
	 * Only sets the layout and the "发布公告" title; it has no other behaviour.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_notice);

		initTitleIcon("发布公告", 1, 0, 0);
	}

}
