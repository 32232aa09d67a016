/*
 * Music news menu screen with three tappable entries, for interviews, videos and events, each
 * opening its own screen through one shared click handler.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

public class InformationActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        initTitleIcon("音乐资讯", 1, 0, 0);
        initTitleText("", "");
        findView();
    }

    private void findView(){
        // All three entries share this activity as listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.activity_information_interview).setOnClickListener(this);
        findViewById(R.id.activity_information_video).setOnClickListener(this);
        findViewById(R.id.activity_information_event).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Starts null so a click from any view id outside the three cases falls through the switch
        // and starts nothing.
        Intent intent = null;
        switch (v.getId()){
            case R.id.activity_information_interview:
                intent = new Intent(InformationActivity.this,InterviewActivity.class);
                break;
            case R.id.activity_information_video:
                intent = new Intent(InformationActivity.this,VideoAct.class);
                break;
            case R.id.activity_information_event:
                intent = new Intent(InformationActivity.this,EventAct.class);
                break;
        }
        if(intent!=null){
            startActivity(intent);
        }
    }
}
