/*
 * Runs the home screen: a rolling banner pager, a search box and a set of tiles that each open an
 * activity. Banners are requested only when a user id is stored, and the pager starts rolling only
 * after the response sets its adapter. onPause stops the rolling and onResume restarts it, but
 * only once an adapter exists. Tapping a banner opens the URL of the page currently shown.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.ADPagerAdapter;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.AdPic;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AutoRollViewpager;
import com.evdevex.haoqinsheng.activity.AuditionsAct;
import com.evdevex.haoqinsheng.activity.DiscussAct;
import com.evdevex.haoqinsheng.activity.HomeMusicPlazaActivity;
import com.evdevex.haoqinsheng.activity.HomeSeachAct;
import com.evdevex.haoqinsheng.activity.InformationActivity;
import com.evdevex.haoqinsheng.activity.InterviewDetailsAct;
import com.evdevex.haoqinsheng.activity.MusicTeacherAct;
import com.evdevex.haoqinsheng.activity.musicclassroom.MusicClassRoomIndex;
import com.evdevex.haoqinsheng.activity.musichipster.MusicHipsterActivity;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	private AutoRollViewpager viewpager;
	private View view;
	private EditText m_seach;
	private LinearLayout ll_musicclassroom, ll_musichipster;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		findView();
		return view;
	}

	private void findView() {
		view.findViewById(R.id.fragment_home_information).setOnClickListener(this);
		view.findViewById(R.id.fragment_home_music_teacher).setOnClickListener(this);
		view.findViewById(R.id.fragment_home_musicplaza).setOnClickListener(this);
		ll_musicclassroom = (LinearLayout) view.findViewById(R.id.ll_musicclassroom);
		viewpager = (AutoRollViewpager) view.findViewById(R.id.frag_home_viewpager);
		ll_musichipster = (LinearLayout) view.findViewById(R.id.ll_musichipster);
		m_seach = (EditText) view.findViewById(R.id.frag_home_seach);
		ll_musicclassroom.setOnClickListener(this);
		ll_musichipster.setOnClickListener(this);
		view.findViewById(R.id.fragment_home_discuss).setOnClickListener(this);
		view.findViewById(R.id.fragment_home_auditions).setOnClickListener(this);
		view.findViewById(R.id.frag_home_seacher_pic).setOnClickListener(this);
		m_seach.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on the key-down of Enter, so one press opens the search once; unlike
				// the search icon, this path does not reject an empty keyword.
				if (keyCode == KeyEvent.KEYCODE_ENTER&& event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The soft keyboard is hidden before the search activity starts.
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					Intent intent = new Intent(activity, HomeSeachAct.class);
					intent.putExtra("key", m_seach.getText().toString());
					startActivity(intent);
				}
				// Returning false leaves the key event unconsumed, so the EditText still handles
				// it normally.
				return false;
			}
		});
		getAd();
	}

	private void getAd() {
		// With no stored user id no request is made, the pager never gets an adapter, and onResume
		// never starts it.
		if (!StringUtil.isBlank(getUserId())){
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", getUserId());
			map.put("token", getToken());
			map.put("lng", SaveData.Login.getUserLon());
			map.put("lat", SaveData.Login.getUserLat());
			map.put("city", "");
			HttpSender sender = new HttpSender("http://www.music-app.example/app/minformation/getbanner","广告", map,new MyOnHttpResListener() {
				@Override
				public void doSuccess(String data, String name, String info,int status) {
					// Each banner in the parsed list becomes one page of ADPagerAdapter, in the
					// same order.
					HttpBaseList<AdPic> get = (HttpBaseList<AdPic>) gsonUtil.getInstance().json2List(data,new TypeToken<HttpBaseList<AdPic>>() {}.getType());
					final List<AdPic> list = get.getList();
					ADPagerAdapter adapter = new ADPagerAdapter(activity, list);
					viewpager.setAdapter(adapter);
					viewpager.setItemListener(new AutoRollViewpager.ViewPagerItemListener() {
						@Override
						public void OnClick() {
							Intent intent = new Intent(activity,InterviewDetailsAct.class);
							// The current page index is used directly as an index into the banner
							// list, which relies on pages and list entries matching one to one.
							intent.putExtra("url", list.get(viewpager.getCurrentItem()).getUrl());
							intent.putExtra("title", "广告");
							startActivity(intent);
						}
					});
					// The same 4000 interval is passed again in onResume when the screen returns.
					viewpager.start(4000);
				}
			});
			sender.setContext(activity);
			sender.send();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter check keeps the pager from starting before any banner data has arrived.
		if (viewpager.getAdapter() != null) {
			viewpager.start(4000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopped every time the fragment pauses, whether or not rolling was ever started.
		viewpager.stop();
	}

	@Override
	public void onClick(View v) {
		// Stays null for the search icon and for unknown ids, so the shared startActivity at the
		// end runs only for the tile cases.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.frag_home_seacher_pic:
			// An empty keyword shows a toast and breaks; intent is still null, so nothing is
			// started.
			if (m_seach.getText().toString().equals("")) {
				toast("请输入搜索关键字");
				break;
			}
			Intent intent2 = new Intent(activity, HomeSeachAct.class);
			intent2.putExtra("key", m_seach.getText().toString());
			startActivity(intent2);
			break;
		case R.id.fragment_home_musicplaza:
			intent = new Intent(activity, HomeMusicPlazaActivity.class);
			break;
		case R.id.fragment_home_information:
			intent = new Intent(activity, InformationActivity.class);
			break;
		case R.id.fragment_home_auditions:
			intent = new Intent(activity, AuditionsAct.class);
			break;
		case R.id.ll_musichipster:
			intent = new Intent(activity, MusicHipsterActivity.class);
			break;
		case R.id.fragment_home_music_teacher:
			intent = new Intent(activity, MusicTeacherAct.class);
			break;
		case R.id.ll_musicclassroom:
			intent = new Intent(activity, MusicClassRoomIndex.class);
			break;
		case R.id.fragment_home_discuss:
			intent = new Intent(activity, DiscussAct.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
