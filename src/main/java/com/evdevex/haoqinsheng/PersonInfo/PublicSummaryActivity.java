/*
 * Displays the summary of the activity named by the "id" intent extra and opens
 * PublicSummaryRellaryActivity to write one. The button forwards that same id, and the summary is
 * fetched in onResume rather than onCreate, so it is loaded on first show and again after
 * returning from the posting screen.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;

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

		btn_topublicsummary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PublicSummaryActivity.this, PublicSummaryRellaryActivity.class);
				// The id is forwarded unchanged; the posting screen reads the same "id" extra to
				// know which activity it posts for.
				intent.putExtra("id", getIntent().getStringExtra("id"));
				startActivity(intent);
			}
		});
	}

	// 每次回到这里都重新取活动总结，刚发布的总结就会显示
	@Override
	protected void onResume() {
		super.onResume();
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		// The id comes from the launching intent on every resume, so each fetch targets the same
		// activity.
		baseMap.put("id", getIntent().getStringExtra("id"));
		HttpSender sender = new HttpSender("http://www.musicapp.example/app/activity/summary", "活动总结", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info, int status) {
						// A blank response leaves the text view as it was instead of clearing it.
						if (!StringUtil.isBlank(data)) {
							((TextView) findViewById(R.id.public_summary_text)).setText(data);
						}
					}
				});
		sender.setContext(self);
		sender.send();
	}
}
