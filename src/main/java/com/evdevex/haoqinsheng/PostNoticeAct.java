/*
 * Publishes a notice: the send button reads the title and content fields, posts them with the
 * user's uid and token, and closes the screen after a success toast.
 */
package com.evdevex.haoqinsheng;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

/**
 * 发布公告
 */
public class PostNoticeAct extends BaseActivity {
    private EditText m_title;
    private EditText m_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_notice);
        initTitleIcon("发布公告",1,0,0);
        findView();
    }

    private void findView(){
        m_title= (EditText) findViewById(R.id.act_notice_title);
        m_content= (EditText) findViewById(R.id.act_notice_content);
        findViewById(R.id.act_notice_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send(){
        // baseMap is cleared first so that no keys from an earlier request go out with this one.
        // Title and content are sent exactly as typed, without trimming or an empty check.
        baseMap.clear();
        baseMap.put("uid",user.getUid());
        baseMap.put("token",user.getToken());
        baseMap.put("title",m_title.getText().toString());
        baseMap.put("content",m_content.getText().toString());
        HttpSender sender=new HttpSender("http://www.music-app.example/app/centre/issue","",baseMap,new MyOnHttpResListener(){

            @Override
            public void doSuccess(String result, String method, String canshu, int code) {
                toast("发布成功！");
                finish();
            }
        });
        sender.setContext(self);
        sender.send();
    }
}
