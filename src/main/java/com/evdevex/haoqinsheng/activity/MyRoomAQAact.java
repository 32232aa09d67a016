/*
 * Shows the user's Q&A lists in one ListView with three tabs: questions received, the user's own
 * questions, and Q&A orders. Each tab has its own list, adapter and server endpoint. A radio group
 * swaps the adapter, resets paging and reloads the chosen tab. The pull view's header refresh
 * clears and reloads the current tab, and its footer load fetches the next page. All tabs share
 * one page counter and the indext field, which records the active tab (0, 1 or 2) and decides
 * which fetch the pull callbacks run.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.MyDraftAdapter;
import com.evdevex.haoqinsheng.Adapter.MyProblemAdapter;
import com.evdevex.haoqinsheng.Adapter.QAOrderAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.QAOrderEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的Q＆A
 *
 */
public class MyRoomAQAact extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
	
	private ListView lv;
	private RadioGroup radiogroup;
	private RadioButton radiobutton;
	private MyProblemAdapter adapter1;
	private MyDraftAdapter adapter2;
	private QAOrderAdapter adapter3;
	private AbPullToRefreshView pull;
	/**
	 * Shared by all three tabs. It is reset to 1 on a tab change or header refresh and advanced
	 * after each successful fetch for the active tab, so after page 1 loads the next footer load
	 * asks for page 2.
	 */
	private int page = 1;
	/**
	 * Active tab: 0 is received questions, 1 is own questions, 2 is Q&A orders. Any other value
	 * makes both pull callbacks fetch nothing.
	 */
	private int indext;//用来记录选择项
	/**
	 * Each list is cleared in place and never reassigned, since each adapter was built with this
	 * list object.
	 */
	private List<QAOrderEntity> list1 = new ArrayList<QAOrderEntity>();
	private List<QAOrderEntity> list2 = new ArrayList<QAOrderEntity>();
	private List<QAOrderEntity> list3 = new ArrayList<QAOrderEntity>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rommqa);
        initTitleIcon("我的Q&A", 1, 0, 0);
    	// Defaults to 1, the own-questions tab, which matches the adapter set and the list fetched
    	// in findView.
    	indext = getIntent().getIntExtra("indext", 1);
        findView();
    }
    
	private void findView() {
		lv = (ListView)findViewById(R.id.activity_my_qa_lv);
		pull = (AbPullToRefreshView)findViewById(R.id.activity_my_qa_lv_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		
		adapter1 = new MyProblemAdapter(this, list1, R.layout.adapter_my_problem);
		adapter2 = new MyDraftAdapter(this, list2, R.layout.adapter_my_problem);
		adapter3 = new QAOrderAdapter(this, list3, R.layout.adapter_qa_order);
		// The own-questions tab is shown first. No radio listener fires for it here, so the
		// getData2 call at the end of this method does the first load.
		lv.setAdapter(adapter2);
		
		radiogroup = (RadioGroup)findViewById(R.id.activity_myteacher_qa_radiogroup);
		radiobutton = (RadioButton)findViewById(R.id.activity_myteacher_qa_radiobutton1);
		
		// Users whose group id is "1" do not get the received-questions tab.
		if (user.getGroupid().equals("1")) {
			radiobutton.setVisibility(View.GONE);
		}
		
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each branch swaps the adapter, records the tab, restarts at page 1 and empties
				// that tab's list before fetching. Rows from an earlier visit to the tab are
				// dropped rather than followed by page 1 again.
				if (checkedId == R.id.activity_myteacher_qa_radiobutton1) {
					lv.setAdapter(adapter1);
					indext = 0;
					page= 1;
					list1.clear();
					adapter1.notifyDataSetChanged();
					getData1();
				}else if (checkedId == R.id.activity_myteacher_qa_radiobutton2) {
					lv.setAdapter(adapter2);
					indext = 1;
					page= 1;
					list2.clear();
					adapter2.notifyDataSetChanged();
					getData2();
				}else if (checkedId == R.id.activity_myteacher_qa_radiobutton3) {
					lv.setAdapter(adapter3);
					indext = 2;
					page= 1;
					list3.clear();
					adapter3.notifyDataSetChanged();
					getData3();
				}
			}
		});
		
		getData2();
	}
	
	/**
	 * Fetches one page of received questions. baseMap is cleared first so no keys from an earlier
	 * request are sent along.
	 */
	private void getData1() {
		
		baseMap.clear();
		baseMap.put("uid", getUserId_2());
		baseMap.put("token", getToken());
		baseMap.put("page", page+"");
		baseMap.put("pagesize", "15");
		
		HttpSender sender = new HttpSender("http://www.app-server.example/app/centre/obtainquiz", "我收到的问题列表", baseMap, new MyOnHttpResListener(){
			@SuppressWarnings("serial")
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(pull);
				// Only the tab that is still active advances the shared page. If the user switched
				// tabs before this response came, the new tab keeps its page of 1.
				if (indext == 0) page++;
				HttpBaseList<QAOrderEntity> temp = (HttpBaseList<QAOrderEntity>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<QAOrderEntity>>(){}.getType());
        		List<QAOrderEntity> finallist = temp.getList();
        		// A null or empty page adds nothing, but page has already been advanced, so
        		// further footer loads keep asking for later pages.
        		if (finallist!=null&&finallist.size()>0) {
        			list1.addAll(finallist);
				}
                adapter1.notifyDataSetChanged();
            }
        });
		sender.setContext(this);
		sender.send();
	}

	
	private void getData2() {
		baseMap.clear();
		baseMap.put("uid", getUserId_2());
		baseMap.put("token", getToken());
		baseMap.put("page", page+"");
		baseMap.put("pagesize", "15");
		HttpSender sender = new HttpSender("http://www.app-server.example/app/centre/myFaqs", "我的问题列表", baseMap, new MyOnHttpResListener(){
			@SuppressWarnings("serial")
			@Override
			public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(pull);
				if (indext == 1) page++;
				HttpBaseList<QAOrderEntity> temp = (HttpBaseList<QAOrderEntity>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<QAOrderEntity>>(){}.getType());
        		List<QAOrderEntity> finallist = temp.getList();
        		if (finallist!=null&&finallist.size()>0) {
        			list2.addAll(finallist);
				}
                adapter2.notifyDataSetChanged();
            }
        });
		sender.setContext(this);
		sender.send();
	}
	
	/**
	 * Loads Q&A orders the same way getData1 does; only the endpoint, the target list and the tab
	 * index 2 differ.
	 */
	private void getData3() {		
		baseMap.clear();
		baseMap.put("uid", getUserId_2());
		baseMap.put("token", getToken());
		baseMap.put("page", page+"");
		baseMap.put("pagesize", "15");
		HttpSender sender = new HttpSender("http://www.app-server.example/app/centre/qaorder", "Ｑ＆Ａ列表", baseMap, new MyOnHttpResListener(){
			@SuppressWarnings("serial")
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(pull);
				if (indext == 2) page++;
				HttpBaseList<QAOrderEntity> temp = (HttpBaseList<QAOrderEntity>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<QAOrderEntity>>(){}.getType());
        		List<QAOrderEntity> finallist = temp.getList();
        		if (finallist!=null&&finallist.size()>0) {
        			list3.addAll(finallist);
				}
                adapter3.notifyDataSetChanged();
            }
        });
		sender.setContext(this);
		sender.send();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Loads the next page for the active tab without clearing, so results append to the rows
		// already shown.
		if (indext==0) {
			getData1();
		}else if (indext==1) {
			getData2();
		}else if (indext==2) {
			getData3();
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restarts the active tab from page 1 and empties its list. The adapter is notified before
		// the request so the view clears right away.
		page= 1;
		if (indext==0) {
			list1.clear();
			adapter1.notifyDataSetChanged();
			getData1();
		}else if (indext==1) {
			list2.clear();
			adapter2.notifyDataSetChanged();
			getData2();
		}else if (indext==2) {
			list3.clear();
			adapter3.notifyDataSetChanged();
			getData3();
		}
	}

	
}
