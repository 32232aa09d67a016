/*
 * Shows the signed-in user's liked classrooms in a list that grows page by page and can be reset.
 * init binds the adapter to the shared list, registers this activity for the pull view's header
 * and footer callbacks, and fetches the first page. getData posts the user's token and uid, the
 * current page and a page size of 15. Its success callback appends any rows to list, advances
 * page, redraws the adapter and closes both pull indicators. A header refresh resets page and list
 * before fetching again. Tapping a row opens the classroom detail screen.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.MyfavoriteclassroomAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.getclassroom;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.musicclassroom.ClassroomDetialActivity;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我最喜欢的教室
 */
public class MyFavoriteClassroomActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

	
	private AbPullToRefreshView pull;
	private ListView lv_myfavoriteclassroom;
	/**
	 * Number of the next page to request; starts at 1 and is raised by each successful response.
	 */
	private int page = 1;
	private MyfavoriteclassroomAdapter adapter;
	/**
	 * Backing rows shared with the adapter; it is only changed in place, so notifyDataSetChanged
	 * is enough to show edits.
	 */
	private List<getclassroom> list = new ArrayList<getclassroom>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite_classroom);
		initTitleIcon("我最喜欢的教室", 1, 0, 0);
		init();
	}
	
	
	private void init() {
		lv_myfavoriteclassroom = (ListView) findViewById(R.id.lv_myfavoriteclassroom);
		// The adapter is built over this same list instance, which is why row positions can index
		// list directly below.
		adapter = new MyfavoriteclassroomAdapter(this, list, R.layout.adapter_myfavoriteclassroom);
		lv_myfavoriteclassroom.setAdapter(adapter);
		pull = (AbPullToRefreshView) findViewById(R.id.lv_myfavoriteclassroom_pull);
		pull.setOnHeaderRefreshListener(this);// 刷新事件
		pull.setOnFooterLoadListener(this);// 加载更多事件
		lv_myfavoriteclassroom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				toast("position");
				Intent intent= new Intent(self,ClassroomDetialActivity.class);
				// The room id of the tapped row is passed as "id", and the user's uid is passed
				// along with it.
				intent.putExtra("id",list.get(position).getRoomid());
				intent.putExtra("uid", user.getUid());
				startActivity(intent);
			}
		});
		// The first load runs only after the adapter and the pull view exist, because the response
		// callback touches both.
		getData();
	}
	
	
	private void getData() {
		// baseMap is reused between requests, so it is cleared first to keep keys from an earlier
		// call out of this one.
		baseMap.clear();
		baseMap.put("token", user.getToken());
		baseMap.put("uid", user.getUid());
		baseMap.put("page", page+"");
		baseMap.put("pagesize", "15");
		baseMap.put("key", "");
		HttpSender sender = new HttpSender("http://www.musicapp.example/app/centre/likeroom", "喜欢的教室", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info, int status) {
						// Page advances before parsing; after page 1 arrives, page is 2 and the
						// next footer load asks for page 2.
						page++;
						HttpBaseList<getclassroom> temp = (HttpBaseList<getclassroom>) gsonUtil.getInstance().json2List(data,new TypeToken<HttpBaseList<getclassroom>>(){}.getType());
						List<getclassroom> finallist = temp.getList();
						if(finallist != null && finallist.size() > 0 ){
							list.addAll(finallist);
							
						}else{
						toast("没有更多数据了！");
						}
						adapter.notifyDataSetChanged();
						// One callback serves both header refreshes and footer loads and cannot
						// tell which started the request, so it closes both indicators.
						pull.onFooterLoadFinish();
						pull.onHeaderRefreshFinish();
					}
				});
		sender.setContext(this);
		sender.send();
	}


	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getData();
		
	}


	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		page=1;
		// Rows are dropped and the view redrawn before fetching, so the new page 1 starts an empty
		// list instead of following stale rows.
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}
}
