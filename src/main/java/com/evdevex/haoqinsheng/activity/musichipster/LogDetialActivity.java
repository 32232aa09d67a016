/*
 * Activity for a log entry's details. It sets a title bar with star and share icons, then loads a
 * fixed web address into a WebView prepared by AndroidUtil.setWebView, whose return value receives
 * the loadUrl call.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import android.os.Bundle;
import android.webkit.WebView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;

public class LogDetialActivity extends BaseActivity {

    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_detial);

        initTitleIcon("日志详情", 1, R.drawable.icon_star, R.drawable.icon_share);

        web = (WebView) findViewById(R.id.activity_log_detail_web);
        AndroidUtil.setWebView(web).loadUrl("http://www.baidu.com");

    }

}
