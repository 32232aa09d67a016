/*
 * Shows a paged grid of teacher records loaded from a URL given in the launching Intent, with
 * pull-down refresh and pull-up load-more. onCreate reads the type, id and url extras, findView
 * binds the adapter to the shared teacherlist, and rootteacher posts uid, token, id and the
 * current page to that URL. Each response is appended to teacherlist and both pull indicators are
 * closed. Header refresh empties the list and resets page to 1, and footer load moves page forward
 * before fetching.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.AllStudentAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.getTeacher;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部学员页面
 */
public class AllStudentAct extends BaseActivity implements AbPullToRefreshView.OnFooterLoadListener,AbPullToRefreshView.OnHeaderRefreshListener
{

	private GridView lv;
	private AllStudentAdapter adapter;
	private int type;
	private String id;
	private String url;
	private int page = 1;
	/**
	 * The adapter holds this same list, so appending here and calling notifyDataSetChanged is
	 * enough to redraw the grid.
	 */
	private List<getTeacher> teacherlist = new ArrayList<getTeacher>();
	private AbPullToRefreshView activity_allstudetn;
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_student);
		initTitleIcon("全部学员", 1, 0, 0);
		// A type of 3 swaps the title and adds a right-hand title text; any other value, including
		// the default 0, keeps the default title.
		type = getIntent().getIntExtra("type",0);
		id = getIntent().getStringExtra("id");
		url = getIntent().getStringExtra("url");
		if (type == 3) {
			initTitleIcon("音乐老师", 1, 0, 0);
			initTitleText("", "申请加入");
		}
		findView();
		
		rootteacher();
	};
	
	private void findView() {
		lv = (GridView)findViewById(R.id.activity_all_student_lv);
		adapter = new AllStudentAdapter(self,teacherlist);
		lv.setAdapter(adapter);
		
		activity_allstudetn = (AbPullToRefreshView) this.findViewById(R.id.activity_allstudetn);
		activity_allstudetn.setOnHeaderRefreshListener(this);
		activity_allstudetn.setOnFooterLoadListener(this);
		
		
	}
	
	private void rootteacher() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		baseMap.put("page", page+"");//页数
		baseMap.put("pagesize", "20");//查询条数
		HttpSender sender = new HttpSender(url, "琴房老师", baseMap, new MyOnHttpResListener() {
			
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				HttpBaseList<getTeacher> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<getTeacher>>() {}.getType());
				List<getTeacher> teachers=temp.getList();

				// Both branches refresh the adapter and end the footer and header animations, so
				// the pull view is released whether or not this page had rows; an empty page adds
				// nothing.
				if (teachers.size()!=0) {
					teacherlist.addAll(teachers);
					adapter.notifyDataSetChanged();
					activity_allstudetn.onFooterLoadFinish();
					activity_allstudetn.onHeaderRefreshFinish();
				}else {
					adapter.notifyDataSetChanged();
					activity_allstudetn.onFooterLoadFinish();
					activity_allstudetn.onHeaderRefreshFinish();
				}
			}
		});
		sender.setContext(this);
		sender.send(uurl.get);
	}
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		// The list is cleared before the request so that the first page is not appended after the
		// rows already shown.
		teacherlist.clear();
		adapter.notifyDataSetChanged();
		page=1;
		rootteacher();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		// page is raised first so that rootteacher sends the next page number, for example 1
		// becomes 2.
		page++;
		rootteacher();
	}
}
