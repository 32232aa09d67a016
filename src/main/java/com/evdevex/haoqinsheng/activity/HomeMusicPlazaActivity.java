/*
 * Hosts three tabs (all, hot, zhiyin) as fragments in one container and highlights the selected
 * tab's label. init builds the fragments once and shows the first with replace. Later tab taps
 * hide the visible fragment and add or show the target, so each fragment is added at most once and
 * kept afterward. mContent tracks the selected fragment, so tapping the current tab does nothing.
 * The add button opens MypublishActivity with the "visable" extra.
 */
package com.evdevex.haoqinsheng.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.fragment.MusicBosomFrg;
import com.evdevex.haoqinsheng.fragment.MusicplazaallFrg;
import com.evdevex.haoqinsheng.fragment.MusicplazahotFrg;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐广场
 *
 */
public class HomeMusicPlazaActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The order matters: onClick uses index 0 for all, 1 for hot and 2 for MusicBosomFrg.
	 */
	private List<Fragment> fragments;
	private Fragment mContent;
	private TextView textall;
	private TextView texthot;
	private TextView textzhiyin;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_musicplaza);
		initTitleIcon("音乐广场", 1, 0, 1);
		initTitleText("", "");
		init();
	}

	private void init() {
		findViewById(R.id.app_add_click).setOnClickListener(this);
		textall = (TextView) findViewById(R.id.text_music_all);
		texthot = (TextView) findViewById(R.id.text_music_hot);
		textzhiyin = (TextView) findViewById(R.id.text_music_zhiyin);
		textall.setOnClickListener(this);
		texthot.setOnClickListener(this);
		textzhiyin.setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		fragments.add(new MusicplazaallFrg());
		fragments.add(new MusicplazahotFrg());
		fragments.add(new MusicBosomFrg());
		displayFragment(fragments.get(0));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_music_all:
			setColor(textall);
			// getVisibleFragment supplies the outgoing fragment; when none is visible it returns
			// null and switchContent does nothing.
			switchContent(getVisibleFragment(), fragments.get(0));
			break;
		case R.id.text_music_hot:
			setColor(texthot);
			switchContent(getVisibleFragment(), fragments.get(1));
			break;
		case R.id.text_music_zhiyin:
			setColor(textzhiyin);
			switchContent(getVisibleFragment(), fragments.get(2));
			break;
		case R.id.app_add_click:
			Intent intent = new Intent(this, MypublishActivity.class);
			intent.putExtra("visable", "Visable");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void setColor(TextView textView) {
		@SuppressWarnings("deprecation")
		int white = getResources().getColor(R.color.whilte);
		@SuppressWarnings("deprecation")
		int color = getResources().getColor(R.color.black);
		@SuppressWarnings("deprecation")
		int blue = getResources().getColor(R.color.button_read);
		// All three labels are reset to a white background and black text, then the chosen one
		// gets the button_read background with white text.
		textall.setBackgroundColor(white);
		texthot.setBackgroundColor(white);
		textzhiyin.setBackgroundColor(white);
		textall.setTextColor(color);
		texthot.setTextColor(color);
		textzhiyin.setTextColor(color);
		textView.setBackgroundColor(blue);
		textView.setTextColor(white);
	}

	private void displayFragment(Fragment fragment) {// 向容器内填充fragment
		// Recorded here so switchContent treats the first tab as already current.
		mContent = fragment;
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentlayout_musicplaza, fragment);
		ft.commit();
	}

	public Fragment getVisibleFragment() {// 返回当前可见的Fragment
		// Scans in list order, and the first visible fragment wins.
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment.isVisible()) {
				return fragment;
			}
		}
		return null;
	}

	public void switchContent(Fragment from, Fragment to) {
		// Nothing happens when from is null or to is already current, and mContent stays unchanged
		// in that case.
		if (null != from && mContent != to) {
			mContent = to;
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			// The isAdded check keeps a fragment from being added twice; hidden fragments stay
			// attached and are only shown again.
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.fragmentlayout_musicplaza, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}
}
