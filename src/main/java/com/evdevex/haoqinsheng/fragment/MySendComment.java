/*
 * Loads comments the user has sent from the message getcomment endpoint, sixteen per page, into a
 * pull-to-refresh list. Setup attaches the adapter to the list, wires pull-down to reset to page 1
 * and pull-up to fetch the next page, then requests the first page. The success callback appends
 * the rows and then ends both the footer and the header animations itself.
 */
package com.evdevex.haoqinsheng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.MySendCommentAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.MyComment;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySendComment extends BaseFragment {

	private ListView lv_my_send_comment;
	private View view;
	private MySendCommentAdapter mMyCommentAdapter;
	private AbPullToRefreshView pull;
	private int page = 1;
	private List<MyComment> list = new ArrayList<MyComment>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_send_comment, container, false);
		findView();
		return view;
	}

	private void findView() {
		mMyCommentAdapter = new MySendCommentAdapter(activity, list,
				R.layout.my_send_comment_item, true);
		lv_my_send_comment = (ListView) view
				.findViewById(R.id.lv_my_send_comment);
		lv_my_send_comment.setAdapter(mMyCommentAdapter);
		pull = (AbPullToRefreshView) view.findViewById(R.id.list_comment_all_pull);
		
		
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				page = 1;
				list.clear();
				mMyCommentAdapter.notifyDataSetChanged();
				requestServerData();
			}
		});

		pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				requestServerData();
			}
		});
		requestServerData();
	}

	private void requestServerData() {
		// The map is typed Object, but every value put in is a String; page is turned into one by
		// concatenation.
		Map<String, Object> requestParameter = new HashMap<String, Object>();
		requestParameter.put("uid", BaseActivity.user.getUid());
		requestParameter.put("token", BaseActivity.user.getToken());
		requestParameter.put("page", page + "");
		requestParameter.put("pagesize", "16");
		HttpSender hs = new HttpSender(
				"http://www.app-host.example/app/message/getcomment", "获取我发出的评论",
				requestParameter, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String result,
							String message, int code) {
						HttpBaseList<MyComment> temp = gsonUtil
								.getInstance()
								.json2List(
										data,
										new TypeToken<HttpBaseList<MyComment>>() {
										}.getType());
						List<MyComment> finalList = temp.getList();
						// Advanced as soon as a reply arrives, whether or not it holds rows, so an
						// empty page 3 leaves the counter at 4.
						page++;
						if (finalList != null && finalList.size() > 0) {
							list.addAll(finalList);
						} else {
							toast("没有数据了");
						}
						mMyCommentAdapter.notifyDataSetChanged();
						// Both finish calls run because the same callback serves pull-down and
						// pull-up, and it has no record of which one started the request.
						pull.onFooterLoadFinish();
						pull.onHeaderRefreshFinish();
					}
				});
		// Only a first-page request, meaning the initial load or a pull-down, passes the activity
		// as context; later pages pass null.
		hs.setContext(page == 1 ? activity : null);
		hs.send(uurl.post);
	}
}
