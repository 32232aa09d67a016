/*
 * Shows a competition announcement in a WebView. The relative "url" extra is appended to the
 * server base, passed through HttpSender.toServer and loaded. A blank or missing extra loads a
 * fixed fallback page instead.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.StringUtil;

public class AuditionDetailsAct extends BaseActivity {
	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audition_details);
		initTitleIcon("比赛公告详情", 1,0,0);
		web = (WebView) findViewById(R.id.activity_audition_details_web);
		String url = getIntent().getStringExtra("url");
		if(!StringUtil.isBlank(url))
			AndroidUtil.setWebView(web).loadUrl(HttpSender.toServer("http://www.app-host.example/"+url));
		else
			AndroidUtil.setWebView(web).loadUrl("http://www.baidu.com");
	}

}
