/*
 * Shows a paged list of recommended videos for the id and url passed in the launching intent,
 * filtered by one of three categories chosen with radio buttons. Each request posts uid, token,
 * id, cid, page and a page size of 15 to that url. The parsed items are appended to the one list
 * that backs the adapter. Pulling down or switching category resets page to 1 and empties the list
 * before fetching, while pulling up raises page by one and fetches again. Tapping a row opens the
 * player with that video's url.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.TeacherVideoAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.TeacherVideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.VideoPlayAc;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommentdVideoAct extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
private ListView lv;
private RadioGroup group;
private String id;
private String url;
private TeacherVideoAdapter adapter;
private AbPullToRefreshView pull;
/**
 * Category code sent as cid; it starts at "1" and is changed only by the radio group listener, one
 * value per button.
 */
private String cid="1";
/**
 * Page index starting at 1; each footer load adds one and each reset sets it back to 1.
 */
private int page=1;
/**
 * The adapter and the click handler both read this same list object, so it is cleared and appended
 * to in place, never reassigned.
 */
private List<TeacherVideo> list=new ArrayList<TeacherVideo>();
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_recommentd_video);
	initTitleIcon("推荐视频", 1, 0, 0);
	// Both extras must be read before findView, because findView ends with the first getData call,
	// which sends them.
	id=getIntent().getStringExtra("id");
	url=getIntent().getStringExtra("url");
	findView();
}
private void findView() {
group=(RadioGroup) findViewById(R.id.recommend_video_isvisibity);
lv=(ListView) findViewById(R.id.recommend_video_lv);
pull=(AbPullToRefreshView) findViewById(R.id.recommend_video_lv_pull);
pull.setOnHeaderRefreshListener(this);
pull.setOnFooterLoadListener(this);
adapter=new TeacherVideoAdapter(this, list);
lv.setAdapter(adapter);
lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent in=new Intent(self,VideoPlayAc.class);
		// The row position indexes the list directly, which holds every page loaded so far in
		// order.
		in.putExtra("url", list.get(position).getUrl());
		startActivity(in);
	}
});
group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.recommend_video_button1:
			cid="1";
			break;
		case R.id.recommend_video_button2:
			cid="2";
			break;
		case R.id.recommend_video_button3:
			cid="3";
			break;
		}
		// Resetting page and clearing before the fetch keeps rows of the old category out of the
		// new list, and notifying first empties the view at once.
		page=1;
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}
});
getData();
}
private void getData() {
	// The inherited map is shared, so it is cleared so that keys from an earlier request are not
	// sent again.
	baseMap.clear();
	baseMap.put("uid", user.getUid());
	baseMap.put("token", user.getToken());
	baseMap.put("id", id);
	baseMap.put("cid", cid);
	baseMap.put("page", page+"");
	baseMap.put("pagesize", "15");
	HttpSender sender=new HttpSender(url, "获取老师推荐视频", baseMap, new MyOnHttpResListener() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void doSuccess(String data, String name, String info, int status) {
			HttpBaseList<TeacherVideo> temp=(HttpBaseList<TeacherVideo>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<TeacherVideo>>() {}.getType());
			List<TeacherVideo> finallist=temp.getList();
			// A null or empty page leaves the list as it is and only shows a toast, so the rows
			// already loaded stay on screen.
			if (finallist!=null&&finallist.size()>0) {
				list.addAll(finallist);
			}else {
				toast("没有跟多数据了！");
			}
			adapter.notifyDataSetChanged();
			// Both finish calls run after every success, because the same callback serves header
			// refreshes and footer loads.
			pull.onFooterLoadFinish();
			pull.onHeaderRefreshFinish();
		}
	});
	sender.setContext(this);
	sender.send();
}
@Override
public void onFooterLoad(AbPullToRefreshView view) {
	// load the next page
	page++;
	getData();
}
@Override
public void onHeaderRefresh(AbPullToRefreshView view) {
	page=1;
	list.clear();
	adapter.notifyDataSetChanged();
	getData();
}
}
