package com.evdevex.haoqinsheng.PersonInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

/*
 * 活动总结
 * */
public class PublicSummaryActivity extends BaseActivity {
	private Button btn_topublicsummary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_summary);
		initTitleIcon("活动详情总结", 1, 0, 0);

		btn_topublicsummary = (Button) findViewById(R.id.btn_topublicsummary);

		// Opens PublicSummaryRellaryActivity, whose title is "发布总结", to publish the summary from
		// this detail screen.
		btn_topublicsummary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				inintent(PublicSummaryActivity.this,
						PublicSummaryRellaryActivity.class);
			}
		});
	}
}
