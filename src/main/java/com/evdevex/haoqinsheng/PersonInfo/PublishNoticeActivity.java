/*
 * Sends a notice with a title and body for an activity, then closes. Each press of the title-bar
 * button rebuilds the request from the two text fields, and doSuccess toasts and finishes the
 * screen.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

// 发布公告
public class PublishNoticeActivity extends BaseActivity {
	/**
	 * Both fields are read only when the button is pressed, so the request carries whatever text
	 * they hold at that moment.
	 */
	private EditText m_title, m_content;

	/**
	 * 右上“发布”把标题和内容发布为活动（extra "id"）的公告
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_notice);

		initTitleIcon("发布公告", 1, 0, 0);
		initTitleText("", "发布");
		m_title = (EditText) findViewById(R.id.publish_notice_title);
		m_content = (EditText) findViewById(R.id.publish_notice_content);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// baseMap is shared with other requests, so it is emptied before this request's
				// keys go in.
				baseMap.clear();
				baseMap.put("uid", user.getUid());
				baseMap.put("token", user.getToken());
				// Here the server gets the activity id under "aid", while the summary requests
				// send the same extra as "id".
				baseMap.put("aid", getIntent().getStringExtra("id"));
				baseMap.put("title", m_title.getText().toString());
				baseMap.put("content", m_content.getText().toString());
				HttpSender sender = new HttpSender("http://www.musicapp.example/app/activity/postnotice", "发布公告", baseMap,
						new MyOnHttpResListener() {
							@Override
							public void doSuccess(String data, String name, String info, int status) {
								toast("发布成功！");
								// finish is reached only through doSuccess, so the typed notice
								// stays on screen otherwise.
								finish();
							}
						});
				sender.setContext(self);
				sender.send();
			}
		});
	}

}
