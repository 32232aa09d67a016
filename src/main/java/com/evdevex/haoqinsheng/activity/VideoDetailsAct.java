/*
 * Shows one video's details, choosing the title and data source by the "type" intent extra. Type 1
 * loads from the videoinfo endpoint, and types 2 and 3 load from voteDetail and also show the vote
 * area. Types 4 and 5 only set a title. Both loaders fill the same text views, the picture and the
 * play url, and replace the shared comment list. Clicks on the picture, the vote button and the
 * comment button are routed through onClick, and any return from another activity reloads the
 * data.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.VideoDetailsAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.CommentList;
import com.evdevex.haoqinsheng.Entity.VideoDetails;
import com.evdevex.haoqinsheng.Entity.VideoInfo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.VideoPlayAc;
import com.evdevex.haoqinsheng.View.ListViewInScrollView;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//视频 热门 推荐详情
public class VideoDetailsAct extends BaseActivity implements View.OnClickListener {

	private ListViewInScrollView lv;
	private VideoDetailsAdapter adapter;
	/**
	 * Shared with the adapter, and replaced completely on each load rather than appended to.
	 */
	private List<CommentList> list;
	private TextView m_title, m_name, m_hits, m_comment, m_vote;
	private ImageView m_pic;
	/**
	 * Play url set by whichever loader runs; until a load succeeds it is null, and a tap on the
	 * picture passes that null on.
	 */
	private String url;

	public VideoDetailsAct() {
		list = new ArrayList<CommentList>();
	}

	/**
	 * Intent extra from 1 to 5. The default of 0 matches no switch case, so no title is set and
	 * nothing is loaded.
	 */
	private int type;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_details);
		type = getIntent().getIntExtra("type", 0);
		id = getIntent().getStringExtra("id");
		findView();
	}

	private void findView() {
		// The vote area is made visible only for the two vote-detail types, which are also the
		// types that fill m_vote.
		if (type == 2 || type == 3) {
			findViewById(R.id.activity_video_details_isvisibity)
					.setVisibility(View.VISIBLE);
		}
		lv = (ListViewInScrollView) findViewById(R.id.activity_video_details_lv);
		m_title = (TextView) findViewById(R.id.activity_video_details_title);
		m_name = (TextView) findViewById(R.id.activity_video_details_name);
		m_hits = (TextView) findViewById(R.id.activity_video_details_hits);
		m_pic = (ImageView) findViewById(R.id.video_details_pic);
		RelativeLayout.LayoutParams parms = (android.widget.RelativeLayout.LayoutParams) m_pic
				.getLayoutParams();
		parms.width = AndroidUtil.getScreenSize(this, 1);
		// The picture is as wide as getScreenSize(this, 1) and two-thirds of that tall. For
		// example, 1080 gives 1080 by 720.
		parms.height = AndroidUtil.getScreenSize(this, 1) * 2 / 3;
		m_pic.setLayoutParams(parms);
		m_pic.setOnClickListener(this);
		m_comment = (TextView) findViewById(R.id.activity_video_details_comment);
		m_vote = (TextView) findViewById(R.id.activity_video_details_vote);
		findViewById(R.id.activity_video_details_vote_on)
				.setOnClickListener(this);
		adapter = new VideoDetailsAdapter(this, list,
				R.layout.adapter_video_details);
		lv.setAdapter(adapter);
		findViewById(R.id.activity_video_details_mycomment)
				.setOnClickListener(this);
		switch (type) {
		case 1:
			initTitleIcon("推荐视频详情", 1, R.drawable.icon_star, R.drawable.icon_share);
			getData();
			break;
		case 2:
			initTitleIcon("活动视频详情", 1, R.drawable.icon_star, R.drawable.icon_share);
			getVideoDetails();
			break;
		case 3:
			initTitleIcon("海选投票详情", 1, R.drawable.icon_star, R.drawable.icon_share);
			getVideoDetails();
			break;
		case 4:
			initTitleIcon("热门视频", 1, 0, 0);
			break;
		case 5:
			initTitleIcon("我的视频详情", 1, R.drawable.icon_star, R.drawable.icon_share);
			break;
		}
	}

	/**
	 * Loads a recommended video (type 1): title, uploader, hits and comment count, then the
	 * picture, the play url and the comment list.
	 */
	private void getData() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		HttpSender sender = new HttpSender("https://www.appserver.example/app/minformation/videoinfo", "推荐视频详情", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						VideoInfo get = gsonUtil.getInstance().json2Bean(data,
								VideoInfo.class);
						m_title.setText(get.getTitle());
						m_name.setText(get.getUname());
						m_hits.setText(get.getHits());
						m_comment.setText(get.getComment());
						url = get.getVideo();
						ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(), m_pic);
						list.clear();
						list.addAll(get.getList());
						adapter.notifyDataSetChanged();
					}
				});
		sender.setContext(this);
		sender.send(uurl.get);
	}

	private void getVideoDetails() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		// Only the first page of up to 20 comments is requested.
		baseMap.put("page", "1");
		baseMap.put("pagesize", "20");
		HttpSender sender = new HttpSender("https://www.appserver.example/app/competition/voteDetail", "海选投票详情",
				baseMap, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						VideoDetails get = gsonUtil.getInstance().json2Bean(
								data, VideoDetails.class);
						url = get.getVideo();
						m_title.setText(get.getProgram());
						m_name.setText(get.getName());
						// A null or empty count is shown as "0", which also keeps m_vote parseable
						// when the vote button increments it.
						if (get.getHits() != null && !get.getHits().equals("")) {
							m_hits.setText(get.getHits());
						} else {
							m_hits.setText("0");
						}
						if (get.getComment() != null
								&& !get.getComment().equals("")) {
							m_comment.setText(get.getComment());
						} else {
							m_comment.setText("0");
						}
						if (get.getVotes() != null && !get.getVotes().equals("")) {
							m_vote.setText(get.getVotes());
						} else {
							m_vote.setText("0");
						}
						ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(), m_pic);
						list.clear();
						List<CommentList> finallist = get.getCommentlist();
						list.addAll(finallist);
						adapter.notifyDataSetChanged();
					}
				});
		sender.setContext(this);
		sender.send(uurl.get);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_video_details_vote_on:
			// Uses its own map rather than the shared baseMap.
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", user.getUid());
			map.put("token", user.getToken());
			map.put("id", id);
			HttpSender sender = new HttpSender("https://www.appserver.example/app/competition/voting", "投票", map,
					new MyOnHttpResListener() {

						@Override
						public void doSuccess(String data, String name,
								String info, int status) {
							toast("投票成功！");
							// The vote count is updated locally from the displayed text instead of
							// being reloaded. For example, "12" becomes "13".
							int v = Integer.parseInt(m_vote.getText().toString()) + 1;
							m_vote.setText(v+"");
						}
					});
			sender.setContext(this);
			sender.send();
			break;
		case R.id.video_details_pic:
			Intent intent1 = new Intent(this, VideoPlayAc.class);
			intent1.putExtra("url", url);
			startActivity(intent1);
			break;
		case R.id.activity_video_details_mycomment:
			Intent intent = new Intent(this, EditCommentAct.class);
			intent.putExtra("aid", id);
			// Type 1 comments go to "recvideo"; every other type is sent as "activity_apply".
			intent.putExtra("type", type == 1 ? "recvideo" : "activity_apply");
			// Request code 11, although onActivityResult reloads without checking it.
			startActivityForResult(intent,11);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This reloads on every return, whatever the request code or result code.
		if (type == 1) getData(); else getVideoDetails();
	}

}
