/*
 * Shows a discussion list for the id from the Intent, 20 posts per request, with pull-down refresh
 * and pull-up loading. Tapping an item opens the post details, and the title action opens a
 * new-post screen. page is raised in onFooterLoad before the request, and onHeaderRefresh clears
 * the list and resets page to 1. discussion appends each non-empty page to discussList, the list
 * behind CommentAdapter. It ends both refresh indicators whatever the result size.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.CommentAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

//教室讨论区
public class TeacherDiscussAct extends BaseActivity implements View.OnClickListener,AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener{
	//适配器
	private CommentAdapter adapter;
	//讨论区控件
	private ListView lv;
	//讨论区集合
	private List<Blogd> discussList=new ArrayList<Blogd>();
	//刷新
	private AbPullToRefreshView activity_discuss;
	//页数
	private int page =1;
	//id
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_discuss);
		// type only decides whether the title bar is set up: 2 and 3 give the same title, and any
		// other value skips initTitleIcon.
		int type = getIntent().getIntExtra("type", 0);
		id = getIntent().getStringExtra("id");
		System.out.println("----------"+type);
		if (type==2) {
			initTitleIcon("讨论区", 1, 0, 1);
		}
		else if(type==3){
			initTitleIcon("讨论区", 1, 0, 1);
		}
		findView();
		discussion();
	}

	private void findView() {
		lv = (ListView) findViewById(R.id.activity_teacher_discuss_lv);
		adapter = new CommentAdapter(this, discussList, R.layout.adapter_comments);
		lv.setAdapter(adapter);
		//刷新
		activity_discuss = (AbPullToRefreshView) findViewById(R.id.activity_discuss);
		activity_discuss.setOnFooterLoadListener(this);
		activity_discuss.setOnHeaderRefreshListener(this);
		//点击item跳转到详情
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				//跳转到详情
				Intent intent = new Intent(self, PlazaMusicDetailsActivity.class);
				// Both the post id and its type go to the detail screen, taken from the tapped
				// row's Blogd.
				intent.putExtra("id", discussList.get(position).getId());
				intent.putExtra("type", discussList.get(position).getType());
				startActivity(intent);
			}
		});
		// onClick ignores which view was clicked and always opens the post screen, so this title
		// action is its only trigger here.
		add.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		//跳转到发帖
		Intent intent = new Intent(self, DiscussPostAct.class);
		startActivity(intent);
	}
	
	/**
	 * 讨论区
	 */
	private void discussion() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		baseMap.put("page", page+"");
		baseMap.put("pagesize", "20");
		HttpSender family = new HttpSender("http://www.lessons.example/classroom/discuss", "讨论区", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info,
					int status) {
				HttpBaseList<Blogd> temp = (HttpBaseList<Blogd>) gsonUtil.getInstance().json2List(data, 
						new TypeToken<HttpBaseList<Blogd>>(){}.getType());
				List<Blogd> list = temp.getList();
				// A null or empty list only stops the indicators, and nothing is appended.
				if (list==null||list.size()==0) {
					activity_discuss.onFooterLoadFinish();
					activity_discuss.onHeaderRefreshFinish();
				}else{
					discussList.addAll(list);
					activity_discuss.onFooterLoadFinish();
					activity_discuss.onHeaderRefreshFinish();
				}
				// The adapter redraws on every response, including right after a refresh has
				// cleared discussList.
				adapter.notifyDataSetChanged();
			}
		});
		family.setContext(self);
		family.send(uurl.get);
	}
	/**
	 * 刷新
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Refresh clears the list locally and resets page to 1 before requesting, so the first
		// page replaces the old rows.
		discussList.clear();
		adapter.notifyDataSetChanged();
		page=1;
		discussion();
	}
	/**
	 * 加载更多
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// page is raised before the request. After the first load page is 1, so the first pull-up
		// asks for 2.
		page++;
		discussion();
	}
	
}
