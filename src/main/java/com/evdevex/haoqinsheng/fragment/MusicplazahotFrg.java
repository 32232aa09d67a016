/*
 * Shows a paged list of blog entries fetched from the server with type 2, and opens a detail
 * screen for the tapped entry. findView builds the adapter on the shared list field, wires item
 * clicks and the pull-to-refresh header and footer, then loads the first page. requestServerData
 * sends the current page number. On success it appends the results, advances page and ends both
 * refresh animations. A header pull resets page to 1 and empties the list before requesting, while
 * a footer pull just requests the next page.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.CommentAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.activity.PlazaMusicDetailsActivity;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicplazahotFrg extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Next page number to request. It starts at 1, is reset to 1 by a header pull, and is
	 * incremented after every successful response, including an empty one.
	 */
	private int page = 1;
	private View view;
	private CommentAdapter mCommentAdapter;
	private ListView list_musicplaza_all;
	/**
	 * Backing data shared with mCommentAdapter; every change to it is followed by
	 * notifyDataSetChanged.
	 */
	private List<Blogd> list = new ArrayList<Blogd>();
	private AbPullToRefreshView pull;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_musicplazaall, container,
				false);
		findView();
		return view;
	}

	@SuppressWarnings("unused")
	private void findView() {
		mCommentAdapter = new CommentAdapter(activity, list,
				R.layout.adapter_comments);
		list_musicplaza_all = (ListView) view
				.findViewById(R.id.list_musicplaza_all);
		list_musicplaza_all.setAdapter(mCommentAdapter);
		list_musicplaza_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(activity,
						PlazaMusicDetailsActivity.class);
				// The adapter is built on this same list, so the clicked position indexes it
				// directly. Both id and type are passed to the detail screen.
				intent.putExtra("id", list.get(arg2).getId());
				intent.putExtra("type", list.get(arg2).getType());
				startActivity(intent);
			}
		});
		pull = (AbPullToRefreshView) view.findViewById(R.id.list_musicplaza_all_pull);
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView arg0) {
				page = 1;
				// Clearing before the request keeps the fresh first page from being appended to
				// the old rows.
				list.clear();
				mCommentAdapter.notifyDataSetChanged();
				requestServerData();
			}
		});
		pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView arg0) {
				requestServerData();
			}
		});
		// Initial load of page 1 when the view is created.
		requestServerData();
	}


	private void requestServerData() {
		Map<String, Object> requestParameter = new HashMap<String, Object>();
		requestParameter.put("uid", BaseActivity.user.getUid());
		requestParameter.put("token", BaseActivity.user.getToken());
		requestParameter.put("page", page + "");
		requestParameter.put("pagesize", "16");
		// The type value 2 is sent unchanged on every request from this screen.
		requestParameter.put("type", "2");
		HttpSender sender = new HttpSender("http://www.appserver.example/app/blog/dynamic", "音乐广场---热门视频",requestParameter, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name,String msg, int info) {
						HttpBaseList<Blogd> temp = (HttpBaseList<Blogd>) gsonUtil
								.getInstance().json2List(data,new TypeToken<HttpBaseList<Blogd>>() {}.getType());
						List<Blogd> finalList = temp.getList();
						// page grows even when nothing came back. After pages 1 and 2 page is 3;
						// an empty reply for 3 shows the no-more-data toast and leaves page at 4.
						page++;
						if (finalList != null && finalList.size() > 0) {
							list.addAll(finalList);
						} else {
							toast("没有数据了");
						}
						mCommentAdapter.notifyDataSetChanged();
						// Both finish calls are made because this one callback answers header and
						// footer requests alike.
						pull.onFooterLoadFinish();
						pull.onHeaderRefreshFinish();
					}
				});
		// page is 1 only for the first load and right after a header pull, so only those requests
		// get the activity as context; later pages pass null.
		sender.setContext(page == 1 ? activity : null);
		sender.send(uurl.post);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}
