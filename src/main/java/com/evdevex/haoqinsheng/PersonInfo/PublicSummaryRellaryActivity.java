/*
 * Posts the text typed on this screen as the summary of an activity, then closes. The title-bar
 * button set up by initTitleText sends uid, token, the "id" extra and the content in one request,
 * and on success it toasts and finishes, handing control back to the screen that opened it.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

/**
 * 发布总结：右上“发布”把写好的总结发布为活动（extra "id"）的总结
 */
public class PublicSummaryRellaryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_summary_rellary);
		initTitleIcon("发布总结", 1, 0, 0);
		initTitleText("", "发布");
		// Declared final so the click listener can read the box when the button is pressed, not
		// when the screen opens.
		final EditText m_content = (EditText) findViewById(R.id.public_summary_content);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseMap.clear();
				baseMap.put("uid", user.getUid());
				baseMap.put("token", user.getToken());
				// The same "id" extra the summary screen forwarded, sent under the key "id".
				baseMap.put("id", getIntent().getStringExtra("id"));
				// Content is sent exactly as typed; an empty box still posts an empty string.
				baseMap.put("content", m_content.getText().toString());
				HttpSender sender = new HttpSender("http://www.musicapp.example/app/activity/postsummary", "发布总结", baseMap,
						new MyOnHttpResListener() {
							@Override
							public void doSuccess(String data, String name, String info, int status) {
								toast("发布成功！");
								// finish is called only from doSuccess, so the screen and its text
								// stay open unless the request reports success.
								finish();
							}
						});
				sender.setContext(self);
				sender.send();
			}
		});
	}
}
