/*
 * Displays a list of collected items with a swipe-to-delete menu, while all loading and deleting
 * is handed to the host activity, which must be a MyCollectActivity. Pull-to-refresh callbacks
 * call the host's getData with the pull view. Results come back through updateUi, which fills the
 * list the adapter was built on. A header pull clears the list and resets the host's static page
 * counter to 1 before fetching; a footer pull fetches without resetting.
 */
package com.evdevex.haoqinsheng.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.Adapter.CenterCollectvideoAdapter;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.SwipeMenu;
import com.evdevex.haoqinsheng.View.SwipeMenuCreator;
import com.evdevex.haoqinsheng.View.SwipeMenuItem;
import com.evdevex.haoqinsheng.View.SwipeMenuListView;
import com.evdevex.haoqinsheng.activity.MyCollectActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCommentfragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	private View view;
	private List<Blogd> list = new ArrayList<Blogd>();
	private CenterCollectvideoAdapter adapter;
	private SwipeMenuListView lisetvieww;
	private AbPullToRefreshView pull;
	/**
	 * Set by casting activity each time it is needed; the cast throws ClassCastException if the
	 * host is any other activity.
	 */
	private MyCollectActivity collectActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mucollect_video, container,false);
		findView();
		return view;
	}

	private void findView() {
		lisetvieww = (SwipeMenuListView) view.findViewById(R.id.list_center_rightdelete);
		pull = (AbPullToRefreshView) view.findViewById(R.id.list_center_rightdelete_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		// The adapter shares list, so updateUi and the refresh handlers change the rows by editing
		// list and then notifying the adapter.
		adapter = new CenterCollectvideoAdapter(activity,list,R.layout.adapter_discuss,6);
		lisetvieww.setAdapter(adapter);
		lisetvieww.setSelector(R.drawable.hide_listview_yellow_selector);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Each row's menu gets one delete item, 90 dp wide, on a light grey background.
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9,0xC9, 0xCE)));
				deleteItem.setIcon(R.drawable.icon_delbig);
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("\u522a\u9664");
				menu.addMenuItem(deleteItem);
			}
		};
		lisetvieww.setMenuCreator(creator);
		lisetvieww.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,int index) {
				// Index 0 is the only item the creator adds; tapping it asks the host to delete
				// the id of the row at that position.
				switch (index) {
				case 0:
					collectActivity = (MyCollectActivity) activity;
					collectActivity.delete(list.get(position).getId());
					break;
				case 1:
					Toast.makeText(getActivity(), "delete", 2000).show();
					break;
				}
				return false;
			}
		});
		lisetvieww.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
			}
			@Override
			public void onSwipeEnd(int position) {
			}
		});
	}

	/**
	 * Converts density-independent pixels to pixels for the current screen and truncates the
	 * result: 90 dp at density 1.5 gives 135.0, returned as 135.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * When page equals 2 the list is emptied first, so that call replaces the rows. Any other page
	 * value appends: 16 rows followed by a call with page 3 and 16 more gives 32.
	 */
	public void updateUi(List<Blogd> finallist, int page) {
		if (page==2) {
			list.clear();
		}
		list.addAll(finallist);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		// The rows are cleared and the adapter notified right away, so the old items vanish before
		// the host's new data arrives.
		list.clear();
		adapter.notifyDataSetChanged();
		collectActivity = (MyCollectActivity) activity;
		// page is a static field on the host class, so resetting it here affects the host's next
		// getData request.
		MyCollectActivity.page = 1;
		collectActivity.getData(pull);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		collectActivity = (MyCollectActivity) activity;
		// Unlike the header pull, this leaves the host's page counter as it is and simply asks for
		// more.
		collectActivity.getData(pull);
	}

}
