/*
 * Shows the activity summary screen. When the ll_publicsummary row is tapped, it forwards its own
 * "id" Intent extra to PublicSummaryActivity. It loads no data itself.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

/**
 * 活动详情总结界面
 */
public class ActivityDetailSummaryActivity extends BaseActivity {
	private LinearLayout ll_publicsummary;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail_summary);
		initTitleIcon("活动详情总结", 1, 0, 0);
		ll_publicsummary = (LinearLayout)findViewById(R.id.ll_publicsummary);
		ll_publicsummary
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(ActivityDetailSummaryActivity.this, PublicSummaryActivity.class);
						// The extra is read at click time from the Intent that started this
						// screen. If that Intent has no "id", getStringExtra returns null and null
						// is passed on.
						intent.putExtra("id", getIntent().getStringExtra("id"));
						startActivity(intent);
						
					}
				});
		
	}
}
