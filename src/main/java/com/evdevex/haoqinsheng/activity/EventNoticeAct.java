/*
 * Shows a paged list of notices in one of four modes chosen by the "event_audition" intent extra.
 * The mode sets the title, the adapter layout, the item-click action and which endpoint supplies
 * rows. onCreate sets openDetails before calling findView, because findView reads it to build the
 * adapter and the click handler. Pull-down refresh resets page to 1 and empties the shared list
 * before reloading, while pull-up loads the next page. Both loaders append to the one list the
 * adapter shows and advance page after every successful response.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.EventNoticeAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Notice;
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
 * 比赛公告
 * 
 */
public class EventNoticeAct extends BaseActivity {
	private ListView lv;
	private AbPullToRefreshView pull;
	private EventNoticeAdapter adapter;
	/**
	 * Read from the intent in onCreate and compared with equals directly, so the launching intent
	 * must carry this extra.
	 */
	private String event_audition = "";
	/**
	 * Next page to request, starting at 1; getData and requestMessageInfo both read it and both
	 * advance it on success.
	 */
	private int page = 1;
	private List<Notice> list = new ArrayList<Notice>();
	/**
	 * Stays 0 unless onCreate sets 17 (modes "my" and the fallback) or 34 (mode "personal"); it
	 * must be set before findView runs.
	 */
	private int openDetails = 0;// 点击打开界面
	private String aid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_notice);
		event_audition = getIntent().getStringExtra("event_audition");
		aid = getIntent().getStringExtra("aid");
		// "event" and "personal" load notices through getData, "my" loads messages through
		// requestMessageInfo, and any other value falls through to the last branch.
		if (event_audition.equals("event")) {
			initTitleIcon("活动公告", 1, 0, 0);
			findView();
			getData();
		} else if (event_audition.equals("my")) {
			initTitleIcon("通知", 1, 0, 0);
			// Set before findView so the message layout and the URL-opening click handler are the
			// ones installed.
			openDetails = 17;
			findView();
			requestMessageInfo();
		} else if (event_audition.equals("personal")) {
			openDetails = 34;
			findView();
			initTitleIcon("活动公告", 1, 0, 0);
			initTitleText("", "发布公告");
			getData();
			add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});
		} else {
			initTitleIcon("比赛公告", 1, 0, 0);
			openDetails = 17;
			findView();
			getData();
		}
	}

	private void findView() {
		lv = (ListView) findViewById(R.id.activity_event_notice_lv);
		pull = (AbPullToRefreshView) findViewById(R.id.activity_event_notice_lv_pull);
		adapter = new EventNoticeAdapter(this, list, R.layout.adapter_event_notice);
		// With 17, rows use the message layout and a tap opens the notice's URL. With 34, rows use
		// the default layout plus the flag and a tap opens the notice's content. Otherwise rows
		// use the default layout and taps do nothing.
		switch (openDetails) {
		case 17:
			adapter = new EventNoticeAdapter(this, list, R.layout.adapter_event_notice_message, openDetails);
			break;
		case 34:
			adapter = new EventNoticeAdapter(this, list, R.layout.adapter_event_notice, openDetails);
			break;
		default:
			adapter = new EventNoticeAdapter(this, list, R.layout.adapter_event_notice);
			break;
		}
		lv.setAdapter(adapter);
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView pullView) {
				// Emptying the list before the request keeps a fresh page 1 from being appended
				// after stale rows.
				page = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				if (event_audition.equals("my")) {
					requestMessageInfo();
				} else {
					getData();
				}
			}
		});
		pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView pullView) {
				// Load-more keeps the current page, which already points past the last page that
				// succeeded.
				if (event_audition.equals("my")) {
					requestMessageInfo();
				} else {
					getData();
				}
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
				// Both cases pass a string under "url" to AuditionDetailsAct, but mode 34 sends
				// the notice's content instead of its URL.
				switch (openDetails) {
				case 17:
					Intent intent = new Intent(self, AuditionDetailsAct.class);
					intent.putExtra("url", list.get(position).getUrl());
					startActivity(intent);
					break;
				case 34:
					Intent intent1 = new Intent(self, AuditionDetailsAct.class);
					intent1.putExtra("url", list.get(position).getContent());
					startActivity(intent1);
					break;
				default:
					break;
				}
			}
		});

	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", user.getUid());
		map.put("token", user.getToken());
		// Limits the notices to the aid taken from the intent; pagesize is fixed at 15.
		map.put("aid", aid);
		map.put("page", page + "");
		map.put("pagesize", "15");
		HttpSender sender = new HttpSender("http://www.app-host.example/app/competition/notice", "比赛公告", map,
				new MyOnHttpResListener() {

			@Override
			public void doSuccess(String data, String name, String info, int status) {
				// The pull view is handed to the listener first, and doFailure does the same, so
				// this handling runs whether or not the request succeeds.
				super.doSuccess(pull);
				HttpBaseList<Notice> temp = (HttpBaseList<Notice>) gsonUtil.getInstance().json2List(data,
						new TypeToken<HttpBaseList<Notice>>() {
						}.getType());
				List<Notice> finallist = temp.getList();
				// Page advances even when the response holds no rows, so after page 3 comes back
				// empty the next load-more asks for page 4.
				page++;
				if (finallist != null && finallist.size() > 0) {
					list.addAll(finallist);
				} else {
					toast("没有数据了");
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void doFailure(String data, String name, String info, int status) {
				super.doFailure(data, name, info, status);
				super.doSuccess(pull);
			}
		});
		// Only page 1 (a first load or a refresh) gives the sender this activity as context;
		// load-more passes null.
		sender.setContext(page == 1 ? this : null);
		sender.send(uurl.get);
	}

	/**
	 * 通知
	 */
	private void requestMessageInfo() {
		// Same flow as getData against the message endpoint, without aid.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", user.getUid());
		map.put("token", user.getToken());
		map.put("page", page + "");
		map.put("pagesize", "15");
		HttpSender sender = new HttpSender("http://www.app-host.example/app/message/inform", "通知", map,
				new MyOnHttpResListener() {

			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(pull);
				HttpBaseList<Notice> temp = (HttpBaseList<Notice>) gsonUtil.getInstance().json2List(data,
						new TypeToken<HttpBaseList<Notice>>() {
						}.getType());
				List<Notice> finallist = temp.getList();
				page++;
				if (finallist != null && finallist.size() > 0) {
					list.addAll(finallist);
				} else {
					toast("没有数据了");
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void doFailure(String data, String name, String info, int status) {
				super.doFailure(data, name, info, status);
				super.doSuccess(pull);
			}
		});
		sender.setContext(page == 1 ? this : null);
		sender.send(uurl.get);
	}

}
