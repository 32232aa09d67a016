/*
 * Shows the video entries of the user's posts in a swipe-menu list hosted by MyPostAct, which
 * handles fetching, paging and deletion. The fragment registers an update listener. When the
 * activity delivers a new list and categories, the listener refreshes the adapter and rebuilds the
 * category popup with an extra 全部 entry. Pull-down, pull-up, category picks and a result from the
 * edit screen all call MyPostAct.getData1 with the pull view, clearing the local list first where
 * a fresh load is wanted.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.Adapter.CenterCollectvideoAdapter;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.SwipeMenu;
import com.evdevex.haoqinsheng.View.SwipeMenuCreator;
import com.evdevex.haoqinsheng.View.SwipeMenuItem;
import com.evdevex.haoqinsheng.View.SwipeMenuListView;
import com.evdevex.haoqinsheng.activity.EditVideoAct;
import com.evdevex.haoqinsheng.activity.MyPostAct;
import com.evdevex.haoqinsheng.activity.PlazaMusicDetailsActivity;
import com.evdevex.haoqinsheng.utils.AndroidUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的发帖中的视频列表
 */
public class VideoPostFrg extends BaseFragment implements
		AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {

	private View view;

	// 视频listView
	private SwipeMenuListView lv;
	// 适配器
	private CenterCollectvideoAdapter adapter;

	// 数据源
	private List<Blogd> list;

	private AbPullToRefreshView pull;

	/**
	 * Set by casting the host activity in findView, so this fragment works only inside MyPostAct.
	 */
	private MyPostAct myPostAct;
	/** 分类名称 */
	private TextView m_name;

	/**
	 * Built only when the first update arrives; until then a tap on the category row does nothing.
	 */
	private NormalPopuWindow popu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video_post, container, false);

		findView();
		/** 数据源 */
		list = new ArrayList<Blogd>();
		return view;
	}

	private void findView() {

		myPostAct = (MyPostAct) activity;
		lv = (SwipeMenuListView) view
				.findViewById(R.id.fragment_video_post_lv);
		m_name = (TextView) view.findViewById(R.id.fragment_video_post_name);
		view.findViewById(R.id.fragment_video_post_ll).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (popu != null) {
							popu.show();
						}
					}
				});

		// 设置适配器
		adapter = new CenterCollectvideoAdapter(activity, list,
				R.layout.adapter_mycollect_video,1);

		lv.setAdapter(adapter);

		initDelete();

		pull = (AbPullToRefreshView) view
				.findViewById(R.id.fragment_video_post_lv_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);

		setOnUpdateListener(new BaseFragment.OnUpdateListener() {

			@Override
			public void OnUpdate(final List<Blogd> finallist,final List<IdAndName> cateList) {
				// The adapter takes the list passed in from the activity; the local list field is
				// only cleared before reloads.
				adapter.setList(finallist);

				// An entry with an empty id and the name 全部 is appended to the passed category
				// list on each update; choosing it sends the empty id to actClean.
				IdAndName idAndName = new IdAndName("", "全部");
				cateList.add(idAndName);
				List<String> strs = new ArrayList<String>();
				for (int i = 0; i < cateList.size(); i++) {
					strs.add(cateList.get(i).getName());
				}
				popu = new NormalPopuWindow(activity, strs, view.findViewById(R.id.fragment_video_post_ll));
				popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

					@Override
					public void OnClick(int position) {
						m_name.setText(cateList.get(position).getName());
						// The chosen category id goes to actClean before the list is cleared and
						// getData1 reloads.
						myPostAct.actClean(cateList.get(position).getId());
						list.clear();
						myPostAct.getData1(pull);
						popu.dismisss();
					}
				});
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				Intent intent = new Intent(activity,
						PlazaMusicDetailsActivity.class);
				// arg2 indexes adapter.getList(), the list currently shown, not the local list
				// field.
				intent.putExtra("id", adapter.getList().get(arg2).getId());
				intent.putExtra("type", adapter.getList().get(arg2).getType());
				activity.startActivity(intent);
			}
		});

	}

	private void initDelete() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getActivity().getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
						0xCE)));
				//设置删除的图标
				deleteItem.setIcon(R.drawable.icon_delbig);
				// Both menu items are 90dp wide. They are added delete first and edit second,
				// which gives the indices 0 and 1 used in the click listener.
				deleteItem.setWidth(AndroidUtil.dip2px(activity, 90));
				//设置删除标签
				deleteItem.setTitle("刪除");
				// add to menu
				menu.addMenuItem(deleteItem);

				SwipeMenuItem editItem = new SwipeMenuItem(
						getActivity().getApplicationContext());
				editItem.setBackground(new ColorDrawable(Color.rgb(108, 173,
						226)));
				editItem.setIcon(R.drawable.edit_post);
				editItem.setWidth(AndroidUtil.dip2px(activity, 90));
				editItem.setTitle("编辑");
				// add to menu
				menu.addMenuItem(editItem);
			}
		};
		// set creator
		lv.setMenuCreator(creator);
		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// 0 deletes the entry through MyPostAct.delete; 1 opens EditVideoAct with the id
				// and the whole Blogd passed as Serializable.
				switch (index) {
				case 0:
					myPostAct.delete(adapter.getList().get(position).getId());
					break;
				case 1:
					Intent intent = new Intent(activity, EditVideoAct.class);
					intent.putExtra("id", adapter.getList().get(position)
							.getId());
					intent.putExtra("blog", (Serializable) adapter.getList().get(position));
					// onActivityResult does not check this request code; any non-null result
					// intent triggers a reload.
					startActivityForResult(intent, 34);
					break;
				default:
					break;
				}
				return false;
			}
		});
		lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {// swipe start

			}

			@Override
			public void onSwipeEnd(int position) {// swipe end

			}
		});
	}

	// 加载
	@Override
	public void onFooterLoad(AbPullToRefreshView pullView) {
		// The next page is loaded through the activity, which keeps the page counter in the static
		// MyPostAct.page.
		myPostAct.getData1(pull);
	}

	// 刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView pullView) {
		// The page is reset to 1 and the list cleared before reloading, so the first page takes
		// the place of the old entries.
		MyPostAct.page = 1;
		list.clear();
		myPostAct.getData1(pull);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// onHeaderRefresh ignores its argument and uses the stored pull view, so passing null
			// works.
			onHeaderRefresh(null);
		}
	}

}
