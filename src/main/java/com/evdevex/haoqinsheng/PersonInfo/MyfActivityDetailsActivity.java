/*
 * A menu screen for one activity, made of four sections: notice, list, comments and summary. A tap
 * on any of them opens its own screen, and each forwards the "id" extra this screen was started
 * with. Nothing is loaded here. The id is only passed along, and it is read again from getIntent()
 * at each tap.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

/**
 * 活动详情
 */
public class MyfActivityDetailsActivity extends BaseActivity {

	/**
	 * The four tappable sections; each is used only to attach its click handler.
	 */
	private LinearLayout activity_summary,activity_comment,activity_list,activity_notice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myf_activity_details);
		initTitleIcon("活动详情", 1, 0, 0);
		init();
	}

	
	private void init() {
		activity_summary = (LinearLayout) findViewById(R.id.activity_summary);
		activity_comment = (LinearLayout) findViewById(R.id.activity_comment);
		activity_list = (LinearLayout) findViewById(R.id.activity_list);
		activity_notice = (LinearLayout) findViewById(R.id.activity_notice);
		activity_notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyfActivityDetailsActivity.this, ActivityDetailNoticeActivity.class);
				// The id is read from the launching intent at click time. If that intent carried
				// no "id", null is forwarded as is.
				intent.putExtra("id", getIntent().getStringExtra("id"));
				startActivity(intent);
				
			}
		});
		activity_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The list section opens the event-details list screen with the same forwarded id.
				Intent intent = new Intent(MyfActivityDetailsActivity.this, ListofeventdetailsActivity.class);
				intent.putExtra("id", getIntent().getStringExtra("id"));
				startActivity(intent);
			}
		});
		activity_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyfActivityDetailsActivity.this, ActivityDetailCommentsActivity.class);
				intent.putExtra("id", getIntent().getStringExtra("id"));
				startActivity(intent);
			}
		});
		activity_summary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyfActivityDetailsActivity.this, ActivityDetailSummaryActivity.class);
				intent.putExtra("id", getIntent().getStringExtra("id"));
				startActivity(intent);
			}
		});
	}

}
