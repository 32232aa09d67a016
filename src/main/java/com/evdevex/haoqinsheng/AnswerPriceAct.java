/*
 * Lets the user type a reply to one item and posts it to the server. onCreate reads the item id
 * from the intent, and the title bar's confirm view ("add") sends the reply. An empty reply is
 * refused with a toast. Otherwise the shared baseMap is filled and sent, and the screen closes
 * once the request succeeds.
 */
package com.evdevex.haoqinsheng;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

public class AnswerPriceAct extends BaseActivity {
    private EditText edit;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_price);
        initTitleIcon("回复", 0, 0, 0);
        initTitleText("取消", "确定");
        id = getIntent().getStringExtra("id");
        edit = (EditText) findViewById(R.id.act_answer_price_edit);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit.getText().toString().equals("")) {
                    toast("请填写问题回复");
                } else {
                    // baseMap is inherited and shared by every request in the activity, so it is
                    // cleared first to drop keys left from an earlier call.
                    baseMap.clear();
                    baseMap.put("uid", user.getUid());
                    baseMap.put("token", user.getToken());
                    baseMap.put("id", id);
                    baseMap.put("content", edit.getText().toString());
                    // The content field is read again here rather than cached, so it holds the
                    // text at the moment of the tap.
                    HttpSender sender = new HttpSender("http://www.app-server.example/app/centre/answer", "回答", baseMap, new MyOnHttpResListener() {
                        @Override
                        public void doSuccess(String result, String method, String comment, int code) {
                            toast("回复成功！");
                            // finish runs only in doSuccess, so on a failed request the screen
                            // stays open with the typed text still there.
                            finish();
                        }
                    });
                    sender.setContext(self);
                    sender.send();
                }
            }
        });
    }
}
