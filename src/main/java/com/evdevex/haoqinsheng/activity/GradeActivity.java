/*
 * Collects four star ratings and a text comment for the item whose id came in the intent, and
 * posts them in one request. Each RatingBar reports to onRatingChanged, which routes by view id
 * into one of four fields. The fields start at 4, so an untouched bar still submits 4.0. Only the
 * send button has this click listener, so onClick always calls commit. On success the result code
 * is set to 1 and the screen closes; on failure the server's info is shown.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

public class GradeActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
	private String id;
	private RatingBar rating1;
	private RatingBar rating2;
	private RatingBar rating3;
	private RatingBar rating4;
	private EditText m_edit;
	/**
	 * Sent through string concatenation, so 4f goes out as "4.0" and a 3.5-star rating as "3.5".
	 */
	private Float score = 4f;
	private Float qScore = 4f;
	private Float eScore = 4f;
	private Float sScore = 4f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade);
		initTitleIcon("我要评论", 1, 0, 0);
		id = getIntent().getStringExtra("id");
		findView();
	}

	private void findView() {
		rating1 = (RatingBar) findViewById(R.id.adapter_teacher_comment_rating1);
		rating2 = (RatingBar) findViewById(R.id.adapter_teacher_comment_rating2);
		rating3 = (RatingBar) findViewById(R.id.adapter_teacher_comment_rating3);
		rating4 = (RatingBar) findViewById(R.id.adapter_teacher_comment_rating4);
		m_edit = (EditText) findViewById(R.id.act_grade_edit);
		findViewById(R.id.act_grade_send).setOnClickListener(this);
		rating1.setOnRatingBarChangeListener(this);
		rating2.setOnRatingBarChangeListener(this);
		rating3.setOnRatingBarChangeListener(this);
		rating4.setOnRatingBarChangeListener(this);
	}

	private void commit() {
		// Only the comment text is required; the ratings are not checked.
		if (m_edit.getText().toString().equals("")) {
			toast("请填写评论！");
		} else {
			baseMap.clear();
			baseMap.put("uid", user.getUid());
			baseMap.put("token", user.getToken());
			baseMap.put("id", id);
			baseMap.put("score", score + "");
			baseMap.put("qScore", qScore + "");
			baseMap.put("eScore", eScore + "");
			baseMap.put("sScore", sScore + "");
			baseMap.put("content", m_edit.getText().toString());
			HttpSender sender = new HttpSender("http://www.app-host.example/app/classroom/appraise", "评论教室", baseMap,
					new MyOnHttpResListener() {

				@Override
				public void doSuccess(String data, String name, String info, int status) {
					toast("提交成功！");
					// Result code 1 tells the caller that a comment was posted.
					setResult(1);
					finish();
				}
				@Override
				public void doFailure(String data, String name, String info, int status) {
					super.doFailure(data, name, info, status);
					toast(info);
				}
			});
			sender.setContext(self);
			sender.send();
		}
	}

	@Override
	public void onClick(View view) {
		commit();
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// fromUser is ignored, so changes made in code update the fields as well.
		switch (ratingBar.getId()) {
		case R.id.adapter_teacher_comment_rating1:
			score = rating;
			break;
		case R.id.adapter_teacher_comment_rating2:
			qScore = rating;
			break;
		case R.id.adapter_teacher_comment_rating3:
			eScore = rating;
			break;
		case R.id.adapter_teacher_comment_rating4:
			sScore = rating;
			break;

		default:
			break;
		}
	}
}
