/*
 * Lists the courses of a teacher or classroom in pages of 20, with pull-down refresh and pull-up
 * loading, and opens a course detail screen when an item is tapped. The Intent type chooses the
 * endpoint: 1 for classroom courses, 2 for teacher courses. classroomcourse requests the current
 * page and advances page only after a successful response, so a footer load simply repeats the
 * call. A header refresh first clears the list and resets page to 1.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.TeacherCourseAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.getRoomCourse;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

//课程中心
public class TeacherDetailsCourseActc extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener{
	//音乐课程列表
	private ListView lv;
	//集合
	private List<getRoomCourse> courselist = new ArrayList<getRoomCourse>();
	//适配器
	private TeacherCourseAdapter adapter;
	//id
	private String id;
	//页数
	private int page = 1 ;
	//类型
	private int type;
	/**
	 * Set once in onCreate from type and read by every classroomcourse call.
	 */
	private String url;
	//刷新
	private AbPullToRefreshView activity_details_course;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_details_course_actc);
		//判断教室类还是老师类
		type = getIntent().getIntExtra("type", 0);
		if (type==1) {
			url = "http://www.lessons.example/app/classroom/course";
		}else if(type==2){
			url = "http://www.lessons.example/app/teacher/course";
		}
		initTitleIcon("课程中心",1 , 0, 0);
		id = getIntent().getStringExtra("id");
		findView();
		classroomcourse();
	}
	private void findView() {
		lv = (ListView) findViewById(R.id.activity_teacher_course_lv);
		activity_details_course = (AbPullToRefreshView) findViewById(R.id.activity_details_course);
		activity_details_course.setOnHeaderRefreshListener(this);
		activity_details_course.setOnFooterLoadListener(this);
		activity_details_course = (AbPullToRefreshView) findViewById(R.id.activity_details_course);
		adapter = new TeacherCourseAdapter(self, courselist);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				//去到课程详情
				Intent intent = new Intent(self, CourseDeails.class);
				// The tapped row's position indexes courselist, the list behind the adapter, and
				// that course's id is passed as "id".
				intent.putExtra("id", courselist.get(position).getId());
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * 课程中心
	 */
	private void classroomcourse() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		baseMap.put("page", page+"");
		baseMap.put("pagesize", "20");
		HttpSender family = new HttpSender(url, "音乐课程", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info,
					int status) {
				// page advances even when the returned page is empty. For example, after pages 1
				// and 2 load, page is 3; if page 3 comes back empty, the next footer pull asks for
				// 4.
				page ++;
				HttpBaseList<getRoomCourse> temp = (HttpBaseList<getRoomCourse>) gsonUtil.getInstance().json2List(data, 
						new TypeToken<HttpBaseList<getRoomCourse>>(){}.getType());
				List<getRoomCourse> list = temp.getList();
				// An empty page adds nothing and shows a toast saying there is no more data.
				if(list.size() != 0){
					courselist.addAll(list);
				}else{
					toast("没有数据了");
				}
				adapter.notifyDataSetChanged();
				// Both finish calls run on every success, because the same callback serves header
				// refresh and footer load.
				activity_details_course.onFooterLoadFinish();
				activity_details_course.onHeaderRefreshFinish();
			}
		});
		family.send(uurl.get);
		family.setContext(self);
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Clearing and notifying before the request empties the screen at once, and resetting page
		// makes the call fetch page 1.
		courselist.clear();
		adapter.notifyDataSetChanged();
		page=1;
		classroomcourse();
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		classroomcourse();
	}
}
