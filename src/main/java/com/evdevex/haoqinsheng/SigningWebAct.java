/*
 * Shows the user agreement page in a WebView. When the read button is tapped, it opens SigningAct
 * with type "1" and the logged-in user's uid, token and mobile, then closes itself.
 */
package com.evdevex.haoqinsheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.activity.SigningAct;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;

/**
 * 签约页面的网页
 * */
public class SigningWebAct extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signing_web);
		initTitleIcon("用户协议", 1, 0, 0);
		WebView web = (WebView) findViewById(R.id.act_signning_web_web);
		findViewById(R.id.act_signing_web_read).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(self, SigningAct.class);
				intent.putExtra("type", "1");
				intent.putExtra("uid", user.getUid());
				intent.putExtra("token", user.getToken());
				intent.putExtra("mobile", user.getMobile());
				startActivity(intent);
				// Finishing here takes the agreement page off the back stack, so pressing back in
				// SigningAct does not return to it.
				finish();
			}
		});
		// The page address goes through HttpSender.toServer before loading, and loadUrl is called
		// on the view that setWebView returns.
		AndroidUtil.setWebView(web).loadUrl(HttpSender.toServer("http://www.server.example/appwap/exclusive/protocols"));
	}
}
