/*
 * Shows one music teacher's profile, picked by the "id" intent extra, and routes taps to related
 * screens or requests. onCreate reads the id and adds a title-bar ask action only when the id
 * differs from the logged-in user's uid. It then calls findView, which wires the listeners, binds
 * the views and calls getData. getData's success callback fills the views and stores the parsed
 * TarentoList in get and its friend flag in friend, both of which onClick later reads for the
 * private chat entry. onClick either builds an Intent that is started at the end, or handles the
 * tap in place (chat, follow, join request) and leaves the Intent null.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.TarentoList;
import com.evdevex.haoqinsheng.QuizActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.activity.musichipster.HipsterDetialActivity;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.HashMap;
import java.util.Map;

public class MusicTeacherDetailsAct extends BaseActivity implements View.OnClickListener {
	private TextView m_name, m_city, m_identity, m_level, m_attention, m_fans, m_focus;
	private RoundImageView m_head;
	private String id;
	/**
	 * Parsed teacher profile; null until getData succeeds, which the chat case checks before
	 * starting ChatActivity.
	 */
	private TarentoList get;
	/**
	 * Friend flag from the profile; only "1" lets the chat button open a conversation, and until
	 * the profile loads it stays null, so a chat tap shows the toast instead.
	 */
	private String friend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_teacher_details);
		initTitleIcon("音乐老师详情", 1, 0, 0);
		id = getIntent().getStringExtra("id");
		// On one's own profile no ask text is set and no listener is attached here.
		if (!id.equals(user.getUid())) {
			initTitleText("", "我要提问");
			add.setOnClickListener(this);
		}
		findView();

	}

	private void findView() {
		findViewById(R.id.activity_music_teacher_details_video).setOnClickListener(this);
		findViewById(R.id.activity_music_teacher_details_course).setOnClickListener(this);
		findViewById(R.id.activity_music_teacher_details_comment).setOnClickListener(this);
		findViewById(R.id.activity_music_teacher_details_notice).setOnClickListener(this);
		findViewById(R.id.activity_music_teacher_details_student).setOnClickListener(this);
		findViewById(R.id.activity_music_teacher_details_discuss).setOnClickListener(this);
		findViewById(R.id.activity_music_teacher_details_quiz).setOnClickListener(this);
		findViewById(R.id.teacher_details_info).setOnClickListener(this);
		findViewById(R.id.tv_teacher_chat).setOnClickListener(this);
		add.setOnClickListener(this);
		m_name = (TextView) findViewById(R.id.teacher_details_name);
		m_city = (TextView) findViewById(R.id.teacher_details_city);
		m_head = (RoundImageView) findViewById(R.id.teacher_details_head);
		m_identity = (TextView) findViewById(R.id.teacher_details_identity);
		m_level = (TextView) findViewById(R.id.teacher_details_level);
		m_attention = (TextView) findViewById(R.id.teacher_details_attention);
		m_fans = (TextView) findViewById(R.id.teacher_details_fans);
		m_focus = (TextView) findViewById(R.id.act_music_teacher_focus);
		// The apply-to-join entry is hidden, so the join request in onClick runs only if this view
		// is made visible.
		findViewById(R.id.activity_music_teacher_details_quiz).setVisibility(View.GONE);
		getData();
	}

	private void getData() {
		// baseMap is shared with join, so it is cleared first to drop keys left from the previous
		// request.
		baseMap.clear();
		baseMap.put("uid", getUserId_2());
		baseMap.put("token", getToken());
		baseMap.put("id", id);
		// The success callback fills each view from the parsed profile; the city gets a label
		// prefix before the value.
		HttpSender sender = new HttpSender("http://www.music-app.example/app/teacher/info", "老师详情", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String t, String method, String info, int code) {
				get = gsonUtil.getInstance().json2Bean(t, TarentoList.class);
				m_name.setText(get.getName());
				m_identity.setText(get.getCname());
				m_level.setText(get.getLevel());
				m_fans.setText(get.getFans());
				m_focus.setText(get.getFocus());
				m_city.setText("城市：" + get.getCity());
				friend = get.getFriend();
				findViewById(R.id.tv_teacher_chat).setOnClickListener(MusicTeacherDetailsAct.this);
				// 设置图片
				ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(), m_head);
				// An attention of "1" means already followed; only otherwise does the label get a
				// click listener, so a followed teacher cannot be followed again from this screen.
				if (get.getAttention().equals("1")) {
					m_attention.setText("已关注");
				} else {
					m_attention.setText("+关注");
					m_attention.setOnClickListener(MusicTeacherDetailsAct.this);
				}
			}
		});
		sender.setContext(this);
		sender.send();
	}

	private void join() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		HttpSender sender = new HttpSender("http://www.music-app.example/app/teacher/addteacher", "申请加入老师", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String t, String method, String info, int code) {
				toast("申请成功，请耐心等待对方同意");
			}
		});
		sender.setContext(self);
		sender.send();
	}

	@Override
	public void onClick(View v) {
		// Stays null for the cases handled in place; only a non-null intent is started after the
		// switch.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.teacher_details_info:
			intent = new Intent(self, HipsterDetialActivity.class);
			intent.putExtra("id", id);
			break;
		case R.id.activity_music_teacher_details_video:
			intent = new Intent(this, RecommentdVideoAct.class);
			// The video and student screens receive their endpoint URL as an extra alongside the
			// teacher id.
			intent.putExtra("url", "http://www.music-app.example/app/teacher/video");
			intent.putExtra("id", id);
			break;
		case R.id.activity_music_teacher_details_course:
			intent = new Intent(this, TeacherDetailsCourseActc.class);
			intent.putExtra("id", id);
			intent.putExtra("type", 2);
			break;
		case R.id.activity_music_teacher_details_comment:
			intent = new Intent(this, TeacherDetailsCommentActc.class);
			intent.putExtra("type", 1);
			intent.putExtra("id", id);
			break;
		case R.id.activity_music_teacher_details_notice:
			intent = new Intent(this, EventNoticeAct.class);
			intent.putExtra("event_audition", "event");
			intent.putExtra("id", id);
			break;
		case R.id.activity_music_teacher_details_student:
			intent = new Intent(this, AllStudentAct.class);
			intent.putExtra("id", id);
			intent.putExtra("type", 1);
			intent.putExtra("url", "http://www.music-app.example/app/teacher/student");
			break;
		case R.id.activity_music_teacher_details_discuss:
			intent = new Intent(this, TeacherDiscussAct.class);
			intent.putExtra("id", id);
			intent.putExtra("type", 2);
			break;
		case R.id.tv_teacher_chat:
			// The literal is on the left, so a null friend before the profile loads falls through
			// to the toast.
			if ("1".equals(friend)) {
				Intent intent_chat = new Intent(this, ChatActivity.class);
				intent_chat.putExtra("friendId", id);
				// The chat screen needs the teacher's name from the loaded profile; without it
				// nothing is opened.
				if (get != null) {
					intent_chat.putExtra("friendName", get.getName());
					startActivity(intent_chat);
				}
			} else {
				toast("成为知音后才能发送私信哦！");
			}
			break;
		case R.id.teacher_details_attention:
			// A fresh map is built here instead of reusing baseMap.
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", user.getUid());
			map.put("token", user.getToken());
			map.put("id", id);
			HttpSender sender = new HttpSender("http://www.music-app.example/app/tarento/addattention", "关注", map, new MyOnHttpResListener() {
				@Override
				public void doSuccess(String t, String method, String info, int code) {
					toast("关注成功！");
					m_attention.setText("已关注");
					// Disabling the label blocks a second follow request, and the fan count is
					// bumped locally instead of reloading, e.g. "12" becomes "13".
					m_attention.setEnabled(false);
					int num = Integer.parseInt(m_fans.getText().toString().trim());
					m_fans.setText(num + 1 + "");
				}

				@Override
				public void doFailure(String t, String method, String info, int code) {
					super.doFailure(t, method, info, code);
					// After the base failure handling, the server's info message is shown to the
					// user.
					toast(info);
				}
			});
			sender.setContext(this);
			sender.send();
			break;
		case R.id.activity_music_teacher_details_quiz:
			// 申请加入老师
			join();
			break;

		case R.id.app_add_click:
			intent = new Intent(this, QuizActivity.class);
			intent.putExtra("id", id);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
