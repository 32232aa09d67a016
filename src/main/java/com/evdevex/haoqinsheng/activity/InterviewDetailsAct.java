/*
 * Shows the web page from the url extra in a WebView, titled by the title extra, or a default
 * title when none is given. The url goes through HttpSender.toServer before loading, and
 * AndroidUtil.setWebView sets up the view and returns it for loadUrl.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;

/**
 * 网页详情（专访、首页广告、公告、用户协议）：显示extra "url"的网页，标题为extra "title"
 */
public class InterviewDetailsAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interview_details);
		String title = getIntent().getStringExtra("title");
		initTitleIcon(title == null ? "详情" : title, 1, 0, 0);
		WebView web = (WebView) findViewById(R.id.activity_interview_details_web);
		AndroidUtil.setWebView(web).loadUrl(HttpSender.toServer(getIntent().getStringExtra("url")));
	}
}
