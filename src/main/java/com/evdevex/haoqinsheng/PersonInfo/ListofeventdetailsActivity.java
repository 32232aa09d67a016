/*
 * Shows, in a grid, the people who signed up for one activity and pages through them from the
 * server 20 at a time. The activity id arrives as the "id" intent extra. onCreate reads the id,
 * wires up the views, then fetches page 1. Each successful response appends its rows to the list
 * the adapter shows and moves page on by one. Pulling the header resets page to 1 and empties the
 * list before fetching again, while pulling the footer just fetches the next page.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.os.Bundle;
import android.widget.GridView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.AllStudentAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.getTeacher;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情-报名名单（我发布的活动有哪些人报名）
 */
public class ListofeventdetailsActivity extends BaseActivity implements
		AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

	private GridView lv_activitydetial;
	private AbPullToRefreshView pull;
	private AllStudentAdapter adapter;
	/**
	 * The adapter holds this same list object, so rows are only added or cleared in place and then
	 * announced with notifyDataSetChanged.
	 */
	private List<getTeacher> list = new ArrayList<getTeacher>();
	/**
	 * Next page to request, counting from 1; it advances after each successful response.
	 */
	private int page = 1;
	private String id;//活动id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listofeventdetails);
		initTitleIcon("报名名单", 1, 0, 0);
		id = getIntent().getStringExtra("id");
		init();
		getData();
	}

	private void init() {
		lv_activitydetial = (GridView) findViewById(R.id.lv_activitydetial);
		pull = (AbPullToRefreshView) findViewById(R.id.activity_listofeventdetails_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		adapter = new AllStudentAdapter(self, list);
		lv_activitydetial.setAdapter(adapter);
	}

	private void getData() {
		// baseMap is shared through the base class, so it is cleared first to drop keys left from
		// an earlier request.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		baseMap.put("page", page + "");
		baseMap.put("pagesize", "20");
		HttpSender sender = new HttpSender("http://www.musicapp.example/app/activity/applylist", "报名名单", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info, int status) {
						super.doSuccess(pull);
						HttpBaseList<getTeacher> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<getTeacher>>() {}.getType());
						List<getTeacher> finallist = temp.getList();
						// page advances even when the reply is empty, so a later footer pull asks
						// for the page after that one.
						page++;
						if (finallist != null && finallist.size() > 0) {
							list.addAll(finallist);
						} else {
							toast("没有数据了");
						}
						adapter.notifyDataSetChanged();
					}
				});
		sender.setContext(self);
		sender.send();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		page = 1;
		// The list is emptied and the grid redrawn before the request goes out, so old rows
		// disappear at once and page 1 is not appended after them.
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getData();
	}
}
