/*
 * Lists audition-vote entries for the competition given by the "id" extra, twenty per page, with
 * pull-to-refresh and load-more. The list can be filtered by division, instrument and group, or a
 * search keyword. getType fetches the filter options once and builds two popups. Choosing an
 * option stores it in a field and calls onHeaderRefresh, which resets paging and reruns
 * getService. getService appends each non-empty page and advances page, so page always names the
 * next page to fetch.
 */
package com.evdevex.haoqinsheng.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.ApplyGroupPopu;
import com.evdevex.haoqinsheng.Adapter.EventVideoAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.ApplyType_entity;
import com.evdevex.haoqinsheng.Entity.CompetitionVoteObj;
import com.evdevex.haoqinsheng.Entity.Tranches;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuditionVoteAct extends BaseActivity implements
		View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener,
		AbPullToRefreshView.OnHeaderRefreshListener {

	private ListView lv;
	AbPullToRefreshView pull;
	EventVideoAdapter adapter;
	private RadioButton m_div, m_Tranches;
	private View radio;

	/**
	 * Starts empty and is replaced by the server's division names in getType. The popup and
	 * onClick both read this field.
	 */
	private List<String> division = new ArrayList<String>();
	private List<String> tranches = new ArrayList<String>();

	private NormalPopuWindow popu1;
	private ApplyGroupPopu popu2;
	/**
	 * The adapter was built over this exact list, so it must be changed in place, never
	 * reassigned.
	 */
	private List<CompetitionVoteObj> list = new ArrayList<CompetitionVoteObj>();
	/**
	 * id is the competition id sent as "aid". musical and group come from popu2, and group is null
	 * when only a type was picked.
	 */
	private String id, divisionName, musical, group;
	private String tranchesName;

	/**
	 * The next page to request, starting at 1.
	 */
	private int page = 1;
	/**
	 * Search keyword returned from SearchAct. It is null until a search is made.
	 */
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audition_vote);
		initTitleIcon("海选投票", 1,0,0);
		initTitleText("", "搜索");
		id = getIntent().getStringExtra("id");
		// Must run before getType and getService, because their callbacks use radio, pull and
		// adapter.
		findView();
		getType();
		getService();
	}

	private void findView() {
		// add is the title-bar "搜索" button, and its click opens SearchAct in onClick.
		add.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.activity_audition_lv);
		pull = (AbPullToRefreshView) findViewById(R.id.pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		adapter = new EventVideoAdapter(this, list, R.layout.adapter_video);
		lv.setAdapter(adapter);
		// Opens the tapped entry's details with type 3.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(self, VideoDetailsAct.class);
				intent.putExtra("type", 3);
				intent.putExtra("id", list.get(position).getId());
				startActivity(intent);
			}
		});
		radio = findViewById(R.id.activity_audition_vote_radiogroup);
		m_div = (RadioButton) findViewById(R.id.activity_audition_vote_radiobutton1);
		m_div.setOnClickListener(this);
		m_Tranches = (RadioButton) findViewById(R.id.activity_audition_vote_radiobutton2);
		m_Tranches.setOnClickListener(this);

	}

	private void getType() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", user.getUid());
		map.put("token", user.getToken());
		map.put("aid", id);
		HttpSender sender = new HttpSender("http://www.app-host.example/app/competition/getType", "海选投票赛区和组别", map,
				new MyOnHttpResListener() {
					private List<Tranches> tranList;

					public void doSuccess(String data, String name,
							String info, int status) {
						ApplyType_entity get = gsonUtil.getInstance()
								.json2Bean(data, ApplyType_entity.class);
						// popu1 and its click handler both read division, so the label and the
						// filter come from the same list.
						division = get.getDivision();
						tranList = get.getTranches();

						popu1 = new NormalPopuWindow(self, division, radio);
						popu1.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

							@Override
							public void OnClick(int position) {
								// Picking a division sets the label, stores the filter and reloads
								// from page 1.
								m_div.setText(division.get(position));
								divisionName = division.get(position);
								onHeaderRefresh(pull);
								popu1.dismisss();
							}
						});

						popu2 = new ApplyGroupPopu(self, tranList, radio);
						popu2.setOnItemClickBack(new ApplyGroupPopu.OnItemClickBack() {
							
							@Override
							public void OnClick(String musical, String group) {
								m_Tranches.setText(musical+"("+group+")");
								AuditionVoteAct.this.musical = musical;
								AuditionVoteAct.this.group = group;
								onHeaderRefresh(pull);
								popu2.dismisss();
								
							}
							
							@Override
							public void OnClickType(String type) {
								m_Tranches.setText(type);
								AuditionVoteAct.this.musical = type;
								AuditionVoteAct.this.group = null;
								onHeaderRefresh(pull);
								popu2.dismisss();
							}
						});
					}
				});
		sender.setContext(this);
		sender.send();
	}

	private void getService() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("aid", id);
		// musical and group are put even when null. division and tranches are added only when
		// non-blank.
		baseMap.put("musical", musical);
		baseMap.put("group", group);
		if (!StringUtil.isBlank(divisionName))
			baseMap.put("division", divisionName);
		if (!StringUtil.isBlank(tranchesName))
			baseMap.put("tranches", tranchesName);
		// page goes as text, and the page size is fixed at 20.
		baseMap.put("page", page + "");
		baseMap.put("pagesize", "20");
		baseMap.put("keys", key);
		HttpSender sender = new HttpSender("http://www.app-host.example/app/competition/vote", "海选投票", baseMap,
				new MyOnHttpResListener() {
					@SuppressWarnings("unchecked")
					public void doSuccess(String data, String name,
							String info, int status) {
						super.doSuccess(pull);
						log("=海选投票==" + data);
						HttpBaseList<CompetitionVoteObj> list_bean = (HttpBaseList<CompetitionVoteObj>) gsonUtil
								.getInstance()
								.json2List(
										data,
										new TypeToken<HttpBaseList<CompetitionVoteObj>>() {
										}.getType());
						// An empty reply says "暂无数据" on page 1 and "已无更多数据" after that. page is
						// not advanced, so the next load-more asks for the same page.
						if (list_bean == null || list_bean.getList() == null
								|| list_bean.getList().size() == 0) {
							String toast = "已无更多数据";
							if (page == 1)
								toast = "暂无数据";
							toast(toast);
							adapter.notifyDataSetChanged();
							return;
						}
						// page advances only after a non-empty page, so after the first load it is
						// 2 and load-more asks for page 2.
						page++;
						list.addAll(list_bean.getList());
						adapter.notifyDataSetChanged();
					}
				});
		sender.setContext(page == 1 ? this : null);
		sender.send();
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_audition_vote_radiobutton1:
			// popu1 exists only after getType succeeds, so while division is still empty this
			// guard shows a toast instead.
			if (division == null || division.size() == 0) {
				toast("暂无赛区");
				return;
			}
			popu1.getPopu().showAsDropDown(v, 0, 0, Gravity.LEFT);
			break;
		case R.id.activity_audition_vote_radiobutton2:
			// popu2 is also built in getType's callback, and the tap is ignored until it exists.
			if (popu2 == null)
				return;
			popu2.show();
			break;
		case R.id.app_add_click:
			Intent intent = new Intent(self, SearchAct.class);
			// onActivityResult does not check this request code, so any returned Intent is treated
			// as a search result.
			startActivityForResult(intent, 344);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Clearing and notifying before the reload removes stale rows right away, and page 1
		// restarts the appending in getService.
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getService();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Continues from the current page value, which getService advanced after the last
		// non-empty reply.
		getService();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// The keyword comes from the "data" extra, and the list reloads from page 1 with it.
			key = data.getStringExtra("data");
			onHeaderRefresh(pull);
		}
	}

}
