/*
 * Lists the user's published courses in a pull-to-refresh ListView, fifteen per page. findview
 * wires the views and loads the first page. A header pull, or a return from the publish screen,
 * runs cliel to reset to page 1, empty the list and reload, while a footer pull requests the next
 * page. getData's success callback appends parsed items to the list the adapter shares and
 * advances page. Tapping a row opens CourseDeails with that row's id.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.MycenterRoomadapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.CenterManage;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.CourseDeails;
import com.evdevex.haoqinsheng.activity.PostCourseAct;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 我发布的课程（编辑、删除在MycenterRoomadapter里，发布打开PostCourseAct）
public class MyRoomcenterfabuFragment extends BaseFragment {
	private View view;
	private ListView listview;
	/**
	 * The same list instance is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged, never reassigned.
	 */
	private List<CenterManage> list = new ArrayList<CenterManage>();
	private MycenterRoomadapter adapter;
	/**
	 * Next page to request; starts at 1 and is bumped after each successful reply.
	 */
	private int page = 1;
	private AbPullToRefreshView pull;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_roomcenter_fabu, container,
				false);
		findview();
		return view;
	}

	private void findview() {
		listview = (ListView) view
				.findViewById(R.id.list_fragment_centeroom_all);
		pull = (AbPullToRefreshView) view
				.findViewById(R.id.list_fragment_centeroom_all_pull);
		// 设置下拉刷新
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				cliel();
			}
		});
		// 设置加载更多
		pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				getData();
			}
		});
		adapter = new MycenterRoomadapter(activity, list,
				R.layout.adapter_mycenteroom_item);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent mIntent = new Intent(activity, CourseDeails.class);
				// arg2 is the tapped row's position and indexes list directly.
				mIntent.putExtra("id", list.get(arg2).getId());
				mIntent.putExtra("type", "center");
				startActivity(mIntent);
			}
		});
		// 发布课程
		view.findViewById(R.id.fragment_roomcenter_fabu_add).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, PostCourseAct.class);
						startActivityForResult(intent, 121);
					}
				});
		getData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 whatever the request or result code, so the list reflects a course
		// just posted.
		cliel();
	}

	public void cliel() {
		// The list is cleared and the adapter notified before the request, so stale rows vanish
		// while the new page loads.
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());
		// Sent as text, e.g. page 3 becomes "3".
		map.put("page", page + "");
		map.put("pagesize", "15");
		HttpSender sender = new HttpSender(
				"http://www.app-host.example/app/centre/mycourse", "我发布的课程", map,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String result,
							String message, int code) {
						super.doSuccess(pull);
						// page advances on every success, even when the reply is empty, so the
						// next footer pull asks for the page after it.
						page++;
						HttpBaseList<CenterManage> temp = gsonUtil
								.getInstance()
								.json2List(
										data,
										new TypeToken<HttpBaseList<CenterManage>>() {
										}.getType());
						List<CenterManage> finallist = temp.getList();
						// A null or empty list only shows the no-data toast, and existing rows
						// stay.
						if (null != finallist && finallist.size() > 0) {
							list.addAll(finallist);
						} else {
							toast("没有数据");
						}
						// Notified in both branches, so an earlier clear is shown even when
						// nothing came back.
						adapter.notifyDataSetChanged();
					}
				});
		sender.setContext(activity);
		sender.send();
	}
}
