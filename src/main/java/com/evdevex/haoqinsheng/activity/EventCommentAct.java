/*
 * Lists the comments for one activity, identified by the aid extra, in pages of 15, with
 * pull-to-refresh and a title button for writing a new comment. getService requests the current
 * page and appends its items to the list shared with the adapter; a header refresh, and any return
 * from the comment editor, reset page to 1 and clear the list before fetching again.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.VideoDetailsAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.CommentList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class EventCommentAct extends BaseActivity {
	private ListView lv;
	private AbPullToRefreshView pull;
	private VideoDetailsAdapter adapter;
	private int page=1;
	private List<CommentList>list=new ArrayList<CommentList>();
	private String aid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_comment);
		initTitleIcon("活动评价", 1, 0, 0);
		initTitleText("", "我要评价");
		// Read before any request, because getService sends aid with every page.
		aid=getIntent().getStringExtra("aid");
		
		lv=(ListView)findViewById(R.id.activity_event_comment_lv);
		pull=(AbPullToRefreshView)findViewById(R.id.activity_event_comment_lv_pull);
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView pullView) {
				page=1;
				list.clear();
				adapter.notifyDataSetChanged();
				getService();
			}
		});
		pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView pullView) {
				getService();
			}
		});
		adapter=new VideoDetailsAdapter(this, list, R.layout.adapter_video_details);
		lv.setAdapter(adapter);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(self, EditCommentAct.class);
				intent.putExtra("type", "activity");
				intent.putExtra("aid", aid);
				// Started for a result with request code 14; onActivityResult reloads from page 1
				// whatever request or result code comes back.
				startActivityForResult(intent, 14);
			}
		});
		getService();
	}
	private void getService() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("aid", aid);
		baseMap.put("page", page+"");
		baseMap.put("pagesize", "15");
		
		HttpSender sender=new HttpSender("http://www.events-app.example/app/competition/commentList", "活动评论列表", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						super.doSuccess(pull);
						HttpBaseList<CommentList> temp=(HttpBaseList) gsonUtil.getInstance().json2List(data,new TypeToken<HttpBaseList<CommentList>>() {}.getType());
						List<CommentList>finalList=temp.getList();
						// Here the page advances only when the response carries items, so after an
						// empty page the next footer load asks for the same page again and shows
						// the no-more-data toast once more.
						if(finalList!=null&&finalList.size()>0){
							page++;
							list.addAll(finalList);
						}else{
							toast("没有数据了！");
						}
						adapter.notifyDataSetChanged();
					}
				});
		// The first page is sent with this activity as context, later pages with null.
		sender.setContext(page==1?this:null);
		sender.send(uurl.post);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refetches from page 1 for any request code and result code, so the list reflects
		// whatever the editor posted.
		page=1;
		list.clear();
		adapter.notifyDataSetChanged();
		getService();
	}
}
