/*
 * Shows the notices of one activity in a ListView and opens the screen that publishes a new one.
 * The activity id arrives as the "id" Intent extra. It is used both as the aid request field and
 * as the extra passed to PublishNoticeActivity. onCreate only builds the views and the adapter.
 * The load runs in onResume, so it happens on first display and again on every return, and each
 * time it replaces the list contents.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdevex.haoqinsheng.Adapter.ActivityDetailNoticeAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Notice;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailNoticeActivity extends BaseActivity {
	private ListView  lv_activity_detail_notice;
	private List<Object> list = new ArrayList<Object>();
	private ActivityDetailNoticeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail_notice);
		initTitleIcon("活动详情公告", 1, 0, 0);
		initTitleText("","发布公告");
		init();
	}
	private void init(){
		lv_activity_detail_notice = (ListView)findViewById(R.id.lv_activity_detail_notice);
		adapter = new ActivityDetailNoticeAdapter(this, list, R.layout.adapter_event_notice);
		lv_activity_detail_notice.setAdapter(adapter);
		findViewById(R.id.app_add_click).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ActivityDetailNoticeActivity.this, PublishNoticeActivity.class);
				intent.putExtra("id", getIntent().getStringExtra("id"));
				startActivity(intent);
			}
		});
	}

	// 回到这里时重新加载，刚发布的公告就会显示
	@Override
	protected void onResume() {
		super.onResume();
		// baseMap belongs to BaseActivity and is reused across requests, so it is cleared first so
		// that only the five keys below are sent.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("aid", getIntent().getStringExtra("id"));
		baseMap.put("page", "1");
		// Only page 1, with up to 50 items, is requested, and no later page is fetched here.
		baseMap.put("pagesize", "50");
		HttpSender sender = new HttpSender(uurl.competition_notice, "活动公告", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				HttpBaseList<Notice> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<Notice>>() {}.getType());
				// Clearing before addAll makes each reload replace the shown notices instead of
				// appending duplicates.
				list.clear();
				list.addAll(temp.getList());
				adapter.notifyDataSetChanged();
			}
		});
		sender.setContext(self);
		sender.send(uurl.get);
	}
	
}
