/*
 * Lets the user choose what location to attach to a post, and returns it as the city and address
 * extras with RESULT_OK. showCity reads the saved current city into city and rebuilds the list.
 * The first row always hides the location, and a second row with the city appears only when a city
 * is known. A typed address is returned together with city, and pulling down reads the saved city
 * again.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.SaveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发布显示的位置：当前定位的城市、在城市内输入的地址或不显示位置
 * 以RESULT_OK交回"city"和"address"（不显示位置时都为""）
 */
public class PostSelectorlocationActivity extends BaseActivity {
	private TextView tv_address;
	private EditText m_edit;
	private List<String> list = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private AbPullToRefreshView pull;
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_selectorlocation);
		initTitleIcon("所在位置", 1, 0, 0);
		tv_address = (TextView) findViewById(R.id.tv_address);
		m_edit = (EditText) findViewById(R.id.act_selectorlocation_edit);
		findViewById(R.id.act_selectorlocation_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String address = m_edit.getText().toString().trim();
				if (address.equals("")) {
					toast("请输入地址");
				} else {
					// city is "" when no location was found, and the typed address is still
					// returned.
					back(city, address);
				}
			}
		});
		ListView lv = (ListView) findViewById(R.id.act_selectorlocation_lv);
		// The adapter wraps list itself, so showCity changes list in place and then calls
		// notifyDataSetChanged.
		adapter = new ArrayAdapter<String>(self, R.layout.selector_text, R.id.selector_text_tv, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// Row 0 is the fixed hide-location entry. Any other row is the city row, which
					// is returned as both city and address.
					back("", "");
				} else {
					back(city, city);
				}
			}
		});
		pull = (AbPullToRefreshView) findViewById(R.id.list_position_pull);
		// 下拉重新读取定位（BaseApplication每分钟定位一次）
		pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				showCity();
				// The refresh finishes at once because showCity reads stored values without
				// waiting on a request.
				pull.onHeaderRefreshFinish();
			}
		});
		showCity();
	}

	/**
	 * 当前定位的城市
	 */
	private void showCity() {
		SaveData.getIntance(this);
		city = SaveData.Onther.getCurenCity();
		list.clear();
		// The hide-location row is always first, which onItemClick relies on for position 0.
		list.add("不显示位置");
		if (city.equals("")) {
			tv_address.setText("未能获取当前位置");
		} else {
			tv_address.setText("当前位置：" + city);
			list.add(city);
		}
		adapter.notifyDataSetChanged();
	}

	private void back(String city, String address) {
		Intent intent = new Intent();
		intent.putExtra("city", city);
		intent.putExtra("address", address);
		setResult(RESULT_OK, intent);
		finish();
	}
}
