/*
 * Hosts two course fragments, a full course list and a published list, and swaps them in one
 * container with a radio group. The title's right button opens PostCourseAct for a result. When
 * any result comes back, cliel() is called on the full-list fragment.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.fragment.MyRoomcenterallFragment;
import com.evdevex.haoqinsheng.fragment.MyRoomcenterfabuFragment;

import java.util.ArrayList;
import java.util.List;

public class MyRoomkechengActivity extends BaseActivity implements View.OnClickListener {

	private RadioGroup radiagroup;
	private MyRoomcenterallFragment fragmentall;
	private MyRoomcenterfabuFragment fragmentfabu;
	/**
	 * Index 0 is fragmentall and index 1 is fragmentfabu; the radio handler relies on this order.
	 */
	private List<Fragment> listfrgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myroom_kecheng);
		initTitleIcon("我的课程", 1, 0, 0);
		initTitleText("", "发布");
		init();
	}

	private void init() {
		// add is the title button inherited from BaseActivity; its clicks reach onClick, which
		// acts only on the app_add_click id.
		add.setOnClickListener(this);
		listfrgs = new ArrayList<Fragment>();

		fragmentall = new MyRoomcenterallFragment();
		fragmentfabu = new MyRoomcenterfabuFragment();
		listfrgs.add(fragmentall);
		listfrgs.add(fragmentfabu);
		// The first fragment is shown before the radio listener is attached, so the first screen
		// does not wait for a checked change.
		setlectorFragments(listfrgs.get(0));

		radiagroup = (RadioGroup) findViewById(R.id.activity_room_kecheng_radiogroup);

		radiagroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {

				switch (arg1) {
				case R.id.activity_room_kecheng_all:
					setlectorFragments(listfrgs.get(0));
					break;
				case R.id.activity_room_kecheng_fabu:
					setlectorFragments(listfrgs.get(1));
					break;
				}

			}
		});

	}

	/**
	 * Replaces whatever fragment sits in the container, so the same two instances are reused on
	 * every switch.
	 */
	private void setlectorFragments(Fragment f) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.activity_room_kecheng_fragment, f);
		ft.commit();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.app_add_click:
			Intent intent = new Intent(self, PostCourseAct.class);
			// Request code 121 is not checked when the result comes back.
			startActivityForResult(intent, 121);
			break;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Runs for every request and result code, a cancelled post included.
		fragmentall.cliel();
	}

}
