/*
 * Recommends a video into one of three categories along with a keyword. onCreate reads the video
 * from the "info" extra as a serializable CenterVideo and makes the title-bar button a cancel.
 * getData only looks up views and attaches this activity as click listener. onClick either toggles
 * the category dropdown or sends the recommendation built from the chosen category, the keyword
 * and the video's own fields, closing on success.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.CenterVideo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import net.tsz.afinal.core.Arrays;

public class RecommendToActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Video being recommended; its id, videoid, desc, video url and isnet flag all go into the
	 * request.
	 */
	private CenterVideo cv;
	private TextView cname;
	private EditText key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_to);
		initTitleIcon("推荐到", 0, 0, 0);
		initTitleText("", "取消");
		cv = (CenterVideo) getIntent().getSerializableExtra("info");
		// The title's text button acts as cancel here, closing without sending anything.
		add.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		getData();
	}

	/**
	 * 初始化控件
	 */
	private void getData() {
		View view = findViewById(R.id.act_recommend_to_cidll);
		view.setOnClickListener(this);
		cname = (TextView) findViewById(R.id.act_recommend_to_cid);
		key = (EditText) findViewById(R.id.act_recommend_to_key);
		findViewById(R.id.act_recommend_to_button).setOnClickListener(this);
	}

	/**
	 * Created on the first tap of the category row, since it needs that row as its anchor and
	 * takes its width.
	 */
	private NormalPopuWindow popu;
	/**
	 * Chosen category as position plus one, so 老师视频 at position 1 gives 2; it stays 0 if the user
	 * sends without picking.
	 */
	private int cid;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_recommend_to_cidll:
			if (popu == null) {
				// final so the item callback can read the label for the picked position.
				final String[] strs = { "优秀视频", "老师视频", "学生视频" };
				popu = new NormalPopuWindow(self,
						Arrays.asList(strs), v);
				popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

					@Override
					public void OnClick(int position) {
						popu.dismisss();
						// Shifts the 0-based position to the 1-based value sent as cid.
						cid = position + 1;
						cname.setText(strs[position]);
					}
				});
				popu.show();
			} else {
				// Later taps reuse the same popup, whose show toggles it open or closed.
				popu.show();
			}
			break;
		case R.id.act_recommend_to_button:
			/**
			 * 推荐
			 */
			baseMap.clear();
			baseMap.put("uid", user.getUid());
			baseMap.put("token", user.getToken());
			baseMap.put("id", cv.getId());
			// cid is sent as text, so an unpicked category goes out as "0".
			baseMap.put("cid", cid + "");
			baseMap.put("videoid", cv.getVideoid());
			baseMap.put("key", key.getText().toString());
			baseMap.put("desc", cv.getDesc());
			baseMap.put("url", cv.getVideo());
			baseMap.put("isnet", cv.getIsnet());
			HttpSender sender = new HttpSender(
					"http://app-server.example/app/centre/isrecvideo", "推荐", baseMap,
					new MyOnHttpResListener() {

						@Override
						public void doSuccess(String json, String method,
								String msg, int status) {
							toast("推荐成功!");
							// The screen closes only after a successful response.
							finish();
						}

					});
			sender.setContext(self);
			sender.send();
			break;
		}

	}
}
