/*
 * Shows a paged list of dynamic posts, requested with type 3 and an optional category id, in a
 * pull-to-refresh list. Each successful getData1 response appends its rows, stores the category
 * list and enables the title's add button. That button opens SelectorTypeAc with the categories,
 * and the id that comes back in onActivityResult becomes cateid and restarts the list from page 1.
 * Tapping a row opens PlazaMusicDetailsActivity with that post's id and type.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.Adapter.CommentAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.TarentoHome;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.SelectorTypeAc;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态中老师的动态显示界面
 */
public class TeacherdtActivity extends BaseActivity implements View.OnClickListener,
		AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
	private ListView listviewTdt;
	private AbPullToRefreshView pull;
	/**
	 * Holds the next page to request. It starts at 1 and grows by one after each successful
	 * response.
	 */
	private int page = 1;
	/**
	 * Filled from each response and passed to the filter screen; null before the first response.
	 */
	private List<IdAndName> cateList;
	private CommentAdapter adapter;
	private List<Blogd> list = new ArrayList<Blogd>();
	/**
	 * 请求的url
	 */
	private String url, cateid;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_teacherdt);
		initTitleIcon("动态", 1, 0, 0);
		initTitleText("", "筛选");
		if (user.getGroupid().equals("1") || user.getGroupid().equals("2")) {
			url = "http://www.app-host.example/app/centre/intelligent";
		} else if (user.getGroupid().equals("3")) {
			url = "http://www.app-host.example/app/centre/teachers";
		} else if (user.getGroupid().equals("4")) {
			url = "http://www.app-host.example/app/centre/agencys";
		}
		init();
	}

	private void init() {
		listviewTdt = (ListView) findViewById(R.id.list_center_teacherdt);
		pull = (AbPullToRefreshView) findViewById(R.id.list_center_teacherdt_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		adapter = new CommentAdapter(self, list, R.layout.adapter_comments);
		listviewTdt.setAdapter(adapter);
		listviewTdt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent(self, PlazaMusicDetailsActivity.class);
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("type", list.get(position).getType());
				startActivity(intent);
			}
		});
		getData1();
	}

	/**
	 * 获取老师动态
	 */
	public void getData1() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("pagesize", "15");
		// cateid is null until a category comes back from the filter screen.
		baseMap.put("id", cateid);
		baseMap.put("page", page + "");
		baseMap.put("type", "3");
		HttpSender sender = new HttpSender("http://www.app-host.example/app/blog/dynamic",
				"达人详情", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info,
								  int status) {
				// The filter click is attached only once a response has arrived, so the filter
				// screen cannot open before cateList has been set.
				add.setOnClickListener(TeacherdtActivity.this);
				page++;
				TarentoHome get = gsonUtil.getInstance().json2Bean(data, TarentoHome.class);
				cateList = get.getCate();
				List<Blogd> finallist = get.getList();
				if (finallist != null && finallist.size() > 0) {
					list.addAll(finallist);
				} else {
					toast("没有跟多数据了");
				}
				adapter.notifyDataSetChanged();
				// Both loading states are ended because the response may come from either a header
				// refresh or a footer load.
				pull.onHeaderRefreshFinish();
				pull.onFooterLoadFinish();

			}
		});
		// This is evaluated before send, so only the first-page request gets this activity as its
		// context; later pages are sent with null.
		sender.setContext(page == 1 ? this : null);
		sender.send();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 打开筛选界面
			case R.id.app_add_click:
				Intent intent = new Intent(this, SelectorTypeAc.class);
				// The cast works only if the runtime list object is Serializable.
				intent.putExtra("list", (Serializable) cateList);
				startActivityForResult(intent, 11);
				break;

		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getData1();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getData1();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned Intent is treated as a category choice, whatever its request or result
		// code; a null Intent, such as from backing out, changes nothing.
		if (data != null) {
			cateid = data.getStringExtra("id");
			page = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			getData1();
		}
	}
}
