/*
 * Lists rental offers for one classroom, whose id comes in the launching intent, and opens
 * LeaseDetailsAc for a tapped row. roomrent() sends that id with the current page and appends the
 * returned rows to rentlist, the list the adapter shows. A header refresh clears the list and
 * starts again from page 1. A footer load advances page first and then fetches.
 */
package com.evdevex.haoqinsheng.activity.musicclassroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.RentRoomAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.getRoomRent;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PainoroomrentActivity extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener,
		AbPullToRefreshView.OnHeaderRefreshListener {

	private ListView lv_rentroom;
	private AbPullToRefreshView activity_rentroom;
	private RentRoomAdapter adapter;
	/**
	 * Shared with the adapter, so rows are added and cleared in place, each change followed by
	 * notifyDataSetChanged.
	 */
	private List<getRoomRent> rentlist = new ArrayList<getRoomRent>();
	private String id;
	/**
	 * Advanced in onFooterLoad before the request rather than after a reply, so a failed or empty
	 * load still moves on to the next page.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_painoroomrent);
		initTitleIcon("琴房租赁", 1, 0, 0);
		initTitleText("", "");
		id = getIntent().getStringExtra("id");
		lv_rentroom = (ListView) findViewById(R.id.lv_rentroom);
		activity_rentroom = (AbPullToRefreshView) findViewById(R.id.activity_rentroom);
		activity_rentroom.setOnHeaderRefreshListener(this);
		activity_rentroom.setOnFooterLoadListener(this);
		adapter = new RentRoomAdapter(this, rentlist);
		lv_rentroom.setAdapter(adapter);
		lv_rentroom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				Intent intent = new Intent(self, LeaseDetailsAc.class);
				intent.putExtra("id", rentlist.get(position).getId());
				startActivity(intent);
			}
		});
		roomrent();
	}

	private void roomrent() {
		// baseMap is cleared before it is filled, so keys from an earlier request on this screen
		// do not linger.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		baseMap.put("page", page + "");
		baseMap.put("pagesize", "20");
		HttpSender sender = new HttpSender("http://www.server.example/app/classroom/rent", "教室琴房租赁", baseMap,
				new MyOnHttpResListener() {

			@Override
			public void doSuccess(String t, String method, String message, int status) {
				HttpBaseList<getRoomRent> temp = gsonUtil.getInstance().json2List(t,
						new TypeToken<HttpBaseList<getRoomRent>>() {
						}.getType());
				List<getRoomRent> list = temp.getList();
				// Both branches notify the adapter and stop both spinners; an empty page only
				// means nothing was appended, and no message is shown.
				if (list.size() != 0) {
					rentlist.addAll(list);
					adapter.notifyDataSetChanged();
					activity_rentroom.onFooterLoadFinish();
					activity_rentroom.onHeaderRefreshFinish();
				} else {
					adapter.notifyDataSetChanged();
					activity_rentroom.onFooterLoadFinish();
					activity_rentroom.onHeaderRefreshFinish();
				}

			}
		});
		sender.send(uurl.get);
		sender.setContext(self);

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		rentlist.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		roomrent();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// For example, the screen opens on page 1, and each pull-up then requests page 2, 3 and so
		// on.
		page++;
		roomrent();
	}
}
