/*
 * Lists CenterRoom records from the centre getroom endpoint, requested with the user's uid and
 * token, fifteen per page, in a pull-to-refresh list. A tap opens LeaseDetailsAc with the tapped
 * record's id. View setup wires pull-down to reset and reload and pull-up to fetch the next page,
 * then makes the first request. The page counter and the list are shared by the listeners and the
 * response callback. The adapter gets that same list object, so the list is only mutated in place
 * and then notified.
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
import com.evdevex.haoqinsheng.Adapter.MycenterroomRentadapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.CenterRoom;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.musicclassroom.LeaseDetailsAc;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 中心出租课室
public class MyRoomcenterrentFragment extends BaseFragment {
	private View view;
	private ListView listview;
	private List<CenterRoom> list = new ArrayList<CenterRoom>();
	private MycenterroomRentadapter adapter;
	private int page = 1;
	private AbPullToRefreshView pull;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_centeroom_rent, container,
				false);

		findview();
		return view;
	}

	private void findview() {
		listview = (ListView) view.findViewById(R.id.list_centeroom_rent_my);
		pull = (AbPullToRefreshView) view
				.findViewById(R.id.list_centeroom_rent_my_pull);
		// 设置下拉刷新
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				page = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		// 设置加载更多
		pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				getData();
			}
		});
		// The fragment object, and with it page and list, can outlive its view; resetting here
		// stops a recreated view from appending page 1 after rows it already holds.
		page = 1;
		list.clear();
		adapter = new MycenterroomRentadapter(activity, list,
				R.layout.adapter_mycenter_rent_item);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(activity, LeaseDetailsAc.class);
				// The click position indexes list directly, so it has to match the row order the
				// adapter shows.
				intent.putExtra("id", list.get(arg2).getId());
				startActivity(intent);
			}
		});
		getData();
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());
		// Only identity and paging are sent; the first load carries page 1 and pagesize 15.
		map.put("page", page + "");
		map.put("pagesize", "15");
		HttpSender sender = new HttpSender(
				"http://www.app-host.example/app/centre/getroom", "", map,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String result,
							String message, int code) {
						 super.doSuccess(pull);
						 // Advanced before parsing, so a reply with no rows still moves to the
						 // next page: after page 2 comes back empty, the next pull-up asks for
						 // page 3.
						 page ++;
						HttpBaseList<CenterRoom> temp = gsonUtil
								.getInstance()
								.json2List(
										data,
										new TypeToken<HttpBaseList<CenterRoom>>() {
										}.getType());
						final List<CenterRoom> finallist = temp.getList();
						if (null != finallist && finallist.size() > 0) {
							  list.addAll(finallist);
						} else {
							 toast("没有数据");
						}
						adapter.notifyDataSetChanged();
					}					
					
				});
		sender.setContext(activity);
		sender.send();
	}
}
