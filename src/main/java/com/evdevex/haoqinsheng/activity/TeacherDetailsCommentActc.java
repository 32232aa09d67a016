/*
 * Shows either an introduction page or a comment list with three ratings for a teacher or, when
 * the Intent type is 2, for a classroom. findView chooses the two endpoints, url and url1. The
 * radio group toggles between the web view section and the list section and reloads the matching
 * data on every change. The comment list loads once on start and again after returning from the
 * rating screen, which the title's add button opens. Both loaders share baseMap and send the
 * logged-in user's uid and token with the target id.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.evdevex.haoqinsheng.Adapter.TeacherCommentAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CommentScore;
import com.evdevex.haoqinsheng.Entity.TeacherComment;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.ListViewInScrollView;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

//老师评论
public class TeacherDetailsCommentActc extends BaseActivity implements View.OnClickListener{
	//类型
	private int type;
	//老师评论控件
	private ListViewInScrollView lv;
	//评论适配器
	private TeacherCommentAdapter adapter;
	//评论数据
	private List<CommentScore> list;
	//单选组
	private RadioGroup radio;
	//介绍评论
	private WebView web;
	//id
	private String id;
	//介绍地址
	private String url = "http://www.lessons.example/teacher/getintroduce";
	//评论url
	private String url1 = "http://www.lessons.example/app/teacher/getcomment";
	//评论RadioButton
	private RadioButton button1,button2;
	//评分条
	private RatingBar bar1,bar2,bar3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_details_comment_actc);
		initTitleIcon("介绍评论", 1, 0, 0);
		initTitleText("", "我要评论");
		// type defaults to 0, and only 2 switches to the classroom labels and endpoints.
		type = getIntent().getIntExtra("type", 0);
		id = getIntent().getStringExtra("id");
		findView();
	}
	//初始化view
	private void findView() {
		radio = (RadioGroup) findViewById(R.id.activity_teacher_details_comment_radiogroup);
		web = (WebView) findViewById(R.id.act_teacher_comment_web);
		button1 = (RadioButton) findViewById(R.id.activity_teacher_details_comment_radiobutton1);
		button2 = (RadioButton) findViewById(R.id.activity_teacher_details_comment_radiobutton2);
		bar1 = (RatingBar) findViewById(R.id.act_teacher_comment_rating1);
		bar2 = (RatingBar) findViewById(R.id.act_teacher_comment_rating2);
		bar3 = (RatingBar) findViewById(R.id.act_teacher_comment_rating3);
		// Clicks on the title action go to onClick, which opens the rating screen with this id.
		add.setOnClickListener(this);
		// The swap has to happen before any request, because getData and getData1 read url and
		// url1 each time they run.
		if(type==2){
			button1.setText("教室介绍");
			button2.setText("教室评论");
			url = "http://www.lessons.example/classroom/getintroduce";
			url1 = "http://www.lessons.example/app/classroom/getcomment";
		}
		lv = (ListViewInScrollView) findViewById(R.id.activity_teacher_details_comment_lv);
		list = new ArrayList<CommentScore>();
		//教师评论适配器
		adapter = new TeacherCommentAdapter(this, list, R.layout.adapter_teacher_comment);
		lv.setAdapter(adapter);
		//点击事件
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The first button shows activity_teacher_details_comment_vs and hides
				// activity_teacher_details_comment_v, and any other id does the reverse. Each
				// switch fetches again, so the intro page reloads every time it is selected.
				if (checkedId == R.id.activity_teacher_details_comment_radiobutton1) {//介绍
					self.findViewById(R.id.activity_teacher_details_comment_vs).setVisibility(View.VISIBLE);
					self.findViewById(R.id.activity_teacher_details_comment_v).setVisibility(View.GONE);
					getData();
				}else{//评论
					self.findViewById(R.id.activity_teacher_details_comment_vs).setVisibility(View.GONE);
					self.findViewById(R.id.activity_teacher_details_comment_v).setVisibility(View.VISIBLE);
					getData1();
				}
			}
		});
		//列表
		
		getData1();
	}
	/**
	 * 教师介绍
	 */
	private void getData(){
		// baseMap is cleared because getData and getData1 both fill it and can run one after the
		// other.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		HttpSender sender = new HttpSender(url, "介绍品论", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info,
					int status) {
				// The server returns a relative page url. It is joined to the site root, passed
				// through HttpSender.toServer and loaded into the web view that
				// AndroidUtil.setWebView prepares.
				String weburl =(String) gsonUtil.getInstance().getValue(data, "url");
				AndroidUtil.setWebView(web).loadUrl(HttpSender.toServer("http://www.lessons.example/"+weburl));
			}
		});
		sender.setContext(self);
		sender.send();
	}
	/**
	 * 教师介绍列表
	 */
	private void getData1(){
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		HttpSender sender = new HttpSender(url1, "介绍列表", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info,
					int status) {
				// The whole response maps to one TeacherComment holding three score strings and
				// the comment list.
				TeacherComment comment = gsonUtil.getInstance().json2Bean(data, TeacherComment.class);
				// Each score arrives as a string and is parsed to a float for its bar, so "4.5"
				// becomes 4.5f. Text that is not numeric makes parseFloat throw
				// NumberFormatException.
				bar1.setRating(Float.parseFloat(comment.getScore()));
				bar2.setRating(Float.parseFloat(comment.getsScore()));
				bar3.setRating(Float.parseFloat(comment.geteScore()));
				List<CommentScore> finallist = comment.getList();
				//每次重新加载整个列表，先清空旧数据
				list.clear();
				list.addAll(finallist);
				// list is the object given to the adapter's constructor, so it is refilled in
				// place and the adapter is told to redraw.
				adapter.notifyDataSetChanged();
				
			}
		});
		sender.setContext(self);
		sender.send();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_add_click:
			Intent intent = new Intent(self, GradeActivity.class);
			intent.putExtra("id", id);
			// Request code 11 starts the rating screen for a result; onActivityResult checks
			// neither this code nor the result code.
			startActivityForResult(intent, 11);
			break;
		}
		
	}
	
	/**
	 * Any return from a started activity switches to the list section and reloads the comments,
	 * whatever the result, so a new rating shows up.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//返回后切换到评论列表
		self.findViewById(R.id.activity_teacher_details_comment_vs).setVisibility(View.GONE);
		self.findViewById(R.id.activity_teacher_details_comment_v).setVisibility(View.VISIBLE);
		getData1();
	}
}
