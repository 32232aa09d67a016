/*
 * Lists the user's classrooms or teachers in pages of 20. The endpoint is chosen by the "type"
 * extra ("room" or "teacher"), the selected tab and, for rooms, the user's group id. The url and
 * leftorright fields hold the current source: onCreate sets them, and each tab change resets them
 * and calls onHeaderRefresh, which restarts at page 1 with an empty list before getData fetches.
 * getData appends each successful page to list, which the adapter shares, and advances page so a
 * footer load asks for the next one. Tapping a row opens a classroom or teacher detail screen
 * depending on type.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.MyClassroomAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.MyRoomEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.musicclassroom.ClassroomDetialActivity;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyClassRoomAct extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	private ListView lv;
	private List<MyRoomEntity> list = new ArrayList<MyRoomEntity>();
	private AbPullToRefreshView pull;
	private RadioGroup group;
	private String url = "http://www.music-app.example/app/classroom/myroom";
	private RadioButton button3;
	private String type;
	/**
	 * Selected tab: 0 first, 1 second, 2 the join tab shown only to group "3"; also given to the
	 * adapter to decide how rows display.
	 */
	private int leftorright;
	private MyClassroomAdapter adapter;
	/**
	 * Next page to request, starting at 1; reset to 1 on refresh and advanced after every
	 * successful response.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_class_room);
		type = getIntent().getStringExtra("type");
		if (type.equals("room")) {
			// 教室
			initTitleIcon("我的教室", 1, 0, 0);
			// leftorright still holds its default 0 here, so the first-tab URL is picked: groups 1
			// and 2 get their own rooms, group 3 the teacher rooms, and any other group keeps the
			// field's initial URL.
			if (leftorright == 0) {
				if (user.getGroupid().equals("1") || user.getGroupid().equals("2")) {
					url = "http://www.music-app.example/app/classroom/myroom";
				} else if (user.getGroupid().equals("3")) {
					url = "http://www.music-app.example/app/classroom/teacherroom";
				}
			} else if (leftorright == 1) {
				if (user.getGroupid().equals("1") || user.getGroupid().equals("2")) {
					url = "http://www.music-app.example/app/classroom/studentlist";
				} else if (user.getGroupid().equals("3")) {
					url = "http://www.music-app.example/app/classroom/allteachers";
				}
			}
		} else if (type.equals("teacher")) {
			// 老师
			initTitleIcon("我的老师", 1, 0, 0);
			if (leftorright == 0) {
				url = "http://www.music-app.example/app/classroom/allteacher";
			} else if (leftorright == 1) {
				url = "http://www.music-app.example/app/classroom/addteacher";
			}
		}
		findView();
	}

	private void findView() {
		group = (RadioGroup) findViewById(R.id.act_my_classroon_radiogroup);
		lv = (ListView) findViewById(R.id.act_my_classroom_lv);
		pull = (AbPullToRefreshView) findViewById(R.id.act_my_classroom_lv_pull);
		button3 = (RadioButton) findViewById(R.id.act_my_classroon_radiobutton3);
		// Only group "3" sees the third tab for joining a class.
		if (user.getGroupid().equals("3")) {
			button3.setVisibility(View.VISIBLE);
		} else {
			button3.setVisibility(View.GONE);
		}
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.act_my_classroon_radiobutton1) {

					if (type.equals("room")) {
						url = user.getGroupid().equals("3") ? "http://www.music-app.example/app/classroom/teacherroom"
								: "http://www.music-app.example/app/classroom/myroom";
					} else if (type.equals("teacher")) {
						url = "http://www.music-app.example/app/classroom/allteacher";
					}
					leftorright = 0;
					// 这里直接调刷新，刷新又调用了getdata方法，然后就刷新了，不用再这里getdata了
					// 下面的同样
					onHeaderRefresh(pull);

				} else if (checkedId == R.id.act_my_classroon_radiobutton2) {
					if (type.equals("room")) {
						url = "http://www.music-app.example/app/classroom/studentlist";
					} else {
						url = "http://www.music-app.example/app/classroom/addteacher";
					}
					leftorright = 1;
					onHeaderRefresh(pull);
				} else if (checkedId == R.id.act_my_classroon_radiobutton3) {
					// 加入班级
					url = "http://www.music-app.example/app/classroom/jiaru";
					leftorright = 2;
					onHeaderRefresh(pull);
				}
			}
		});
		// The adapter is given this same list instance, so addAll and clear on list appear after
		// update or notifyDataSetChanged.
		adapter = new MyClassroomAdapter(self, list, type, leftorright);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (type.equals("room")) {
					Intent intent = new Intent(self, ClassroomDetialActivity.class);
					System.out.println(list.get(position).getId() + "----"
							+ list.get(position).getUid());
					// Room rows pass the entry's uid, not its id, as the classroom id, while
					// teacher rows pass id to the teacher detail screen.
					intent.putExtra("id", list.get(position).getUid());
					startActivity(intent);
				} else {
					Intent intent = new Intent(self, MusicTeacherDetailsAct.class);
					intent.putExtra("id", list.get(position).getId());
					startActivity(intent);
				}
			}
		});
		getData();
	}

	private void getData() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("page", page + "");
		baseMap.put("pagesize", "20");
		HttpSender sender = new HttpSender(url, "我的琴行--全部琴行", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String t, String method, String info, int code) {
						super.doSuccess(pull);
						// The response is parsed as an HttpBaseList wrapper, whose inner list may
						// be null or empty.
						HttpBaseList<MyRoomEntity> temp = (HttpBaseList<MyRoomEntity>) gsonUtil.getInstance()
								.json2List(t,
										new TypeToken<HttpBaseList<MyRoomEntity>>() {
										}.getType());
						List<MyRoomEntity> finallist = temp.getList();
						// Advanced before the emptiness check, e.g. a first request with page 1
						// leaves page at 2 whether or not rows came back.
						page++;
						if (finallist != null && finallist.size() > 0) {
							list.addAll(finallist);
						} else {
							// page has already been advanced, so 2 means the first page was empty
							toast(page == 2 ? "暂无数据" : "没有更多了");
						}
						// The current type and tab are passed so the adapter renders rows for the
						// selected source.
						adapter.update(type, leftorright);
					}
				});
		sender.setContext(self);
		sender.send();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		page = 1;
		list.clear();
		// Notifying right after clear empties the visible rows at once, before the new first page
		// arrives.
		adapter.notifyDataSetChanged();
		getData();
	}
}
