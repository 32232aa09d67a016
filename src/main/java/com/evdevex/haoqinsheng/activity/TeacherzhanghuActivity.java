/*
 * Shows the account balance above a list of records from one of two endpoints: income statistics
 * or withdrawal records. The url field holds the active endpoint. The two tab texts change it,
 * restyle themselves through setcolorview, clear the list and call getData, which reads url and
 * page. Each response sets the balance text and appends its records. The button opens
 * ApplycenterActivity.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.Teacheraccountadapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Statistics;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师的账户管理界面
 */
public class TeacherzhanghuActivity extends BaseActivity implements View.OnClickListener {
	private TextView textshouru, texttixian, m_price;
	private AbPullToRefreshView pull;
	private ListView listview;
	private Button btntixian;
	private Teacheraccountadapter adapter;
	/**
	 * This class never increments page, so every request asks for page 1.
	 */
	private int page = 1;
	private List<Statistics> list = new ArrayList<Statistics>();
	/**
	 * Starts on the income endpoint. onClick swaps it, and getData and the pull-down refresh both
	 * read whichever is current.
	 */
	private String url = "http://www.app-host.example/app/centre/statistics";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_teacherzhanghu);
		initTitleIcon("我的账户", 1, 0, 0);
		initTitleText("", "");
		init();
	}

	private void init() {
		pull = (AbPullToRefreshView) findViewById(R.id.list_centerzhuanghu_shouru_pull);
		// Refresh clears and reloads from the current url without touching page.
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		pull.setFocusable(false);
		textshouru = (TextView) findViewById(R.id.text_centerzhanghu_shouru);
		texttixian = (TextView) findViewById(R.id.text_centerzhanghu_tixian);
		m_price = (TextView) findViewById(R.id.centerzhanghu_tixian_tv);
		textshouru.setOnClickListener(this);
		texttixian.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.list_centerzhuanghu_shouru);
		btntixian = (Button) findViewById(R.id.btn_centerzhanghu_tixian);
		btntixian.setOnClickListener(this);
		adapter = new Teacheraccountadapter(self, list, R.layout.adapter_center_teacherzhanghu);
		listview.setAdapter(adapter);
		getData();
	}

	/**
	 * 获取收支数据和提现数据
	 */
	private void getData() {
		// baseMap is cleared so that keys from any earlier request made through this shared map
		// are not sent again.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("page", page + "");
		baseMap.put("pagesize", "15");
		HttpSender sender = new HttpSender(url, "收支列表", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				super.doSuccess(pull);
				// The balance is read from the same response as the list, so both tabs update it.
				// For example, a balance of "12.50" is shown as "￥12.50".
				String balance = (String) gsonUtil.getInstance().getValue(data, "balance");
				m_price.setText("￥" + balance);
				HttpBaseList<Statistics> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<Statistics>>() {
				}.getType());
				List<Statistics> finallist = temp.getList();
				// An empty or missing list shows a toast and keeps the rows already shown.
				if (finallist != null && finallist.size() > 0) {
					list.addAll(finallist);
				} else {
					toast("没有数据");
				}
				adapter.notifyDataSetChanged();
			}
		});
		sender.setContext(self);
		sender.send();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 收入
			case R.id.text_centerzhanghu_shouru:
				// The tab is restyled before the request, so the highlight changes even if the
				// request fails.
				setcolorview(textshouru);
				url = "http://www.app-host.example/app/centre/statistics";
				page = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
				break;
			// 提现
			case R.id.text_centerzhanghu_tixian:
				setcolorview(texttixian);
				url = "http://www.app-host.example/app/centre/txrecord";
				page = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
				break;
			// 申请提现
			case R.id.btn_centerzhanghu_tixian:
				inintent(self, ApplycenterActivity.class);
				break;
		}
	}

	/**
	 * 设置textview的颜色选中状态
	 */
	private void setcolorview(TextView text) {
		// Both tabs are reset to white with black text first, so the highlight applied after it is
		// not overwritten, whichever tab is passed in.
		textshouru.setBackgroundColor(getResources().getColor(R.color.whilte));
		texttixian.setBackgroundColor(getResources().getColor(R.color.whilte));
		textshouru.setTextColor(getResources().getColor(R.color.black));
		texttixian.setTextColor(getResources().getColor(R.color.black));
		text.setBackgroundColor(getResources().getColor(R.color.button_read));
		text.setTextColor(getResources().getColor(R.color.whilte));
	}
}
