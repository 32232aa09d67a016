package com.evdevex.haoqinsheng.PersonInfo;

import android.os.Bundle;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

/**
 * Only sets its layout and the "发布总结" title; it has no behaviour of its own.
 */
public class PublicSummaryRellaryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_summary_rellary);
		initTitleIcon("发布总结", 1, 0, 0);
	}
}
