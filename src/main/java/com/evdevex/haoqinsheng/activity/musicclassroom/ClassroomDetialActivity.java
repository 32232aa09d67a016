/*
 * Shows one classroom's details, loaded with a single request in onCreate, and routes taps to
 * related screens or to join and follow requests. onCreate fills the inherited baseMap with uid,
 * token and the "id" extra, then classroomdetail fills the views from the response. The response
 * also replaces the uid field with the classroom's own id, and every later Intent and the follow
 * request use that value. Lat/lng, friend, views and detail stay unset until that response
 * arrives, and several click handlers read them.
 */
package com.evdevex.haoqinsheng.activity.musicclassroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.ADPagerAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.AdPic;
import com.evdevex.haoqinsheng.Entity.getclassroomdetail;
import com.evdevex.haoqinsheng.QuizActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AutoRollViewpager;
import com.evdevex.haoqinsheng.activity.AllStudentAct;
import com.evdevex.haoqinsheng.activity.BaiduMapActivity;
import com.evdevex.haoqinsheng.activity.EventNoticeAct;
import com.evdevex.haoqinsheng.activity.RecommentdVideoAct;
import com.evdevex.haoqinsheng.activity.TeacherDetailsCommentActc;
import com.evdevex.haoqinsheng.activity.TeacherDetailsCourseActc;
import com.evdevex.haoqinsheng.activity.TeacherDiscussAct;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/** 教室详情*/
public class ClassroomDetialActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_room_name,tv_room_service,tv_room_quality,tv_room_phone,
	tv_room_address,tv_room_environment,tv_fans;
	private RatingBar rb_room_ratingbar;
	private LinearLayout add_ll;
	private RelativeLayout ad_rl;
	private AutoRollViewpager iv_room_img;
	private getclassroomdetail detail;
	/**
	 * friend, lat and lng come from the detail response; uid starts as the "uid" extra and is then
	 * overwritten with the classroom id.
	 */
	private String friend,lat,lng,id,uid;
	/**
	 * Indicator dots under the picture pager, one per picture and in pager order; selecteor
	 * indexes this list by page position.
	 */
	private List<ImageView> views;
	/**
	 * True when the caller passed a "uid" extra; when false, the detail request also sends type=1.
	 */
	boolean isintent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classroom_detial);
		initTitleIcon("教室详情", 1, 0, 0);
		Intent it = getIntent();
		 id = it.getStringExtra("id");
		uid = it.getStringExtra("uid");
		if (uid!=null) {
			 isintent = true;
		}else {
			 isintent = false;
		}
		
		findViewById(R.id.ll_rentroom).setOnClickListener(this);//点击租用钢琴教室
		findViewById(R.id.activity_class_detial_video).setOnClickListener(this);//点击查看视频
		findViewById(R.id.activity_class_detial_course).setOnClickListener(this);//点击查看教室课程
		findViewById(R.id.activity_class_detial_teacher).setOnClickListener(this);//点击全部老师
		findViewById(R.id.activity_class_detial_comment).setOnClickListener(this);//点击全部评论
		findViewById(R.id.activity_class_detial_notice).setOnClickListener(this);//点击活动公告
		findViewById(R.id.activity_class_detial_allstudent).setOnClickListener(this);//点击全部学生
		findViewById(R.id.activity_class_detial_discuss).setOnClickListener(this);//点击学员圈

		findViewById(R.id.act_classroom_addroom).setOnClickListener(this);//加入教室
		findViewById(R.id.act_classroom_detail_map).setOnClickListener(this);//点击地址拿到百度地图
		// The student list and student circle stay hidden until the detail response reports
		// isfriend "1".
		findViewById(R.id.activity_class_detial_allstudent).setVisibility(View.GONE);
		findViewById(R.id.activity_class_detial_discuss).setVisibility(View.GONE);
		iv_room_img = (AutoRollViewpager) findViewById(R.id.iv_room_img);
		ad_rl = (RelativeLayout) findViewById(R.id.act_ad_rl);
		LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) ad_rl.getLayoutParams();
		parms.width = AndroidUtil.getScreenSize(this, 1);
		// The banner fills the screen width at a 600:415 ratio. Multiplying before dividing keeps
		// integer precision; e.g. width 1080 gives 1080*415/600 = 747.
		parms.height = AndroidUtil.getScreenSize(this, 1)*415/600;
		ad_rl.setLayoutParams(parms);
		add_ll = (LinearLayout) findViewById(R.id.act_classroom_viewpager_inditor);
		tv_room_name = (TextView) findViewById(R.id.tv_room_name);
		rb_room_ratingbar = (RatingBar) findViewById(R.id.rb_room_ratingbar);//星级评价
		tv_room_service = (TextView) findViewById(R.id.tv_room_service);
		tv_room_environment = (TextView) findViewById(R.id.tv_room_environment);
		tv_room_quality = (TextView) findViewById(R.id.tv_room_quality);
		tv_room_phone = (TextView) findViewById(R.id.tv_room_phone);
		tv_room_address = (TextView) findViewById(R.id.tv_room_address);
		iv_room_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Moves the red dot to the newly shown picture.
				selecteor(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// The request parameters are rebuilt from scratch so that no keys from another request
		// remain in the shared map.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		classroomdetail();//网络请求教室详情
		// The join button stays hidden, so addroom is reachable only if something else shows it.
		findViewById(R.id.act_classroom_addroom).setVisibility(View.GONE);
		tv_fans = (TextView) findViewById(R.id.tv_details_attention);
		tv_fans.setOnClickListener(this);
	}
	/**关注*/
	private void collect() {
		HttpSender send = new HttpSender("http://www.music-app.example/app/tarento/addattention", "关注", baseMap, new MyOnHttpResListener() {
			
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				toast("关注成功！");
			}

			@Override
			public void doFailure(String data, String name, String info,
					int status) {
				super.doFailure(data, name, info, status);
				toast(info);
			}
		});
		send.setContext(this);
		send.send();
	}
	private void addroom() {
		// Group id "4" is refused locally and no request is sent.
		if (user.getGroupid().equals("4")) {
			toast("您没有权限申请加入");
		}else {
			// Uses the current baseMap contents, so the request carries whatever the last request
			// put there.
			HttpSender sender = new HttpSender("http://www.music-app.example/app/classroom/addroom", "申请加入", baseMap, new MyOnHttpResListener() {
				@Override
				public void doSuccess(String data, String name, String info,
						int status) {
					toast("申请成功，等待对方同意");
				}
			});
			sender.setContext(self);
			sender.send();
		}
	}
	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
		case R.id.act_classroom_detail_map:
			it = new Intent(this,BaiduMapActivity.class);
			// uid here is the classroom id from the detail response, not the caller's extra, once
			// that response has arrived.
			it.putExtra("id",uid);
			it.putExtra("lat", lat);
			it.putExtra("lng", lng);
			it.putExtra("type", 3);
			break;
		case R.id.activity_class_detial_video://点击教室视频，查看相应的教室视频
			it = new Intent(this, RecommentdVideoAct.class);
			it.putExtra("id", uid);
			it.putExtra("url", "http://www.music-app.example/app/classroom/video");
			break;
		case R.id.activity_class_detial_course://点击教室课程，查看相对应的教室课程
			it = new Intent(this, TeacherDetailsCourseActc.class);
			it.putExtra("id", uid);
			it.putExtra("type", 1);
			break;
		case R.id.ll_rentroom:
			it = new Intent(this, PainoroomrentActivity.class);
			it.putExtra("id", uid);
			break;
		case R.id.activity_class_detial_teacher://点击教室老师，查看相对应的教师介绍
			it = new Intent(this, AllStudentAct.class);
			it.putExtra("id", uid);
			it.putExtra("url", "http://www.music-app.example/app/classroom/teacher");
			it.putExtra("type", 3);
			break;
		case R.id.activity_class_detial_comment://点击教室评论，查看相对应的评论
			it = new Intent(this, TeacherDetailsCommentActc.class);
			it.putExtra("id", uid);
			it.putExtra("type", 2);
			break;
		case R.id.activity_class_detial_notice://点击活动公告
			it = new Intent(this, EventNoticeAct.class);
			it.putExtra("event_audition", "event");
			break;
		case R.id.activity_class_detial_allstudent:
			it = new Intent(this, AllStudentAct.class);
			it.putExtra("url", "http://www.music-app.example/app/classroom/student");
			it.putExtra("id", uid);
			it.putExtra("type", 2);
			break;
		case R.id.activity_class_detial_discuss:
			it = new Intent(this, TeacherDiscussAct.class);
			it.putExtra("id", uid);
			it.putExtra("type", 3);
			break;
		case R.id.act_classroom_addroom://点击加入教室
			addroom();
			break;
		case R.id.act_classroom_detail_private:
			// friend comes from the detail response; private messages are allowed only when it is
			// "1".
			if (friend.equals("1")) {
				toast("eeeeee");
				it = new Intent(self,ChatActivity.class);
				it.putExtra("friendName",detail.getName());
				it.putExtra("friendId",uid);
			}else {
				toast("成为知音后才能发送私信哦！");
			}
			break;
		case R.id.tv_details_attention://关注
			addtent();
			break;
		case R.id.app_add_click://点击添加问题
				it = new Intent(self, QuizActivity.class);
				it.putExtra("id", uid);
				break;
		case R.id.app_title_iv1_right:
			collect();
			break;
		}
		if (it!=null) {
			startActivity(it);
		}
	}
	/**
	 * Follow or unfollow toggle. The request targets the classroom id, and on success the button's
	 * text and tag flip based on the tag set from isfans.
	 */
	private void addtent() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", uid);
		HttpSender send = new HttpSender("http://www.music-app.example/app/tarento/addattention", "教室关注", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info,int status) {
				toast(info);
				String tag = (String) tv_fans.getTag();
				// Tag "1" means the classroom is being followed, so a success switches it to not
				// followed ("0", "关注"); a blank or any other tag switches it to followed.
				if(!StringUtil.isBlank(tag) && tag.equals("1")){
					tv_fans.setTag("0");
					tv_fans.setText("关注");
				}else{
					tv_fans.setTag("1");
					tv_fans.setText("取消关注");
				}
			}
		});
		send.setContext(self);
		send.send(uurl.get);
	}
	/**
	 * Fetches and shows the classroom. The success callback parses the JSON into
	 * getclassroomdetail and fills the text fields, rating, follow state, map coordinates and
	 * picture pager.
	 */
	private void classroomdetail() {
		if (!isintent) {
			baseMap.put("type", "1");
		}
		HttpSender send = new HttpSender("http://www.music-app.example/app/classroom/info", "教室详情", baseMap, new MyOnHttpResListener() {
			
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				detail = gsonUtil.getInstance().json2Bean(data, getclassroomdetail.class);
				// From here on, uid holds the classroom's id, and navigation and follow requests
				// use it.
				uid = detail.getId();
				// When the classroom belongs to someone else, the title gains an ask-a-question
				// action that routes taps to onClick.
				if (!uid.equals(user.getUid())) {//判断是否是自己开设的教室
					initTitleText("", "我要提问");//右上角显示我要提问
					add.setOnClickListener(ClassroomDetialActivity.this);
				}
				tv_room_name.setText(detail.getName());//教室名称
				tv_room_service.setText(detail.getServe());//教室服务
				tv_room_quality.setText(detail.getQuality());//教室设备
				tv_room_phone.setText(detail.getMobile());//教室手机
				tv_room_address.setText("地址："+detail.getAddress());//教室地址
				tv_room_environment.setText(detail.getSetting());//教室环境
				friend = detail.getFriend();
				findViewById(R.id.act_classroom_detail_private).setOnClickListener(ClassroomDetialActivity.this);
				if (detail.getIsfriend().equals("1")) {
					findViewById(R.id.activity_class_detial_allstudent).setVisibility(View.VISIBLE);
					findViewById(R.id.activity_class_detial_discuss).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.activity_class_detial_allstudent).setVisibility(View.GONE);
					findViewById(R.id.activity_class_detial_discuss).setVisibility(View.GONE);
				}
				// The follow label and the tag must agree, because addtent decides the toggle
				// direction from the tag.
				tv_fans.setText(detail.getIsfans().equals("1")?"取消关注":"关注");
				tv_fans.setTag(detail.getIsfans());
				findViewById(R.id.act_classroom_detail_map).setOnClickListener(ClassroomDetialActivity.this);
				lat = detail.getLat();
				lng = detail.getLng();
				// The star rating arrives as a string and is parsed into a float for the
				// RatingBar.
				rb_room_ratingbar.setRating(Float.parseFloat(detail.getStar()));
				List<AdPic> list = detail.getList();
				ADPagerAdapter adapter = new ADPagerAdapter(self, list);
				// The dot list is recreated on each response, but dots are only appended to
				// add_ll.
				views = new ArrayList<ImageView>();
				iv_room_img.setAdapter(adapter);//展示图片
				for(int i = 0; i < list.size(); i++) {
					ImageView img = new ImageView(self);
					img.setImageResource(R.drawable.huipoint);
					views.add(img);
					add_ll.addView(img);//轮播图底部小按钮
				}
				// Highlights the first dot before auto-rolling starts, so the indicator matches
				// page 0.
				selecteor(0);
				// Starts the pager's automatic paging with an interval argument of 4000.
				iv_room_img.start(4000);
			}
		});
		send.setContext(self);
		send.send(uurl.get);
	}
	protected void onPause() {
		super.onPause();
		
	};
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**轮播图显示小圆点*/
	private void selecteor(int position) {
		// Sets each dot to red at the given position and grey at every other one; a position
		// outside the list leaves all dots grey.
		for(int i = 0;i < views.size();i++){
			if(position == i){
				views.get(i).setImageResource(R.drawable.redpoint);
			}else {
				views.get(i).setImageResource(R.drawable.huipoint);
			}
		}
	}

}
