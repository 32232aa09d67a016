/*
 * Shows a paged, pull-to-refresh list of recommended videos. getData requests the current page of
 * 15 items and appends the results to the list the adapter shares. A pull on the header resets to
 * page 1 and clears the list, while a pull on the footer fetches the next page. A search term
 * returned from SearchAct becomes the "key" parameter and triggers a fresh reload. Tapping a row
 * opens VideoDetailsAct with type 1 and that video's id.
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
import com.evdevex.haoqinsheng.Adapter.VideoAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Recvideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

//推荐视频
public class VideoAct extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private ListView lv;
	private AbPullToRefreshView pull;
	private VideoAdapter adapter;
	private List<Recvideo> list;
	private String cid;
	private String key;
	/**
	 * Intent extra: 1 shows the radio group, and any other value hides it and turns the title
	 * button into a search button.
	 */
	private int visibity;
	private RadioGroup radiogroup;
	/**
	 * Next page to request, starting at 1. It only advances in the success callback, so a failed
	 * request leaves the page number unchanged.
	 */
	private int page;

	/**
	 * The list is created here, before onCreate, so the adapter built in findView and the network
	 * callback share the same object.
	 */
	public VideoAct() {
		page = 1;
		list = new ArrayList<Recvideo>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		visibity = getIntent().getIntExtra("visibity", 0);
		initTitleIcon("推荐视频", 1, 0, 0);
		if (visibity == 1) {
			findViewById(R.id.activity_video_isvisibity).setVisibility(
					View.VISIBLE);
		} else {
			initTitleText("", "搜索");

			findViewById(R.id.activity_video_isvisibity).setVisibility(
					View.GONE);
			// The click listener is attached only in this branch, which matches onClick always
			// opening the search screen.
			add.setOnClickListener(this);
		}
		findView();
	}

	private void findView() {
		lv = (ListView) findViewById(R.id.activity_video_lv);
		pull = (AbPullToRefreshView) findViewById(R.id.activity_video_lv_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		adapter = new VideoAdapter(this, list, R.layout.adapter_video);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		radiogroup = (RadioGroup) findViewById(R.id.activity_video_isvisibity);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				default:

					break;
				}

			}
		});
		getData();
	}

	private void getData() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("page", page + "");
		// Fixed page size of 15; cid and key are sent as they are, including null before any
		// search.
		baseMap.put("pagesize", "15");
		baseMap.put("cid", cid);
		baseMap.put("key", key);
		HttpSender sender = new HttpSender("https://www.appserver.example/app/minformation/recvideo", "获取推荐视频列表", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						// Incremented even when the page comes back empty. For example, after the
						// first load page is 2, so the next footer pull asks for page 2.
						page++;
						HttpBaseList<Recvideo> temp = gsonUtil.getInstance()
								.json2List(data,
										new TypeToken<HttpBaseList<Recvideo>>() {
										}.getType());
						List<Recvideo> finalList = temp.getList();
						// A null or empty page leaves the list unchanged and only shows a toast.
						if (finalList != null && finalList.size() > 0) {
							list.addAll(finalList);
						} else {
							toast("没有数据了!");
						}
						adapter.notifyDataSetChanged();
						// Both finish calls are made because this one callback serves the header
						// refresh and the footer load alike.
						pull.onHeaderRefreshFinish();
						pull.onFooterLoadFinish();

					}

					@Override
					public void doFailure(String data, String name,
							String info, int status) {
						super.doFailure(data, name, info, status);
						super.doSuccess(pull);
					}
				});
		// The context is passed only for page 1, meaning the first load or a refresh; footer loads
		// pass null.
		sender.setContext((page == 1) ? this : null);
		sender.send(uurl.get);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(self, VideoDetailsAct.class);
		i.putExtra("type", 1);
		// Position indexes the shared list directly, since no header rows are added to the
		// ListView.
		i.putExtra("id", list.get(position).getId());
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(self, SearchAct.class);
		// Request code 1 is checked in onActivityResult.
		startActivityForResult(i, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result code 2 is handled, and it reads the search term from the
		// extra "data".
		if (requestCode == 1 && resultCode == 2) {
			key = data.getStringExtra("data");
			// Reloads from page 1 so the results for the new key replace the old rows.
			onHeaderRefresh(pull);
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getData();

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		page = 1;
		// The list is cleared and the adapter notified before the request, so old rows disappear
		// at once instead of mixing with the new page.
		list.clear();
		adapter.notifyDataSetChanged();
		getData();

	}

}
