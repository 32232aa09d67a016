/*
 * Hosts two tabs of the user's activities in the fl_activity container and switches them with two
 * buttons. Each button recolours itself red on white text, resets the other to white on black, and
 * swaps in its fragment from list. Users in groups "4" or "3" whose ident flag is "1" get a title
 * action that opens the release-activity screen. The sort control is hidden for every user. The
 * screen starts with a MyPublicFragment shown before any button is tapped.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.ReleaseActivityAct;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动
 */
public class MyfActivityActivity extends BaseActivity implements View.OnClickListener{

	private Button rb_activity_mypublish,rb_mypublish_activity;
	/**
	 * Holds the tabs in a fixed order that onClick depends on: index 0 is MyPublicFragment and
	 * index 1 is PublishactivityFragment.
	 */
	private List<BaseFragment> list = new ArrayList<BaseFragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myf_activity);
		initTitleIcon("我的活动",1, 0,0);
		MyPublicFragment f1 = new MyPublicFragment();
		PublishactivityFragment f2 = new PublishactivityFragment();
		list.add(f1);
		list.add(f2);
		// Only groups "4" and "3" can get the publish action, and only when getIsIdent() is "1".
		// Other users get empty title text.
		if(user.getGroupid().equals("4")||user.getGroupid().equals("3")){
			if(user.getIsIdent().equals("1")){
				initTitleText("", "发布活动");
				// add comes from BaseActivity; its click reaches the app_add_click case only for
				// users who get this listener.
				add.setOnClickListener(this);
			}
		findViewById(R.id.rb_mypublish_activity_sort).setVisibility(View.GONE);
		}else{
			initTitleText("", "");
			findViewById(R.id.rb_mypublish_activity_sort).setVisibility(View.GONE);
		}
		init();
		displayfragment(new MyPublicFragment());
	}
	
	private void init() {
		rb_activity_mypublish = (Button) findViewById(R.id.rb_activity_mypublish);
		rb_mypublish_activity = (Button) findViewById(R.id.rb_mypublish_activity);
		rb_activity_mypublish.setOnClickListener(this);
		rb_mypublish_activity.setOnClickListener(this);
		
	}
	
	/**
	 * replace swaps out whatever fragment the container holds, so only one tab's fragment is
	 * attached at a time.
	 */
	private void displayfragment(Fragment f){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction t = fm.beginTransaction();
		t.replace(R.id.fl_activity, f);
		t.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The rb_mypublish_activity button shows list index 0, and rb_activity_mypublish below
		// shows index 1.
		case R.id.rb_mypublish_activity:
			rb_mypublish_activity.setBackgroundColor(getResources().getColor(R.color.app_color_red));
			rb_activity_mypublish.setBackgroundColor(getResources().getColor(R.color.whilte));
			rb_mypublish_activity.setTextColor(getResources().getColor(R.color.whilte));
			rb_activity_mypublish.setTextColor(getResources().getColor(R.color.black));
			displayfragment(list.get(0));
			break;
		case R.id.rb_activity_mypublish:
			rb_activity_mypublish.setBackgroundColor(getResources().getColor(R.color.app_color_red));
			rb_mypublish_activity.setBackgroundColor(getResources().getColor(R.color.whilte));
			rb_activity_mypublish.setTextColor(getResources().getColor(R.color.whilte));
			rb_mypublish_activity.setTextColor(getResources().getColor(R.color.black));
			displayfragment(list.get(1));
			break;
		// Reached only from the title action registered for identified group "3" or "4" users.
		case R.id.app_add_click:
			Intent intent = new Intent(this, ReleaseActivityAct.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
}
