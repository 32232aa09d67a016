/*
 * Shows the current user's own music posts in a swipeable list whose data is fetched by the
 * hosting MyPostAct rather than by this fragment. Pulls and category picks call the activity's
 * getData1, and results come back through OnUpdate, which hands rows to the adapter and rebuilds
 * the category popup. Each row's swipe menu holds delete, which passes the id to the activity, and
 * edit, which opens EditMusicAct; a non-null result from that screen triggers a full refresh.
 * Tapping a row opens PlazaMusicDetailsActivity with its id and type.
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
import com.evdevex.haoqinsheng.EditMusicAct;
import com.evdevex.haoqinsheng.Entity.Blogd;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.SwipeMenu;
import com.evdevex.haoqinsheng.View.SwipeMenuCreator;
import com.evdevex.haoqinsheng.View.SwipeMenuItem;
import com.evdevex.haoqinsheng.View.SwipeMenuListView;
import com.evdevex.haoqinsheng.activity.MyPostAct;
import com.evdevex.haoqinsheng.activity.PlazaMusicDetailsActivity;
import com.evdevex.haoqinsheng.utils.AndroidUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐
 *
 */
public class MusicPostFrag extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener{

	private View view;
	private AbPullToRefreshView pull;
	private SwipeMenuListView lv;
	private CenterCollectvideoAdapter adapter;
	private List<Blogd> list;
	private NormalPopuWindow popu;
	private TextView m_name;
	private MyPostAct myPostAct;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video_post, container,false);
		findView();
		list = new ArrayList<Blogd>();
		return view;
	}

	private void findView() {
		lv=(SwipeMenuListView)view.findViewById(R.id.fragment_video_post_lv);
		m_name=(TextView) view.findViewById(R.id.fragment_video_post_name);
		view.findViewById(R.id.fragment_video_post_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 分类弹窗在数据返回后才创建
				if (popu != null) {
					popu.show();
				}
			}
		});

		// Built with the music row layout and 2, where LogPostFrg uses the article layout and 4.
		adapter=new CenterCollectvideoAdapter(activity, list,
				R.layout.adapter_center_myclooectmusic,2);
		lv.setAdapter(adapter);

		initDelete();
		// Assigned after initDelete, which works because the menu listener reads myPostAct only
		// when an item is clicked.
		myPostAct = (MyPostAct)activity;
		// The header label reads 学生分类 until a category is picked from the popup.
		m_name.setText("学生分类");
		pull = (AbPullToRefreshView) view.findViewById(R.id.fragment_video_post_lv_pull);

		pull.setOnHeaderRefreshListener(MusicPostFrag.this);
		pull.setOnFooterLoadListener(MusicPostFrag.this);

		setOnUpdateListener(new OnUpdateListener() {
			
			@Override
			public void OnUpdate(List<Blogd> finallist, final List<IdAndName> cateList) {
				// The adapter takes its rows from each result through setList, and a 全部 entry with
				// an empty id is appended to the category list.
				adapter.setList(finallist);


				IdAndName in = new IdAndName("", "全部");
				cateList.add(in);
				// Names follow cateList order, so a popup position indexes cateList directly; with
				// categories A and B, position 2 selects 全部.
				List<String> strs = new ArrayList<String>();
				for (int i = 0; i <cateList.size(); i++) {
					strs.add(cateList.get(i).getName());
				}
				popu = new NormalPopuWindow(activity,
						strs, view.findViewById(R.id.fragment_video_post_ll));

				popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
					@Override
					public void OnClick(int position) {
						// A pick updates the label, passes the category id to actClean, empties
						// the local list and requests again before closing the popup.
						m_name.setText(cateList.get(position).getName());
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
			public void onItemClick(AdapterView<?> parent, View itemView,
									int position, long id) {
				Intent intent = new Intent(activity, PlazaMusicDetailsActivity.class);
				// Reads from the adapter's list, since OnUpdate gives the adapter its rows through
				// setList.
				intent.putExtra("id", adapter.getList().get(position).getId());
				intent.putExtra("type", adapter.getList().get(position).getType());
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
				deleteItem.setBackground(new ColorDrawable(Color.rgb(201,201,206)));
				deleteItem.setIcon(R.drawable.icon_delbig);
				deleteItem.setWidth(AndroidUtil.dip2px(activity, 90));
				// 设置item的标题
				deleteItem.setTitle("刪除");
				// 加至菜单中
				menu.addMenuItem(deleteItem);

				// Added after delete, so in the click listener delete is index 0 and edit is index
				// 1.
				SwipeMenuItem editItem = new SwipeMenuItem(
						getActivity().getApplicationContext());
				editItem.setBackground(new ColorDrawable(Color.rgb(0x6C,0xAD,0xE2)));
				editItem.setIcon(R.drawable.edit_post);
				editItem.setWidth(AndroidUtil.dip2px(activity, 90));
				editItem.setTitle("编辑");
				menu.addMenuItem(editItem);
			}
		};
		// 给listview设置创建者
		lv.setMenuCreator(creator);
		// 设置菜单的点击事件的监听
		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					myPostAct.delete(adapter.getList().get(position).getId());
					break;
				case 1:
					// Edit passes the row id and the whole Blogd, cast to Serializable for the
					// extra, under request code 32.
					Intent intent = new Intent(activity, EditMusicAct.class);
					intent.putExtra("id", adapter.getList().get(position).getId());
					intent.putExtra("blog", (Serializable) adapter.getList().get(position));
					startActivityForResult(intent,32);
					break;
				}
				return false;
			}
		});

		// 侧滑的监听
		lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
				// 侧滑开始
			}

			@Override
			public void onSwipeEnd(int position) {
				// 侧滑结束
			}
		});
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The activity is cast again here, so the refresh also works when called from
		// onActivityResult.
		myPostAct = (MyPostAct)activity;
		// Resets the activity's static page counter to 1 and clears the local list, so the reload
		// starts from the first page.
		MyPostAct.page = 1;
		list.clear();
		myPostAct.getData1(pull);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Requests again with the activity's page counter as it stands, keeping the current rows.
		myPostAct = (MyPostAct)activity;
		myPostAct.getData1(pull);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data triggers a full refresh regardless of request or result code; passing
		// null is harmless because onHeaderRefresh ignores its parameter.
		if(data!=null){
			onHeaderRefresh(null);
		}
	}
}
