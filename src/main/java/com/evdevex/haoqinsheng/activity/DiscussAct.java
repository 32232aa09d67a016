/*
 * Shows the discussion home screen: a list of hot threads and a grid of forum subcategories, both
 * filled from one forum index request. findView wires the views, builds the two adapters over the
 * two backing lists, and makes the first getData call. Pulling the header calls getData again, and
 * its success callback refills both lists in place and notifies the adapters. Tapping a thread
 * opens the details screen with its address, thread id and category id; tapping a subcategory
 * opens the category list with that id; the add button opens the post screen.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.Adapter.DiscussAdapter;
import com.evdevex.haoqinsheng.Adapter.DiscussCateAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.BbsCate;
import com.evdevex.haoqinsheng.Entity.DiscussHome;
import com.evdevex.haoqinsheng.Entity.HotList;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.GridViewInScorllView;
import com.evdevex.haoqinsheng.View.ListViewInScrollView;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论专区
 */
public class DiscussAct extends BaseActivity implements View.OnClickListener {
	private ListViewInScrollView lv;
	private GridViewInScorllView gv;
	private AbPullToRefreshView pull;
	
	/**
	 * Backing list for adapter1, the same instance handed to the adapter; it is cleared and
	 * refilled but never replaced, so the adapter keeps seeing its data.
	 */
	private List<HotList> list;
	/**
	 * Subcategories of every forum category, flattened into one list that backs adapter2.
	 */
	private List<IdAndName> cateList;
	private DiscussAdapter adapter1;
	private DiscussCateAdapter adapter2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss);
		initTitleIcon("讨论专区", 1, 0, 1);
		findView();
	}
	
	private void findView() {
		lv = (ListViewInScrollView)findViewById(R.id.activity_discuss_lv);
		gv = (GridViewInScorllView)findViewById(R.id.act_discuss_gv);
		pull = (AbPullToRefreshView)findViewById(R.id.activity_discuss_pull);
		pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// This screen has no paging, so loading more only ends the footer's loading state.
				pull.onFooterLoadFinish();
			}
		});
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				getData();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DiscussAct.this,DiscussDetailsAct.class);
				// The thread's relative url is appended to the forum host, and position indexes
				// list directly because the adapter was built on that same list.
				intent.putExtra("url", "http://www.music-forum.example/"+list.get(position).getUrl());
				intent.putExtra("pid", list.get(position).getId());
				intent.putExtra("cid", list.get(position).getCid());
				startActivity(intent);
			}
		});
		add.setOnClickListener(this);
		// Both lists must exist before the adapters are built and before getData runs, because its
		// callback clears and refills them.
		list = new ArrayList<HotList>();
		cateList = new ArrayList<IdAndName>();
		adapter1 = new DiscussAdapter(this, list);
		adapter2 = new DiscussCateAdapter(this,cateList);
		lv.setAdapter(adapter1);
		gv.setAdapter(adapter2);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(DiscussAct.this,DiscussCateAct.class);
				intent.putExtra("id", cateList.get(position).getId());
				startActivity(intent);
			}
		});
		getData();
	}
	private void getData() {
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("limit", "4");
		HttpSender sender = new HttpSender("http://www.music-forum.example/app/forum/index", "讨论区首页", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String T, String method, String C_Message,
					int C_Code) {
				// The response is parsed once into hot threads and categories; the local names
				// shadow the fields, which is why the fields are reached through DiscussAct.this.
				DiscussHome get = gsonUtil.getInstance().json2Bean(T, DiscussHome.class);
				List<HotList> list = get.getHotlist();
				List<BbsCate> cateList = get.getBbscate();
				DiscussAct.this.list.clear();
				DiscussAct.this.cateList.clear();
				DiscussAct.this.list.addAll(list);
				// Category nesting is flattened in order: two categories with 3 and 2
				// subcategories give a grid of 5 items.
				for (BbsCate bbsCate : cateList) {
					DiscussAct.this.cateList.addAll(bbsCate.getSubcate());
				}
				adapter1.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();
				// Ends the pull-down refresh state started by onHeaderRefresh.
				pull.onHeaderRefreshFinish();
			}
		});
		sender.setContext(this);
		sender.send();
		
	}
	
	// onclick	
		@Override
		public void onClick(View v) {
			// intent stays null for any view id other than the add button, so other clicks start
			// nothing.
			Intent intent = null;
			switch (v.getId()) {
				case R.id.app_add_click:
					intent = new Intent(this, DiscussPostAct.class);
					break;
			}
			if(intent != null)
				startActivity(intent);
		}
}
