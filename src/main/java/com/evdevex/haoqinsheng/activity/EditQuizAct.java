/*
 * Shows the ask-a-question layout with its title bar and routes the commit button's clicks to
 * onClick, matched by view id.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.View;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

public class EditQuizAct extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_quiz);
		initTitleIcon("我要提问",0, 0, 0);
		initTitleText("", "取消");
		findViewById(R.id.activity_edit_quiz_commit).setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_edit_quiz_commit:
			break;
		}
	}
}
