package com.evdevex.haoqinsheng.PersonInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdevex.haoqinsheng.Adapter.ActivityDetailNoticeAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailNoticeActivity extends BaseActivity {
	private ListView  lv_activity_detail_notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail_notice);
		initTitleIcon("活动详情公告", 1, 0, 0);
		initTitleText("","发布公告");
		init();
	}
	private void init(){
		lv_activity_detail_notice = (ListView)findViewById(R.id.lv_activity_detail_notice);
		List<Object> list = new ArrayList<Object>();
		list.add(null);
		list.add(null);
		list.add(null);
		list.add(null);
		list.add(null);
		list.add(null);
		list.add(null);
		lv_activity_detail_notice.setAdapter(new ActivityDetailNoticeAdapter(this,list,R.layout.adapter_event_notice));
		findViewById(R.id.app_add_click).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				inintent(ActivityDetailNoticeActivity.this,PublishNoticeActivity.class);
			}
		});
	}
	
}
