/*
 * Shows a paged grid of activities fetched from the server, with pull-down refresh, pull-up
 * loading of further pages, an area filter and a date filter. findView wires the views and
 * listeners and starts the first load, and getData builds each request from the shared page, citys
 * and time fields and appends the returned items to the list the adapter displays. Every filter
 * change and every header refresh reset page to 1 and clear the list before calling getData, so
 * results for different filters are not mixed in the grid. Tapping a cell opens the details screen
 * for that activity, and qualifying users also get a title button that opens the publishing
 * screen.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.EventAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.Competition;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.AreaPopuWindows;
import com.evdevex.haoqinsheng.View.Calendar.CalendarPopu;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class EventAct extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private AbPullToRefreshView pull;
	private GridView gv;
	private RadioGroup radiogroup;
	private TextView button1,button2;
	/**
	 * The same instance is handed to the adapter, so it is only cleared and appended to, never
	 * replaced; each change is followed by notifyDataSetChanged.
	 */
	private List<Competition> list =new ArrayList<Competition>();
	private EventAdapter adapter;
	/**
	 * Next page to request, starting at 1; the success callback of getData advances it, and every
	 * reset sets it back to 1.
	 */
	private int page=1;
	private AreaPopuWindows popu;
	/**
	 * Area filter taken from the popup, with the province at index 0 and the city at index 1.
	 */
	private String[] citys=new String[3];
	
	/**
	 * Date filter sent as the time parameter; it stays null until a date is picked in the calendar
	 * popup.
	 */
	String time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		initTitleIcon("各地活动", 1, 0, 0);
		
		// only verified users of groups 3 and 4 may publish activities
		if((user.getGroupid().equals("3")||user.getGroupid().equals("4"))&&user.getIsIdent().equals("1")){
			// The add listener is registered only for these users, so the app_add_click case in
			// onClick can only fire for them.
			initTitleText("", "发布活动");
			add.setOnClickListener(this);
		}
		findView();
	}

	
	private void findView() {
		gv=(GridView)findViewById(R.id.activity_event_gv);
		pull=(AbPullToRefreshView)findViewById(R.id.activity_event_gv_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		radiogroup=(RadioGroup)findViewById(R.id.activity_event_radiogroup);
		
		findViewById(R.id.activity_event_radiobutton1_ll).setOnClickListener(this);
		findViewById(R.id.activity_event_radiobutton2_ll).setOnClickListener(this);
		button1=(TextView)findViewById(R.id.activity_event_radiobutton1);
		button2=(TextView)findViewById(R.id.activity_event_radiobutton2);
		adapter=new EventAdapter(this, list, R.layout.adapter_event);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
		popu=new AreaPopuWindows(this, gv,button1);
		popu.setListener(new AreaPopuWindows.OnDismissBackListener() {
			
			@Override
			public void dismiss(String address) {
				// An address such as "P,C,A" splits into three parts, of which getData sends only
				// the first two.
				citys=address.split(",");
				page=1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		getData();
	}
	
	private void getData() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("page", page+"");
		baseMap.put("pagesize", "10");
		// Province and city are sent only when the split gave at least two parts, and area is
		// always sent empty.
		if(citys!=null&&citys.length>1){
			baseMap.put("province", citys[0]);
			baseMap.put("city", citys[1]);
			baseMap.put("area", "");
		}
		baseMap.put("time", time);
		
		HttpSender sender=new HttpSender("http://www.events-app.example/app/tarento/getactivity", "各地活动", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						super.doSuccess(pull);
						// The page advances on every successful response, before the returned list
						// is checked.
						page++;
						HttpBaseList<Competition> temp=(HttpBaseList) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<Competition>>(){}.getType());
						List<Competition> finallist=temp.getList();
						if(finallist!=null&&finallist.size()>0){
							list.addAll(finallist);
						}
						adapter.notifyDataSetChanged();
					};
				});
		// Only the first-page request gets the activity as its context; footer loads pass null.
		sender.setContext(page==1?self:null);
		sender.send(uurl.post);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_event_radiobutton1_ll:
			if(popu.getPopu().isShowing()){
				popu.getPopu().dismiss();
			}else{
				popu.getPopu().showAsDropDown(v);
				gv.setAlpha(0.3f);
				button1.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_downon), null);
			}
			break;
		case R.id.activity_event_radiobutton2_ll:
			CalendarPopu Cpopu=new CalendarPopu(self, v, null);
			Cpopu.setClick(new CalendarPopu.ClickDateBack() {
				
				@Override
				public void back(String date) {
					time=DateUtil.formatToString("", date);
					// Reuses the header refresh to reset paging and reload with the new date; the
					// pull view argument is not used there, so null is passed.
					onHeaderRefresh(null);
				}
			});
			Cpopu.showAsDropDown(v);
			break;
		case R.id.app_add_click:
			Intent intent = new Intent(this,ReleaseActivityAct.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent=new Intent(this, EventDetails.class);
		intent.putExtra("type", "event");
		// position is a valid index into list because the adapter displays this same list.
		intent.putExtra("params", list.get(position).getId());
		startActivity(intent);
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView pullView) {
		getData();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView pullView) {
		page=1;
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}
	
}
