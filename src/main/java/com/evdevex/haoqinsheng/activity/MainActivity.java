/*
 * Hosts the app's five main tab screens in one frame container and swaps between them as the
 * bottom radio group changes. onCreate builds the fragments in a fixed order in list, and the
 * radio handler, onActivityResult and getVisibleFragment all rely on those indexes 0 to 4. The
 * first tab is shown by replacing the frame's content. Later switches go through switchContent,
 * which hides the visible fragment and adds or shows the target, so a fragment once added stays
 * attached. Two back presses within two seconds clear the push alias and exit, and push tracking
 * follows the activity's pause and resume.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.fragment.HomeFragment;
import com.evdevex.haoqinsheng.fragment.MyMessageFragment;
import com.evdevex.haoqinsheng.fragment.NewsEventFragment;
import com.evdevex.haoqinsheng.fragment.PersonalFragment;
import com.evdevex.haoqinsheng.fragment.PostFragment;
import com.evdevex.haoqinsheng.utils.ActUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseActivity {
	private LinearLayout linearbottom;
	private RadioGroup radiogroup;
	/**
	 * Tab fragments in the order home, post, personal, message, news event; radio button n maps to
	 * index n-1.
	 */
	private List<Fragment> list;
	private HomeFragment homeFragment;
	private PostFragment postFragment;
	private PersonalFragment personalFragment;
	private MyMessageFragment myMessageFragment;
	/**
	 * Last fragment passed as the target to switchContent; it starts null, so the first switch
	 * always runs a transaction.
	 */
	private Fragment mContent;
	private NewsEventFragment newsEventFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		linearbottom = (LinearLayout) findViewById(R.id.activity_main_tab);
		list = new ArrayList<Fragment>();
		homeFragment = new HomeFragment();
		list.add(homeFragment);
		postFragment = new PostFragment();
		list.add(postFragment);
		personalFragment = new PersonalFragment();
		list.add(personalFragment);
		myMessageFragment = new MyMessageFragment();
		list.add(myMessageFragment);
		newsEventFragment = new NewsEventFragment();
		list.add(newsEventFragment);

		// The home tab is attached with replace before any switch happens; later switches hide it
		// rather than remove it.
		this.displayFragment(list.get(0));
		radiogroup = (RadioGroup) findViewById(R.id.activity_main_radiogroup);
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.activity_main_radiobutton1:
							switchContent(
									getVisibleFragment(),
									list.get(0));
							break;
						case R.id.activity_main_radiobutton2:
							switchContent(
									getVisibleFragment(),
									list.get(1));
							break;
						case R.id.activity_main_radiobutton3:
							switchContent(
									getVisibleFragment(),
									list.get(2));
							// The personal tab reloads its data each time it is selected, because
							// showing a hidden fragment does not recreate it.
							personalFragment.getData();
							break;
						case R.id.activity_main_radiobutton4:
							switchContent(
									getVisibleFragment(),
									list.get(3));
							// The message tab refreshes both its messages and its data on every
							// selection.
							myMessageFragment.getMessage();
							myMessageFragment.getData();
							break;
						case R.id.activity_main_radiobutton5:
							switchContent(getVisibleFragment(),
									list.get(4));
							break;

						default:
							break;
						}
					}
				});

	}

	private void displayFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.activity_main_frame, fragment);
		ft.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 77 goes to the message fragment; every other request code is handed to the
		// personal fragment at index 2.
		if (requestCode == 77) {
			myMessageFragment.onActivityResult(requestCode, resultCode, data);
		} else {
			PersonalFragment f = ((PersonalFragment) list.get(2));
			f.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; 0 makes the first
	 * press always warn.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A press more than 2000 ms after the last warning only warns again and records the
			// time; e.g. presses at 10000 and 11500 ms exit, while 10000 and 12500 ms warn twice.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// An empty alias unbinds this device before the app exits; the callback only logs.
				JPushInterface.setAlias(getApplicationContext(), "", new TagAliasCallback() {

					@Override
					public void gotResult(int arg0, String arg1, Set<String> arg2) {
						System.out.println("解除绑定");
					}
				});
				ActUtil.getInstance().AppExit(this);
			}
			// Back is consumed in both branches, so the default handling never finishes the
			// activity directly.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the first visible fragment in list order, or null when none is visible.
	 */
	public Fragment getVisibleFragment() {
		for (Fragment fragment : list) {
			if (fragment != null && fragment.isVisible())
				return fragment;
		}
		return null;
	}

	public void switchContent(Fragment from,
			Fragment to) {

		// Skips the transaction when the target is already the last switched-to fragment.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.activity_main_frame, to)
						.commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	/**
	 * Forwards pause and resume to JPush so it can follow the activity's lifecycle.
	 */
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

}
