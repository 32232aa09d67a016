/*
 * Shows an introduction page in a WebView: the url extra is made absolute if needed, passed
 * through HttpSender.toServer and loaded, while a blank extra loads a fixed default page instead.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.StringUtil;

public class EventIntroduceAct extends BaseActivity {
	private WebView web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_introduce);
		initTitleIcon("活动详情", 1, 0, 0);
		initTitleText("", "");
		
		web=(WebView)findViewById(R.id.activity_event_introduce_web);
		String url=getIntent().getStringExtra("url");
		// The wide viewport setting is applied only when a url was supplied.
		if(!StringUtil.isBlank(url)){
			web.getSettings().setUseWideViewPort(true);
			WebView view = AndroidUtil.setWebView(web);
			// relative paths are resolved against the site root
			if(!url.startsWith("http")){
				url="http://www.events-app.example/"+url;
			}
			view.loadUrl(HttpSender.toServer(url));
		}else{
			// Without a url the view gets the same setup but loads a fixed default page.
			WebView view = AndroidUtil.setWebView(web);
			view.loadUrl("http://www.baidu.com/");
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.event_introduce, menu);
		return true;
	}
}
