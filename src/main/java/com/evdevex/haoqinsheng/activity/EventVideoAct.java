/*
 * Shows a grid of videos for the id passed in the intent, loaded 20 per page, and opens
 * VideoPlayAc with the tapped item's video URL. findView must run before getService, because the
 * response callback notifies the adapter it creates. Only onCreate calls getService, so only the
 * first page is requested.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.ActivityVideoAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.ActivityVideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.VideoPlayAc;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class EventVideoAct extends BaseActivity {
	ActivityVideoAdapter adapter;
	String id;
	private GridView lv;
	/**
	 * Shared by the adapter and the loader; the click position indexes it directly.
	 */
	List<ActivityVideo> list = new ArrayList<ActivityVideo>();
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_video);
		initTitleIcon("活动视频", 1, 0, 0);
		initTitleText("", "");
		id = getIntent().getStringExtra("id");
		findView();
		getService();
	}

	private void findView() {
		lv = (GridView) findViewById(R.id.activity_event_video_lv);
		adapter = new ActivityVideoAdapter(this, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				Intent intent = new Intent(self, VideoPlayAc.class);
				intent.putExtra("url", list.get(position).getVideo());
				startActivity(intent);
			}
		});
	}

	private void getService() {
		// baseMap is inherited and shared, so it is cleared to drop keys left by any earlier
		// request.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		baseMap.put("page", page + "");
		baseMap.put("pagesize", "20");
		HttpSender sender = new HttpSender("http://www.app-host.example/app/activity/activityvideo", "活动视频", baseMap,
				new MyOnHttpResListener() {

			@Override
			public void doSuccess(String data, String name, String info, int status) {
				HttpBaseList<ActivityVideo> list_bean = (HttpBaseList<ActivityVideo>) gsonUtil.getInstance().json2List(data,
						new TypeToken<HttpBaseList<ActivityVideo>>() {
						}.getType());
				// A null response, a null list and an empty list are handled alike; the toast says
				// there is no data at all on page 1 and that there is no more data on later pages.
				if (list_bean == null || list_bean.getList() == null || list_bean.getList().size() == 0) {
					toast((page == 1) ? "暂无数据" : "已无更多数据");
					adapter.notifyDataSetChanged();
				} else {
					// Page advances only when rows arrive, unlike in EventNoticeAct.
					page++;
					list.addAll(list_bean.getList());
				}
				adapter.notifyDataSetChanged();
			}
		});
		sender.setContext(page == 1 ? this : null);
		sender.send();
	}
}
