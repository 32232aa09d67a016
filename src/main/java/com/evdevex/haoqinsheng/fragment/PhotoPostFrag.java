/*
 * Shows the user's own photo posts as a pull-to-refresh list whose paging, deletion and reloading
 * are all done by the host MyPostAct through getData1, delete and actClean. New data does not
 * arrive from those calls directly: the host pushes it back through the BaseFragment update
 * listener, which also delivers the category list. That update refills the adapter and rebuilds
 * the category popup. Each row opens a detail screen, and its swipe menu offers delete and edit.
 * Returning from the editor with a result triggers a full refresh from page one.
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
import com.evdevex.haoqinsheng.activity.EditPhotoAct;
import com.evdevex.haoqinsheng.activity.MyPostAct;
import com.evdevex.haoqinsheng.activity.PlazaMusicDetailsActivity;
import com.evdevex.haoqinsheng.utils.AndroidUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片列表（发布）
 */
public class PhotoPostFrag extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener
{
	private View view;
	/**
	 * Cast from the attached activity in findView, so this fragment only works when hosted by
	 * MyPostAct.
	 */
	private MyPostAct postAct;// 宿主act
	private SwipeMenuListView lv;
	private AbPullToRefreshView pull;
	private CenterCollectvideoAdapter adapter;
	private TextView m_name;
	/**
	 * Stays null until the first category update arrives, and is replaced on every later update.
	 */
	private NormalPopuWindow popu;
	private List<Blogd> list;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_video_post, container,false);
		findView();
		list=new ArrayList<Blogd>();
		return view;
	}
	
	private void findView()
	{
		lv = (SwipeMenuListView) view.findViewById(R.id.fragment_video_post_lv);
		m_name = (TextView) view.findViewById(R.id.fragment_video_post_name); 
		// Taps on the category bar do nothing until an update has created the popup.
		view.findViewById(R.id.fragment_video_post_ll).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(popu!=null){
					popu.show();
				}
			}
		});
		adapter=new CenterCollectvideoAdapter(activity, list, R.layout.adapter_center_photo,3);
		lv.setAdapter(adapter);
		postAct=(MyPostAct) activity;
		initDelete();
		// 刷新 加载
		pull = (AbPullToRefreshView) view.findViewById(R.id.fragment_video_post_lv_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		
		// The host calls this after each load with the merged post list and the available
		// categories, so the adapter is refreshed here rather than from getData1's return.
		setOnUpdateListener(new BaseFragment.OnUpdateListener()			 	// 分类更新
		{
			@Override
			public void OnUpdate(final List<Blogd> finallist,final List<IdAndName>cateList)
			{
				System.out.println("照片适配器");
				adapter.setList(finallist);
				List<String>strs=new ArrayList<String>();
				// Names are added in cateList order, so a popup position maps straight back to
				// cateList; position 2 selects cateList.get(2) for both the label and the id.
				for(int i=0;i<cateList.size();i++){
					strs.add(cateList.get(i).getName());
				}
				popu=new NormalPopuWindow(activity, strs, view.findViewById(R.id.fragment_video_post_ll));
				popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack()
				{
					@Override
					public void OnClick(int position)
					{
						m_name.setText(cateList.get(position).getName());
						// The host is told the new category first, then the local list is emptied,
						// so the following getData1 reloads only that category.
						postAct.actClean(cateList.get(position).getId());
						list.clear();
						postAct.getData1(pull);
						popu.dismisss();
					}
				});
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				Intent intent=new Intent(activity, PlazaMusicDetailsActivity.class);
				// The position indexes the adapter's current list, which is the list last set by
				// the update callback.
				intent.putExtra("id", adapter.getList().get(position).getId());
				intent.putExtra("type", adapter.getList().get(position).getType());
				activity.startActivity(intent);
			}
		});
	}
	
	private void initDelete()
	{
		SwipeMenuCreator creator = new SwipeMenuCreator()
		{
			@Override
			public void create(SwipeMenu menu)
			{
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9,0xC9, 0xCE)));
				deleteItem.setIcon(R.drawable.icon_delbig);
				deleteItem.setWidth(AndroidUtil.dip2px(activity, 90));
				deleteItem.setTitle("刪除");
				// Delete is added first and edit second, so the click listener receives index 0
				// for delete and index 1 for edit.
				menu.addMenuItem(deleteItem);
				
				SwipeMenuItem editItem = new SwipeMenuItem(getActivity().getApplicationContext());
				editItem.setBackground(new ColorDrawable(Color.rgb(108,173, 226)));
				editItem.setIcon(R.drawable.edit_post);
				editItem.setWidth(AndroidUtil.dip2px(activity, 90));
				editItem.setTitle("编辑");
				menu.addMenuItem(editItem);
			}
		};
		lv.setMenuCreator(creator);
		
		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,int index)
			{
				Intent intent;
				switch (index)
				{
				case 0:
					// Only the id is sent; the list is refreshed when the host pushes its next
					// update.
					postAct.delete(adapter.getList().get(position).getId());
					break;
				case 1:
					 intent=new Intent(activity, EditPhotoAct.class);
					 intent.putExtra("id", adapter.getList().get(position).getId());
					 // The whole post is passed so the editor can prefill it; this needs Blogd to
					 // implement Serializable or the cast throws.
					 intent.putExtra("blog", (Serializable) adapter.getList().get(position));
					 // Request code 32 is not checked in onActivityResult, which refreshes for any
					 // result that carries data.
					 startActivityForResult(intent, 32);
					break;
				}
				return false;
			}
		});
		
		lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener()
		{
			@Override
			public void onSwipeStart(int position)
			{
			}

			@Override
			public void onSwipeEnd(int position)
			{
			}
		});
		
	}


	@Override
	public void onHeaderRefresh(AbPullToRefreshView view)
	{
		// page is a static field on MyPostAct shared with the host, so resetting it here makes the
		// next getData1 fetch the first page.
		MyPostAct.page=1;
		list.clear();
		postAct.getData1(pull);
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view)
	{
		// The page is not reset, so loading more relies on the host advancing MyPostAct.page
		// itself.
		postAct.getData1(pull);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			// The view argument is unused by onHeaderRefresh, so null is passed.
			onHeaderRefresh(null);
		}
	}

}
