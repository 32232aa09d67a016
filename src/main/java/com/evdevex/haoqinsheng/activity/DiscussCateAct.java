/*
 * Lists the threads of one channel, whose id arrives as the id extra, with paging and three filter
 * menus. getData sends the channel id, the type, dataline and orderby filters and the page number,
 * then appends the results to discussList and advances page. A header pull resets to page 1 and
 * clears the list first; a footer pull fetches the next page. getCateList loads the filter choices
 * and builds one popup per radio button; picking an entry stores its id in the matching filter
 * field and reloads from page one.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.TeacherDiscussAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.DiscussTypess_entity;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.getaDiscuss;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论区的列表(有标签)
 */
public class DiscussCateAct extends BaseActivity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	/**
	 * Filter ids sent with every list request; they stay null until an entry is picked in the
	 * matching popup.
	 */
	private String type,dataline,orderby;
	private String cid;//频道ID
	private ListView lv;
	private TeacherDiscussAdapter adapter;
	/**
	 * Grows one page at a time and is cleared only in onHeaderRefresh.
	 */
	private List<getaDiscuss> discussList = new ArrayList<getaDiscuss>();
	private NormalPopuWindow popu1,popu2,popu3;
	private View view;
	private RadioButton button1,button2,button3;
	private AbPullToRefreshView activity_discuss;
	/**
	 * Next page to request, starting at 1 and incremented after each successful response.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_discuss);
		initTitleIcon("讨论专区列表", 1, 0,1);
		// Set from the id extra that DiscussAct puts on a tapped subcategory.
		cid = getIntent().getStringExtra("id");
		findView();
	}

	private void findView() {
		lv = (ListView) findViewById(R.id.activity_teacher_discuss_lv);
		adapter = new TeacherDiscussAdapter(this,discussList);
		lv.setAdapter(adapter);
		activity_discuss = (AbPullToRefreshView) findViewById(R.id.activity_discuss);
		activity_discuss.setOnFooterLoadListener(this);
		activity_discuss.setOnHeaderRefreshListener(this);
		button1 = (RadioButton) findViewById(R.id.activity_teacherdiscuss_radiobutton1);
		button1.setOnClickListener(this);
		button2 = (RadioButton) findViewById(R.id.activity_teacherdiscuss_radiobutton2);
		button2.setOnClickListener(this);
		button3 = (RadioButton) findViewById(R.id.activity_teacherdiscuss_radiobutton3);
		button3.setOnClickListener(this);
		// The radio group is the anchor view passed to all three popups.
		view=findViewById(R.id.activity_teacherdiscuss_radiogroup);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(DiscussCateAct.this,DiscussDetailsAct.class);
				intent.putExtra("url", "http://www.music-forum.example/"+discussList.get(position).getUrl());
				intent.putExtra("pid", discussList.get(position).getId());
				intent.putExtra("cid", discussList.get(position).getCid());
				startActivity(intent);
			}
		});
		add.setOnClickListener(this);
		// Both requests use the shared baseMap, and each one clears and refills it before building
		// its sender.
		getData();
		getCateList();
	}

	private void getData() {
		// Cleared first so keys left by getCateList or an earlier call do not carry into this
		// request.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("cid", cid);
		baseMap.put("type", type);
		baseMap.put("dataline", dataline);
		baseMap.put("orderby", orderby);
		baseMap.put("page", page+"");
		// Page size is fixed at 20.
		baseMap.put("pagesize", 20+"");
		HttpSender sender = new HttpSender("http://www.music-forum.example/app/forum/bbslist", "讨论区", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String T, String method, String C_Message,
					int C_Code) {
				super.doSuccess(activity_discuss);
				// page advances before the result is checked, so it also moves past a page that
				// comes back empty.
				page ++;
				
				// The TypeToken carries the full generic type to Gson; the cast only restores it
				// for the compiler.
				HttpBaseList<getaDiscuss> temp = (HttpBaseList<getaDiscuss>) gsonUtil.getInstance().json2List(
						T, new TypeToken<HttpBaseList<getaDiscuss>>(){}.getType());
				List<getaDiscuss> list=temp.getList();
				// page has already been advanced, so the first page is page == 2 here
				if(list == null || list.size() == 0)
					toast(page==2?"暂无数据":"没有跟多数据了");
				else
					discussList.addAll(list);
				// Notified even when nothing was added, so a list cleared by a refresh is redrawn
				// empty.
				adapter.notifyDataSetChanged();
			}
		});
		sender.send(uurl.get);
		sender.setContext(this);
	}
	
	private void getCateList(){	
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		HttpSender sender=new HttpSender("http://www.music-forum.example/app/forum/typess", "删选", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String T, String method, String C_Message,
					int C_Code) {
				DiscussTypess_entity get=gsonUtil.getInstance().json2Bean(T, DiscussTypess_entity.class);
				final List<IdAndName> list1=get.getType();
				// An all entry with a blank id is appended last, so choosing it sends an empty
				// type.
				list1.add(new IdAndName("", "全部"));
				final List<IdAndName> list2=get.getDataline();
				final List<IdAndName> list3=get.getOrderby();
				// The popups show names only, and the position a click returns indexes back into
				// the same IdAndName list because getStringList keeps the order.
				final List<String> strs1=getStringList(list1);
				final List<String> strs2=getStringList(list2);			
				final List<String> strs3=getStringList(list3);
				//开始赋值
				popu1=new NormalPopuWindow(DiscussCateAct.this, strs1, view);
				popu2=new NormalPopuWindow(DiscussCateAct.this, strs2, view);
				popu3=new NormalPopuWindow(DiscussCateAct.this, strs3, view);
				
				popu1.setOnItemClickBack(new com.evdevex.haoqinsheng.View.NormalPopuWindow.OnItemClickBack() {
					@Override
					public void OnClick(int position) {
						// Label the button with the choice, close the popup, store the id, then
						// reload from page 1 with the new filter.
						button1.setText(list1.get(position).getName());
						popu1.dismisss();
						type=list1.get(position).getId();
						onHeaderRefresh(activity_discuss);
					}
				});
				popu2.setOnItemClickBack(new com.evdevex.haoqinsheng.View.NormalPopuWindow.OnItemClickBack() {
					@Override
					public void OnClick(int position) {
						button2.setText(list2.get(position).getName());
						popu2.dismisss();
						dataline=list2.get(position).getId();
						onHeaderRefresh(activity_discuss);
					}
				});
				popu3.setOnItemClickBack(new com.evdevex.haoqinsheng.View.NormalPopuWindow.OnItemClickBack() {
					@Override
					public void OnClick(int position) {
						button3.setText(list3.get(position).getName());
						popu3.dismisss();
						orderby=list3.get(position).getId();
						onHeaderRefresh(activity_discuss);
					}
				});
				
				
				
			}	
		});
		sender.setContext(this);
		sender.send();			
	}
	
	//转化为string列表
	private List<String> getStringList(List<IdAndName> finallist){
		// Names are added in list order, so position i here matches item i of the source list.
		List<String> strs= new ArrayList<String>();
		for(IdAndName item:finallist){
			strs.add(item.getName());
		}
		return strs;
	}
	

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Requests whatever page the last success advanced to, appending to the current list.
		getData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting the page and clearing before the fetch makes the next response start a fresh
		// list; notifying right away removes the old rows while the request runs.
		page = 1;
		discussList.clear();	
		adapter.notifyDataSetChanged();
		getData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_teacherdiscuss_radiobutton1:
			// Each popup is null until the getCateList response builds it, so earlier taps are
			// ignored.
			if(popu1!=null)	popu1.show();
			break;
		case R.id.activity_teacherdiscuss_radiobutton2:
			if(popu2!=null)	popu2.show();
			break;
		case R.id.activity_teacherdiscuss_radiobutton3:
			if(popu3!=null)	popu3.show();
			break;
		case R.id.app_add_click:
			Intent intent = new Intent(this, DiscussPostAct.class);
			startActivity(intent);
			break;
		}
	}
}
