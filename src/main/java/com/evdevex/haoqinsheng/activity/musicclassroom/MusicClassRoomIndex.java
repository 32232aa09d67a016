/*
 * Shows a paged list of music classrooms that can be narrowed by province and city, sorted by time
 * or by comments, or filtered by a search keyword. Creating the screen, changing a filter and
 * pulling to refresh all clear classroomlist, reset page to 1 and call classroom(), which sends
 * the current filters. A footer load calls classroom() with page left as it is. Replies are
 * appended to the list the adapter shows, and reqSeq makes sure only the newest request's reply is
 * used.
 */
package com.evdevex.haoqinsheng.activity.musicclassroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.MusicClassroomAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.getclassroom;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AreaPopuWindows;
import com.evdevex.haoqinsheng.activity.SearchAct;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicClassRoomIndex extends BaseActivity implements View.OnClickListener,
		AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
	private ListView lv_rooms;
	private TextView button1, button2;
	private AreaPopuWindows popu;
	private AbPullToRefreshView activity_classroom;
	private MusicClassroomAdapter adapter;
	/**
	 * This is the same list object given to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<getclassroom> classroomlist = new ArrayList<getclassroom>();;
	/**
	 * Next page to request. Every reset sets it back to 1, and only the success callback advances
	 * it, so a footer load just repeats classroom() with the current value.
	 */
	private int page = 1;
	/**
	 * Counts classroom() calls; a reply whose captured number no longer equals it belongs to an
	 * older query and is dropped.
	 */
	private int reqSeq = 0;
	/**
	 * order starts empty, so the first sort click sets it to "time"; city and provice stay null
	 * until an area is picked or a search sets them to empty strings.
	 */
	private String order = "", city, provice, search = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_class_room_index);
		initTitleIcon("音乐教室", 1, 0, 0);
		initTitleText("", "搜索");
		findView();

		classroom();
	}

	private void findView() {
		lv_rooms = (ListView) findViewById(R.id.lv_rooms);
		button1 = (TextView) findViewById(R.id.activity_music_class_room_button1);
		button2 = (TextView) findViewById(R.id.activity_music_class_room_button2);
		activity_classroom = (AbPullToRefreshView) findViewById(R.id.activity_classroom);
		activity_classroom.setOnFooterLoadListener(this);
		activity_classroom.setOnHeaderRefreshListener(this);
		findViewById(R.id.activity_music_class_room_button1_ll).setOnClickListener(this);
		findViewById(R.id.activity_music_class_room_button2_ll).setOnClickListener(this);
		adapter = new MusicClassroomAdapter(this, classroomlist);
		lv_rooms.setAdapter(adapter);
		lv_rooms.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				Intent intent = new Intent(MusicClassRoomIndex.this, ClassroomDetialActivity.class);
				// position indexes classroomlist directly, which matches the adapter's rows
				// because both share the list.
				intent.putExtra("id", classroomlist.get(position).getId());
				intent.putExtra("uid", classroomlist.get(position).getUid());
				startActivity(intent);

			}
		});
		popu = new AreaPopuWindows(this, lv_rooms, button1);
		popu.setListener(new AreaPopuWindows.OnDismissBackListener() {

			@Override
			public void dismiss(String str) {
				// The popup's string is split on commas, and the first two parts become province
				// and city, so it needs at least one comma or areas[1] throws.
				String areas[] = str.split(",");
				provice = areas[0];
				city = areas[1];
				button1.setText(provice + "," + city);
				classroomlist.clear();
				adapter.notifyDataSetChanged();
				// Picking an area drops any search keyword, just as a search clears the area in
				// onActivityResult, so the two filters replace each other.
				search = "";
				page = 1;
				classroom();
			}
		});

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MusicClassRoomIndex.this, SearchAct.class);
				// Request code 1 pairs with onActivityResult, which acts only on result code 2.
				startActivityForResult(intent, 1);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_music_class_room_button1_ll:
			if (popu.getPopu().isShowing()) {
				popu.getPopu().dismiss();
			} else {
				// Opening the popup dims the list to 30% opacity and swaps the arrow icon; nothing
				// in this method restores them when the popup closes.
				popu.getPopu().showAsDropDown(v);
				lv_rooms.setAlpha((float) 0.3);
				button1.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.icon_downon), null);
			}
			break;
		case R.id.activity_music_class_room_button2_ll:
			// Toggles the sort order: "" or "comm" becomes "time", and "time" becomes "comm", so
			// successive clicks go "" → "time" → "comm" → "time".
			order = order.equals("time") ? "comm" : "time";
			button2.setText(order.equals("time") ? "时间排序" : "评论排序");
			classroomlist.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			classroom();
			break;
		}

	}

	private void classroom() {
		// Capturing the incremented counter lets the callback tell whether a newer classroom()
		// call was made after this one.
		final int seq = ++reqSeq;
		// baseMap is cleared and refilled on every call, so each request carries exactly the
		// current filters and page.
		baseMap.clear();
		baseMap.put("uid", getUserId_2());
		baseMap.put("token", getToken());
		baseMap.put("city", city);
		baseMap.put("area", "");
		baseMap.put("province", provice);
		baseMap.put("order", order);
		baseMap.put("page", page + "");
		baseMap.put("pagesize", "20");
		baseMap.put("key", search);
		HttpSender sender = new HttpSender("http://www.server.example/app/classroom/index", "音乐教室列表", baseMap,
				new MyOnHttpResListener() {

			@Override
			public void doSuccess(String t, String method, String message, int status) {

				// A stale reply returns before touching the list or the pull view; the newer
				// request's reply finishes the spinners instead.
				if (seq != reqSeq) {
					return;
				}
				HttpBaseList<getclassroom> temp = gsonUtil.getInstance().json2List(t,
						new TypeToken<HttpBaseList<getclassroom>>() {
				}.getType());
				List<getclassroom> list = temp.getList();

				if (list.size() != 0) {
					classroomlist.addAll(list);
				} else {
					// An empty page shows "no data" on page 1 and "no more data" after that; page
					// still advances, so the next footer load asks for the following page.
					toast(page == 1 ? "暂无数据" : "没有更多数据了！");
				}
				page++;

				adapter.notifyDataSetChanged();
				// Both finish calls run whichever gesture started the load, so the header and
				// footer spinners both stop.
				activity_classroom.onFooterLoadFinish();
				activity_classroom.onHeaderRefreshFinish();
			}
		});
		sender.send(uurl.get);
		sender.setContext(this);

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		page = 1;
		classroomlist.clear();
		adapter.notifyDataSetChanged();
		classroom();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// page is not changed here, because the success callback already advanced it after the
		// last result.
		classroom();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 2) {
			// Result code 2 carries the keyword under "data"; province and city are set to empty
			// strings so the keyword replaces the area filter.
			search = data.getStringExtra("data");
			provice = "";
			city = "";
			classroomlist.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			classroom();
		}

	}

}
