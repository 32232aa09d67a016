/*
 * Shows a swipeable list of the user's songs, filled here with eight copies of one fixed title.
 * Swiping a row reveals a single grey delete item. The creator builds that item for each row, with
 * a width converted from 90 dp to pixels for the screen's density. Item clicks only show a toast,
 * and the swipe start and end callbacks do nothing.
 */
package com.evdevex.haoqinsheng.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Toast;

import com.evdevex.haoqinsheng.Adapter.PostMusicAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.SwipeMenu;
import com.evdevex.haoqinsheng.View.SwipeMenuCreator;
import com.evdevex.haoqinsheng.View.SwipeMenuItem;
import com.evdevex.haoqinsheng.View.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActivity {

	private SwipeMenuListView listview;
	private PostMusicAdapter postmusicadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music);
		initTitleIcon("我的歌曲", 1, 0, 0);
		initTitleText("", "");
		initTitleColor(0);
		init();
	}

	private void init() {
		listview = (SwipeMenuListView) findViewById(R.id.list_postmusic);
		postmusicadapter = new PostMusicAdapter(MusicActivity.this, getData());
		listview.setAdapter(postmusicadapter);
		listview.setSelector(R.drawable.hide_listview_yellow_selector);

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
				// set a icon
				deleteItem.setIcon(R.drawable.icon_delbig);
				// 90 dp becomes 90 times the screen density in pixels, e.g. 270 px at density 3.0.
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("刪除");
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listview.setMenuCreator(creator);
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// index is the menu item's position in the order create added it; with only the
				// delete item added, it is 0.
				switch (index) {
				case 0:
					Toast.makeText(MusicActivity.this, "open", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(MusicActivity.this, "delete", Toast.LENGTH_SHORT).show();
					break;
				}
				return false;
			}
		});
		listview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {

			}

			@Override
			public void onSwipeEnd(int position) {

			}
		});

	}

	/**
	 * Builds a new list of eight identical titles on each call; the adapter shows one row per
	 * entry.
	 */
	private List<String> getData() {
		List<String> list = new ArrayList<String>();
		list.add("漂洋过海来看你");
		list.add("漂洋过海来看你");
		list.add("漂洋过海来看你");
		list.add("漂洋过海来看你");
		list.add("漂洋过海来看你");
		list.add("漂洋过海来看你");
		list.add("漂洋过海来看你");
		list.add("漂洋过海来看你");

		return list;
	}

	/**
	 * Converts density-independent pixels to pixels and truncates any fraction; e.g. 90 dp at
	 * density 1.5 gives 135.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

}
