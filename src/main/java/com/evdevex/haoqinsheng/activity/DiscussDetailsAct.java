/*
 * Shows one thread's page in a WebView and lets the user reply to it. The url, pid and cid extras
 * come from the list screens. The add button opens a reply dialog, and the dialog's text is posted
 * with pid and cid. On success the dialog closes and the page reloads.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.ListViewInScrollView;
import com.evdevex.haoqinsheng.View.dialog.ReplayDialog;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

/**
 * 讨论区详情
 */
public class DiscussDetailsAct extends BaseActivity {
	private WebView web;
	private ListViewInScrollView lv;
	private String url;
	private String pid;
	private String cid;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss_details);
		url = getIntent().getStringExtra("url");
		pid = getIntent().getStringExtra("pid");
		cid = getIntent().getStringExtra("cid");
		initTitleText("", "回复");
		// When a title extra is present it becomes the heading; otherwise a fixed heading is used.
		title = getIntent().getStringExtra("title");
		if(title != null){
			initTitleIcon(title, 1, 0,0);
			initTitleText("", "回复");
		}else
			initTitleIcon("讨论专区详情", 1, 0,0);
		findView();
	}
	
	private void findView() {
		web = (WebView)findViewById(R.id.activity_discuss_detail_web);
		// The full address built by the list screens goes through HttpSender.toServer before
		// loading.
		AndroidUtil.setWebView(web).loadUrl(HttpSender.toServer(url));

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ReplayDialog dialog = new ReplayDialog(self);
				dialog.setListener(new ReplayDialog.OnReplayListener() {
					@Override
					public void OnReplay(String str) {
						// The map is rebuilt for each reply so keys from earlier requests are
						// dropped; content carries the dialog's text.
						baseMap.clear();
						baseMap.put("uid", user.getUid());
						baseMap.put("token", user.getToken());
						baseMap.put("pid", pid);
						baseMap.put("cid", cid);
						baseMap.put("content", str);
						HttpSender sender = new HttpSender("http://www.music-forum.example/app/forum/reply", "帖子回复", baseMap, new MyOnHttpResListener() {
							@Override
							public void doSuccess(String T, String method,	String C_Message, int C_Code) {
								// dialog is final so this callback closes the same instance that
								// was shown.
								dialog.dismiss();
								toast("回复成功！");
								// Reloading the page shows the new reply.
								AndroidUtil.setWebView(web).reload();
							}
						});
						sender.setContext(self);
						sender.send();
					}
				});
				dialog.show();
			}
		});
		
	}

}
