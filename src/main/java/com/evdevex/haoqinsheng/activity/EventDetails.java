/*
 * Shows the details of one event or audition, chosen by the type extra ("event" or "audition"),
 * with the item id taken from the params extra. onCreate binds the views, then picks the detail
 * endpoint and the labels of the four tab cells by type, and getData fetches the detail into the
 * get field and fills the views from it. onClick routes each cell, the map and the apply button to
 * another screen whose target depends on type; the handlers that need server data return early
 * while get is still null. The apply button receives its listener only after the response shows
 * the user has not applied yet.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.EventsDetail;
import com.evdevex.haoqinsheng.EventSummaryAct;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.HashMap;
import java.util.Map;

public class EventDetails extends BaseActivity implements View.OnClickListener {
	private TextView mfirst,mtwo,mthree,mfour;
	private View m_video;
	private ImageView mPic;
	private TextView mTitle,mTime,mAddress,mPrice,mCommmtent,mIssuer;
	private TextView m_apply;
	/**
	 * id is the item id from the params extra, type selects event or audition behaviour, and url
	 * is the detail endpoint chosen from type.
	 */
	private String id,type,url;
	
	/**
	 * Parsed detail response; null until the request in getData succeeds.
	 */
	EventsDetail get;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_details);
		
		type=getIntent().getStringExtra("type");
		id=getIntent().getStringExtra("params");
		
		findView();

		// A type other than these two leaves url and the cell labels unset.
		if(type.equals("event")){
			url="http://www.events-app.example/app/activity/eventsDetail";
			initTitleIcon("活动详情", 1, R.drawable.icon_star,R.drawable.icon_share);
			mthree.setText("活动评论");
			mfour.setText("活动总结");
		}else if(type.equals("audition")){
			url="http://www.events-app.example/app/competition/eventsDetail";
			initTitleIcon("赛事详情", 1, R.drawable.icon_star, R.drawable.icon_share);
			mfirst.setText("活动介绍");
			mtwo.setText("海选投票");
			mthree.setText("比赛公告");
			
		}
		getData();
	}

	private void findView() {
		mfirst=(TextView)findViewById(R.id.activity_event_text_introduce);
		mtwo=(TextView)findViewById(R.id.activity_event_text_video);
		mthree=(TextView)findViewById(R.id.activity_event_text_comment);
		mfour=(TextView)findViewById(R.id.activity_event_text_four);
		
		
		mPic=(ImageView)findViewById(R.id.activity_event_details_pic);
		mCommmtent=(TextView)findViewById(R.id.tv_event_detial_comment);
		mPrice=(TextView)findViewById(R.id.tv_activity_price);
		
		// The picture is sized from the screen value returned for argument 1: with 720 it becomes
		// 700 wide and (int)(700*1.7) = 1190 high.
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) mPic.getLayoutParams();
		params.width=AndroidUtil.getScreenSize(this, 1)-20;
		params.height=(int) ((AndroidUtil.getScreenSize(this, 1)-20)*1.7);
		mPic.setLayoutParams(params);
		
		
		mTitle=(TextView)findViewById(R.id.activity_event_details_title);
		mTime=(TextView)findViewById(R.id.activity_event_details_time);
		mAddress=(TextView)findViewById(R.id.activity_event_details_address);
		mIssuer=(TextView)findViewById(R.id.activity_event_details_issuer);
		findViewById(R.id.activity_event_introduce).setOnClickListener(this);
		m_video=findViewById(R.id.activity_event_video);
		m_video.setOnClickListener(this);
		findViewById(R.id.activity_event_comment).setOnClickListener(this);
		findViewById(R.id.activity_event_four).setOnClickListener(this);
		
		m_apply=(TextView)findViewById(R.id.activity_event_details_apply);
		findViewById(R.id.activity_event_details_map).setOnClickListener(this);
	}
	
	private void getData() {
		// Builds its own parameter map instead of the shared baseMap.
		Map<String, String> map=new HashMap<String, String>();
		map.put("uid", user.getUid());
		map.put("token", user.getToken());
		map.put("id", id);
		
		HttpSender sender=new HttpSender(url, "活动详情", map, new MyOnHttpResListener() {

			@Override
			public void doSuccess(String data, String name, String info,
					int status) {
				get=gsonUtil.getInstance().json2Bean(data, EventsDetail.class);
				ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(), mPic);
				mTitle.setText(get.getTitle());
				mTime.setText(DateUtil.dateToString(get.getBtime()));
				mAddress.setText("举行活动地点："+get.getVenue());
				mPrice.setText("￥"+get.getPrice());
				// A blank comment count is shown as 0.
				mCommmtent.setText(StringUtil.isBlank(get.getComment())?"0":get.getComment());
				// The apply listener is attached only here, for items the user has not applied to,
				// so the apply case in onClick always runs with get already set.
				if(get.getIsapply().equals("1")){
					m_apply.setText("您已报名");
				}else{
					m_apply.setOnClickListener(EventDetails.this);
				}
			}
		
		});
		sender.setContext(this);
		sender.send(uurl.post);
	}
	
	@Override
	public void onClick(View view) {
		Intent intent=null;
		switch (view.getId()) {
		case R.id.activity_event_details_map:
			if(get==null){
				return;
			}
			intent=new Intent(this, BaiduMapActivity.class);
			intent.putExtra("lat", get.getLat());
			intent.putExtra("lng", get.getLng());
			break;
		case R.id.activity_event_introduce:
			if(get==null){
				return;
			}
			// This local url shadows the field that holds the detail endpoint.
			String url=get.getContenturl();
			if(StringUtil.isBlank(url)){
				toast("还未添加活动介绍相关信息");
				return;
			}
			intent=new Intent(this, EventIntroduceAct.class);
			intent.putExtra("type", type);
			intent.putExtra("url", url);
			break;
		case R.id.activity_event_video:
			// The second cell opens the video list for events and the vote screen for auditions,
			// both keyed by the item id.
			if(type.equals("event")){
				intent=new Intent(this, EventVideoAct.class);
				intent.putExtra("id", id);
			}else{
				intent=new Intent(this, AuditionVoteAct.class);
				intent.putExtra("id", id);
			}
			break;
		// The third cell opens the notices for auditions and the comment list for events.
		case R.id.activity_event_comment:
			if(type.equals("audition")){
				intent=new Intent(this, EventNoticeAct.class);
				intent.putExtra("event_audition", "audition");
				intent.putExtra("aid", id);
			}else if(type.equals("event")){
				intent=new Intent(this, EventCommentAct.class);
				intent.putExtra("aid", id);
			}
			break;
		// The fourth cell opens comments for auditions; for events it opens the summary page, but
		// only once the detail has supplied a non-blank summary URL.
		case R.id.activity_event_four:
			if(type.equals("audition")){
				intent=new Intent(this, EventCommentAct.class);
				intent.putExtra("aid", id);
			}else if(type.equals("event")){
				if(get==null){
					return;
				}
				String url2=get.getSummarizeurl();
				if(StringUtil.isBlank(url2)){
					toast("暂未添加活动总结");
					return;
				}
				intent=new Intent(this, EventSummaryAct.class);
				intent.putExtra("url", url2);
				intent.putExtra("title","活动总结");
			}
			break;
		case R.id.activity_event_details_apply:
			if(type.equals("event")){
				intent=new Intent(this, NormalApplyAct.class);
				intent.putExtra("id", id);
				intent.putExtra("price",get.getPrice());
			}else if(type.equals("audition")){
				intent=new Intent(this, ApplyAct.class);
				intent.putExtra("id", id);
				intent.putExtra("price",get.getPrice());
			}
			break;
		default:
			break;
		}
		// intent stays null for unhandled views and for type values other than the two known ones,
		// so nothing is started.
		if(intent!=null){
			startActivity(intent);
		}
	}
}
