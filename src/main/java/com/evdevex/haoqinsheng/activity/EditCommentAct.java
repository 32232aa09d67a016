/*
 * Lets the user type a comment and posts it with the user's uid and token, the intent's "aid" as
 * cid, and the intent's "type"; onCreate reads both extras before the button is wired up. On
 * success it shows a toast, returns result code 0xc (12) to the launching activity and closes.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.Map;

public class EditCommentAct extends BaseActivity implements View.OnClickListener {
	private EditText edit;
	private String aid;
	/**
	 * The "activity" default is overwritten in onCreate by the "type" extra.
	 */
	private String type = "activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_comment);
		initTitleIcon("我要评价", 1, 0, 0);
		aid = getIntent().getStringExtra("aid");
		type = getIntent().getStringExtra("type");
		findView();
	}

	private void findView() {
		edit = (EditText) findViewById(R.id.activity_edit_comment_edit);
		findViewById(R.id.activity_edit_comment_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_edit_comment_button:
			// Only exactly empty text is rejected; text of only spaces is sent.
			if (edit.getText().toString().equals("")) {
				toast("请输入评论内容！");
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", user.getUid());
				map.put("token", user.getToken());
				map.put("cid", aid);
				map.put("type", type);
				map.put("content", edit.getText().toString());
				HttpSender sender = new HttpSender("http://www.music-app.example/app/competition/comment", "评论", map,
						new MyOnHttpResListener() {

							@Override
							public void doSuccess(String T, String method,
									String message, int status) {
								toast("评论成功！");
								setResult(0xc);
								finish();
							}
						});
				sender.setContext(this);
				sender.send(uurl.post);
			}
			break;

		default:
			break;
		}
	}

}
