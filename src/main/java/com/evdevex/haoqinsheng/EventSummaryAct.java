/*
 * Shows a web page in a WebView under a title, with both the title and the url taken from intent
 * extras. A blank title becomes a placeholder. A non-blank url is passed through
 * HttpSender.toServer before loading, and a blank url loads a fixed fallback page instead.
 */
package com.evdevex.haoqinsheng;

import android.os.Bundle;
import android.webkit.WebView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.StringUtil;

public class EventSummaryAct extends BaseActivity {
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_summary);
        String title = getIntent().getStringExtra("title");
        if (StringUtil.isBlank(title)) {
            title = "标题";
        }
        initTitleIcon(title, 1, 0, 0);
        initTitleText("", "");
        web = (WebView) findViewById(R.id.activity_event_introduce_web);
        String url = getIntent().getStringExtra("url");
        if (!StringUtil.isBlank(url)) {
            WebView web_html = AndroidUtil.setWebView(web);
            if (!url.startsWith("http")) {
                url = "http://www.app-server.example/" + url;
            }
            web_html.loadUrl(HttpSender.toServer(url));
        } else {
            // setWebView is applied on both branches, so the page settings are the same whichever
            // url loads.
            WebView web_html = AndroidUtil.setWebView(web);
            web_html.loadUrl("http://www.baidu.com/");
        }

    }
}
