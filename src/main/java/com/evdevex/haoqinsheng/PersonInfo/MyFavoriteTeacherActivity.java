/*
 * Lists the teachers the user has liked in a paged grid with an optional keyword filter.
 * Pull-to-refresh, pull-to-load and the search button all go through getData. getData sends token,
 * uid, page, a page size of 30 and the current key. Its callback appends rows, advances page and
 * closes both pull indicators. Searching or refreshing resets page to 1 and empties list first. A
 * refresh also clears key, so it always returns to the unfiltered grid. Tapping a cell opens that
 * teacher's details by id.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.MusicHipsterAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.TarentoList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.MusicTeacherDetailsAct;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我最喜欢的老师
 */
public class MyFavoriteTeacherActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener{
	
	private EditText edit_key;
	private GridView gv_myfavoriteteacher;
	private AbPullToRefreshView pull;
	private MusicHipsterAdapter adapter;
	/**
	 * Next page to request. Only the search button and the header refresh set it back to 1.
	 */
	private int page =1;
	/**
	 * Rows backing the grid adapter; changed in place and never reassigned.
	 */
	private List<TarentoList> list = new ArrayList<TarentoList>()
			;
	/**
	 * Search filter sent with every request. It is null until the first search and becomes ""
	 * after a header refresh.
	 */
	private String key;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
		initTitleIcon("我最喜欢的老师", 1, 0, 0);
		init();
		
	}
	
	
	private void init() {
		edit_key = (EditText) findViewById(R.id.gv_myfavoriteteacher_seach);
		findViewById(R.id.gv_myfavoriteteacher_seach_on).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// An empty search box only shows a toast. Any other text becomes the new key and
				// restarts from page 1 with a cleared grid.
				if(edit_key.getText().toString().equals("")){
					toast("内容为空！");
				}else{
					key = edit_key.getText().toString();
					page = 1;
					list.clear();
					adapter.notifyDataSetChanged();
					getData();
				}
				
			}
		});
		gv_myfavoriteteacher = (GridView) findViewById(R.id.gv_myfavoriteteacher);
		pull = (AbPullToRefreshView) findViewById(R.id.gv_myfavoriteteacher_pull);
		pull.setOnHeaderRefreshListener(this);// 刷新事件
		pull.setOnFooterLoadListener(this);// 加载更多事件
		adapter = new MusicHipsterAdapter(this, list, R.layout.adapter_musicteacher);
		gv_myfavoriteteacher.setAdapter(adapter);
		gv_myfavoriteteacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,View paramView, int paramInt, long paramLong) {
				Intent intent = new Intent(self,MusicTeacherDetailsAct.class);
				// The tapped cell's id is the only extra the teacher details screen receives.
				intent.putExtra("id", list.get(paramInt).getId());
				startActivity(intent);
			}
		});
		getData();
	}


	private void getData() {
		baseMap.clear();
		baseMap.put("token", user.getToken());
		baseMap.put("uid", user.getUid());
		baseMap.put("uid", user.getUid());
		baseMap.put("page", page+"");
		baseMap.put("pagesize", "30");
		// On the very first load key has not been set yet, so its null value goes into the map as
		// is.
		baseMap.put("key", key);
		HttpSender sender = new HttpSender("http://www.musicapp.example/app/centre/liketeacher", "喜欢的老师", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info, int status) {
						// Page advances on each success, e.g. a first-page response leaves page at
						// 2 for the next footer load.
						page++;
						HttpBaseList<TarentoList> temp = (HttpBaseList<TarentoList>) gsonUtil.getInstance().json2List(data,new TypeToken<HttpBaseList<TarentoList>>(){}.getType());
						List<TarentoList> finallist = temp.getList();
						if(finallist != null && finallist.size() > 0 ){
							list.addAll(finallist);
							
						}else{
						toast("没有跟多了！");
						}
						adapter.notifyDataSetChanged();
						pull.onFooterLoadFinish();
						pull.onHeaderRefreshFinish();
					}
				});
		// The sender gets the screen's context only when page is 1 at send time. A refresh or a
		// new search passes self, while a footer load for page 2 or later passes null.
		sender.setContext(page == 1 ? self : null);
		sender.send();
	}


	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		page=1;
		list.clear();
		adapter.notifyDataSetChanged();
		// Clearing key makes a pull refresh drop any active search filter.
		key="";
		getData();
	}


	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getData();
		
	}

	
}
