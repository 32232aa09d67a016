/*
 * Shows a paged grid of Competition entries and lets the user switch between two list types and
 * filter by a category picked in SelectorTypeAc. The list field is shared with EventAdapter, so
 * each load appends to it and then notifies the adapter. Pull-down refresh, a radio change and a
 * returned filter each reset page to 1, clear the list and reload. Pull-up loading calls getData
 * with the current page, and tapping a cell opens EventDetails.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.EventAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Competition;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.SelectorTypeAc;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditionsAct extends BaseActivity implements View.OnClickListener {
	private AbPullToRefreshView pull;
	private GridView gv;
	/**
	 * Next page to request. getData sends it and the success callback advances it, so after the
	 * first response it is 2 and the next footer load asks for page 2.
	 */
	private int page = 1;
	private RadioGroup rg;
	private EventAdapter adapter;
	private String cid;
	/**
	 * List type sent to the server: "1" when the first radio button is checked, "2" for any other.
	 */
	private String type = "1";
	/**
	 * Backing data for the adapter, which holds this same instance, so it is changed in place and
	 * never reassigned.
	 */
	private List<Competition> list = new ArrayList<Competition>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auditions);
		initTitleIcon("各地海选", 1, 0, 0);
		initTitleText("", "筛选");
		findView();
	}

	private void findView() {
		add.setOnClickListener(this);
		gv = (GridView) findViewById(R.id.activity_auditions_gv);
		pull = (AbPullToRefreshView) findViewById(R.id.activity_auditions_gv_pull);
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Resets before reloading so the new first page replaces the rows instead of
				// extending them; notifying right after clear empties the grid while the request
				// runs.
				page = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// Leaves page as is, because the previous success already advanced it to the next
				// page.
				getData();
			}
		});
		adapter = new EventAdapter(this, list, R.layout.adapter_event);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(self, EventDetails.class);
				intent.putExtra("type", "audition");
				// Indexes list by the clicked position, so the grid and list must stay in step.
				intent.putExtra("params", list.get(position).getId());
				startActivity(intent);

			}
		});
		rg = (RadioGroup) findViewById(R.id.activity_auditions_radiogroup);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.activity_auditions_radiobutton1) {
					type = "1";
				} else {
					type = "2";
				}
				page = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		// Initial load: page 1, type "1", no category yet.
		getData();
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", user.getUid());
		map.put("token", user.getToken());
		map.put("cid", cid);
		map.put("type", type);
		map.put("page", page + "");
		map.put("pagesize", "16");
		MyOnHttpResListener listener = new MyOnHttpResListener() {

			@Override
			public void doSuccess(String data, String msg, String result,
					int state) {
				HttpBaseList<Competition> temp = gsonUtil.getInstance()
						.json2List(data,
								new TypeToken<HttpBaseList<Competition>>() {
								}.getType());
				List<Competition> finalList = temp.getList();
				// Advanced on every success, even an empty page, so another pull-up after the
				// no-data toast asks for the page after that.
				page++;
				if (finalList != null && finalList.size() > 0) {
					list.addAll(finalList);
				} else {
					toast("没有数据了");
				}
				adapter.notifyDataSetChanged();
				// Both finish calls run whichever gesture started the load, so neither header nor
				// footer stays in its loading state.
				pull.onFooterLoadFinish();
				pull.onHeaderRefreshFinish();
			}
		};
		HttpSender sender = new HttpSender("http://www.musicapp.example/app/competition/index", "各地海选列表",
				map, listener);
		// only the first page shows the loading dialog
		sender.setContext(page == 1 ? this : null);
		sender.send(uurl.post);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.app_add_click:
			Intent intent = new Intent(this, SelectorTypeAc.class);
			startActivityForResult(intent, 11);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent, whatever the request or result code, is treated as a filter: its
		// "id" extra becomes cid and the list restarts from page 1.
		if (data != null) {
			cid = data.getStringExtra("id");
			page = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			getData();
		}
	}
}
