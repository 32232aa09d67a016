/*
 * Shows a paged grid of entries fetched from the server for the signed-in user, with a search box,
 * pull-down refresh and pull-up load-more. onCreate sets the layout and title, then init wires the
 * views and fires the first fetch. getData sends uid, token, the current key and page; on success
 * it advances page, appends the parsed items to the shared list and refreshes the adapter. A
 * search and a header refresh both reset page to 1 and empty the list before fetching, while a
 * footer load just fetches the next page.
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
import com.evdevex.haoqinsheng.activity.musichipster.HipsterDetialActivity;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyfavoriateHipsterActivity extends BaseActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	private GridView gv_myfavoritehipster;
	/**
	 * Items shown in the grid; it is handed to the adapter once in init and afterwards only
	 * cleared or appended to, each change followed by notifyDataSetChanged.
	 */
	private List<TarentoList> list = new ArrayList<TarentoList>();
	private MusicHipsterAdapter adapter;
	private AbPullToRefreshView pull;
	/**
	 * Next page to request; starts at 1 and is reset to 1 by search and header refresh, and it
	 * advances only inside doSuccess, so a load that never succeeds asks for the same page again.
	 */
	private int page = 1;
	private EditText edit;
	/**
	 * Search key sent with every request: null until the first search, then set from the text box,
	 * and reset to an empty string by header refresh.
	 */
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfavoriate_hipster);
		initTitleIcon("我最喜欢的达人", 1, 0, 0);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		gv_myfavoritehipster = (GridView) findViewById(R.id.gv_myfavoritehipster);
		edit = (EditText) findViewById(R.id.gv_myfavoritehipster_edit);
		findViewById(R.id.gv_myfavoritehipster_ll).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						key = edit.getText().toString();
						// Paging restarts for the new key, and the old results are dropped and the
						// grid emptied before the fetch, so new results don't land after old ones.
						page = 1;
						list.clear();
						adapter.notifyDataSetChanged();
						getData();

					}
				});
		pull = (AbPullToRefreshView) findViewById(R.id.gv_myfavoritehipster_pull);
		pull.setOnFooterLoadListener(this);
		pull.setOnHeaderRefreshListener(this);
		adapter = new MusicHipsterAdapter(this, list,
				R.layout.adapter_musicteacher);
		gv_myfavoritehipster.setAdapter(adapter);
		gv_myfavoritehipster
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent(self,
								HipsterDetialActivity.class);
						// arg2 is the clicked position, which indexes the same list the adapter
						// displays.
						intent.putExtra("id", list.get(arg2).getId());
						startActivity(intent);
					}
				});
		// The first load runs only after the adapter is set, because doSuccess calls
		// notifyDataSetChanged on it.
		getData();
	}

	/**
	 * 获取达人列表
	 */
	private void getData() {
		// baseMap is reused across requests, so it is cleared first to drop keys left by an
		// earlier call.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("key", key);
		baseMap.put("page", page + "");
		// Fixed page size of 30 items per request.
		baseMap.put("pagesize", "30");
		baseMap.put("order", "1");
		HttpSender sender = new HttpSender(
				"http://app-server.example/app/centre/tarento", "获取喜欢音乐达人",
				baseMap, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String json, String method,
							String msg, int status) {
						super.doSuccess(pull);
						// page moves on before parsing, so after page 1 succeeds the next footer
						// load asks for page 2.
						page++;
						HttpBaseList<TarentoList> temp = (HttpBaseList<TarentoList>) gsonUtil
								.getInstance()
								.json2List(
										json,
										new TypeToken<HttpBaseList<TarentoList>>() {
										}.getType());
						List<TarentoList> finallist = temp.getList();
						// Results are appended, not replaced; that is how load-more grows the
						// grid.
						list.addAll(finallist);
						adapter.notifyDataSetChanged();
					}
				});
		sender.setContext(this);
		sender.send();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		// Loads whatever page is next, since the last successful response already advanced page.
		getData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		// Header refresh drops the search key, so it reloads the unfiltered first page even while
		// a search was active.
		key = "";
		getData();
	}

}
