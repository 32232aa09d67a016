/*
 * Lists music teachers in a grid, loaded page by page from the teacher index endpoint into a
 * shared list that the adapter displays. The area popup, the order toggle, pull-down refresh and a
 * returned search each clear the list, reset page to 1 and call getData. Pull-up loading calls
 * getData with the current page to append the next one. Filters live in the key, provice, city and
 * order fields: picking an area clears the search key, and a search clears the area. Tapping a
 * teacher opens the details screen with that teacher's id.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.MusicHipsterAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.TarentoList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AreaPopuWindows;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicTeacherAct extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private GridView gv;
	private AbPullToRefreshView pull;
	private AreaPopuWindows popu;
	private TextView button1;
	private TextView button2;
	private MusicHipsterAdapter adapter;
	/**
	 * Rows loaded so far across pages; the adapter was built over this same list, so it is cleared
	 * and appended in place, never replaced.
	 */
	private List<TarentoList> list = new ArrayList<>();
	/**
	 * Next page to request; 1 means a fresh query, and each successful response advances it by
	 * one.
	 */
	private int page = 1;
	/**
	 * Sort key sent with each request, toggled between time and comm by the second tab.
	 */
	private String order = "time";
	private String key;
	private String provice;
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_teacher);
		initTitleIcon("音乐老师", 1, 0, 0);
		initTitleText("", "搜索");
		findView();
		popu = new AreaPopuWindows(this, gv, button1);
		popu.setListener(new AreaPopuWindows.OnDismissBackListener() {

			@Override
			public void dismiss(String address) {
				// The popup reports the choice as province,city; e.g. a value of A,B sets provice
				// to A and city to B.
				String[] addr = address.split(",");
				provice = addr[0];
				city = addr[1];
				// Picking an area drops any search key and reloads from page 1.
				key = "";
				page = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
	}

	private void findView() {
		gv = (GridView) findViewById(R.id.activity_musicteacher_gv);
		pull = (AbPullToRefreshView) findViewById(R.id.activity_musicteacher_gv_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		// Clicks on the inherited add view come to onClick under the id app_add_click, which opens
		// the search screen.
		add.setOnClickListener(this);
		button1 = (TextView) findViewById(R.id.activity_musicteacher_radiobutton1);
		findViewById(R.id.activity_musicteacher_radiobutton1_ll).setOnClickListener(this);
		button2 = (TextView) findViewById(R.id.activity_musicteacher_radiobutton2);
		findViewById(R.id.activity_musicteacher_radiobutton2_ll).setOnClickListener(this);
		adapter = new MusicHipsterAdapter(this, list, R.layout.adapter_musicteacher);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent =new Intent(MusicTeacherAct.this,MusicTeacherDetailsAct.class);
				System.out.println("id-------"+list.get(position).getId());
				// The position indexes the same list the adapter shows, so it maps directly to the
				// tapped teacher.
				intent.putExtra("id", list.get(position).getId());
				startActivity(intent);
			}
		});
		getData();
	}

	private void getData() {
		// baseMap is inherited and shared, so it is cleared first to drop keys left by an earlier
		// request.
		baseMap.clear();
		baseMap.put("uid",getUserId_2());
		baseMap.put("token",getToken());
		// city, key and provice are still null on the first load, before any area or search is
		// chosen.
		baseMap.put("city",city);
		baseMap.put("area","");
		baseMap.put("key",key);
		baseMap.put("province",provice);
		baseMap.put("order",order);
		baseMap.put("page",page + "");
		// Requests 30 teachers per page.
		baseMap.put("pagesize","30");

		HttpSender sender = new HttpSender("http://www.app.example/app/teacher/index", "教师列表", baseMap, new MyOnHttpResListener() {

			@Override
			public void doSuccess(String data, String name, String info, int status) {
				// page advances even when the response holds no rows, so the next pull-up asks for
				// the page after it.
				page++;
				HttpBaseList<TarentoList> temp = (HttpBaseList<TarentoList>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<TarentoList>>(){}.getType());
				List<TarentoList> finallist = temp.getList();
				// A null or empty list keeps the rows already loaded and shows a toast instead.
				if(finallist != null && finallist.size() > 0){
					list.addAll(finallist);
				}else{
					toast("没有跟多了！");
				}
				adapter.notifyDataSetChanged();
				// Both pull indicators are finished, whichever gesture started the load.
				pull.onFooterLoadFinish();
				pull.onHeaderRefreshFinish();
			}
		});
		// only the first page shows the loading dialog
		sender.setContext((page == 1) ? this : null);
		sender.send();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_musicteacher_radiobutton1_ll:
			// Toggles the area popup, dimming the grid to 0.3 alpha while it shows and setting it
			// back to 1 when closed from this tab.
			if (popu.getPopu().isShowing()) {
				popu.getPopu().dismiss();
				gv.setAlpha(1f);
			} else {
				popu.getPopu().showAsDropDown(v);
				gv.setAlpha(0.3f);
				Drawable drawable = getResources().getDrawable(
						R.drawable.icon_downon);
				button1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}
			break;
		case R.id.activity_musicteacher_radiobutton2_ll:
			// Flips the sort between time and comm and reloads from page 1, keeping the current
			// key and area.
			order = (order.equals("time")) ? "comm":"time";
			list.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			getData();
			break;
		case R.id.app_add_click:
			Intent intent = new Intent(self, SearchAct.class);
			// Request code 1 opens search; onActivityResult reacts to any non-null returned
			// intent, whatever the code.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView pullView) {
		// Pull-up appends the next page, using the page number the last response already advanced.
		getData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView pullView) {
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		getData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent leaves the list as it is; otherwise the returned text becomes the key and
		// the area filter is cleared.
		if (data != null) {
			key = data.getStringExtra("data");
			provice = "";
			city = "";
			// Reuses the pull-down refresh path to clear the list and load page 1 with the new
			// key.
			onHeaderRefresh(pull);
		}
	}
}
