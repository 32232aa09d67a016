/*
 * Shows the comments received on one activity in a pull-to-refresh list, loaded page by page from
 * the server. The activity id comes from the intent, and getData posts it with the user's uid and
 * token. Each non-empty page is appended to the list the adapter shares. Pulling down resets to
 * page 1 and clears the list, while pulling up fetches the current page number again.
 */
package com.evdevex.haoqinsheng.PersonInfo;

import android.os.Bundle;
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

/**
 * 活动详情-活动评论（我发布的活动收到的评论）
 */
public class ActivityDetailCommentsActivity extends BaseActivity implements
		AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

	private ListView lv_activitydetail_comment;
	private AbPullToRefreshView pull;
	private VideoDetailsAdapter adapter;
	private List<CommentList> list = new ArrayList<CommentList>();
	/**
	 * Next page to request. It grows only after a non-empty page arrives.
	 */
	private int page = 1;
	/**
	 * Read from the intent extra "id" and sent to the server under the key "aid".
	 */
	private String id;//活动id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail_comments);
		initTitleIcon("活动评论", 1, 0, 0);
		id = getIntent().getStringExtra("id");
		lv_activitydetail_comment = (ListView) findViewById(R.id.lv_activitydetail_comment);
		pull = (AbPullToRefreshView) findViewById(R.id.activity_activity_detail_comments_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		adapter = new VideoDetailsAdapter(this, list, R.layout.adapter_video_details);
		lv_activitydetail_comment.setAdapter(adapter);
		getData();
	}

	private void getData() {
		// baseMap is inherited and reused across requests, so it is cleared first to drop keys
		// left by any earlier call.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("aid", id);
		baseMap.put("page", page + "");
		baseMap.put("pagesize", "15");
		HttpSender sender = new HttpSender(uurl.competition_commentList, "活动评论列表", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info, int status) {
						super.doSuccess(pull);
						HttpBaseList<CommentList> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<CommentList>>() {}.getType());
						List<CommentList> finalList = temp.getList();
						// An empty or null page leaves page unchanged and shows a toast. For
						// example, if page 1 returns 15 items, page becomes 2; if page 2 is then
						// empty, the next pull-up asks for page 2 again.
						if (finalList != null && finalList.size() > 0) {
							page++;
							list.addAll(finalList);
						} else {
							toast("没有数据了！");
						}
						adapter.notifyDataSetChanged();
					}
				});
		sender.setContext(self);
		sender.send(uurl.post);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Clearing and notifying before the fetch makes the old rows disappear at once, so the
		// fresh page 1 replaces them instead of being added after them.
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		getData();
	}
}
