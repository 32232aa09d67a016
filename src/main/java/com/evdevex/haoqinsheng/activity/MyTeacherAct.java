/*
 * Shows the activity_my_teacher layout and does nothing more.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

public class MyTeacherAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_teacher);
	}
	
}
