/*
 * Lists, in a grid, the activities the signed-in user has published, 16 per page, and opens the
 * detail screen for a tapped one by passing its id as the "id" extra. onCreateView inflates the
 * layout, installs the tap and pull listeners, creates the adapter over the shared list and
 * requests page 1. Each successful response appends its items and advances page. A header pull
 * resets to page 1 and clears the list first, and a footer pull fetches the next page.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.EventAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Competition;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发布的活动，点击进入活动详情（公告、报名名单、评论、总结）
 */
public class PublishactivityFragment extends BaseFragment {

	private View mView;
	private GridView gv_activity;
	private EventAdapter adapter;
	/**
	 * Backing list handed to EventAdapter. Grid positions match indexes here, and the tap handler
	 * relies on that.
	 */
	private List<Competition> list = new ArrayList<Competition>();

	private AbPullToRefreshView pull;
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.publishactivity_fragment,container, false);
		gv_activity = (GridView) mView.findViewById(R.id.gv_activity);
		pull = (AbPullToRefreshView) mView.findViewById(R.id.gv_activity_pull);
		gv_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(activity, MyfActivityDetailsActivity.class);
				// arg2 is the tapped position, used directly as an index into list.
				intent.putExtra("id", list.get(arg2).getId());
				startActivity(intent);
			}
		});
		// These listeners refer to adapter, which is assigned further down; they run only on later
		// user pulls, by which time onCreateView has set it.
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				page=1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				getData();
			}
		});
		// Created before getData, so the response handler always has an adapter to notify.
		adapter = new EventAdapter(activity, list, R.layout.adapter_event);
		gv_activity.setAdapter(adapter);
		getData();
		return mView;
	}

	/**
	 * 我发布的
	 */
	private void getData() {
		// A fresh map on every call, so no keys carry over from an earlier request.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());
		map.put("key", "");
		map.put("page",page+ "");
		map.put("pagesize", "16");
		HttpSender sender = new HttpSender(uurl.myactivity, "我发布的活动", map,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,int status) {
						super.doSuccess(pull);
						HttpBaseList<Competition> temp = gsonUtil.getInstance().json2List(data,new TypeToken<HttpBaseList<Competition>>() {}.getType());
						List<Competition> finalList = temp.getList();
						// page advances even when nothing came back, so the next footer pull moves
						// past the empty page.
						page++;
						if (finalList != null && finalList.size() > 0) {
							list.addAll(finalList);
						} else {
							toast("没有数据了");
						}
						adapter.notifyDataSetChanged();
					}
				});
		sender.setContext(getActivity());
		// Unlike the other screens here, this request passes uurl.post to send.
		sender.send(uurl.post);
	}

}
