/*
 * Lets the user pick one category and hands it back to the caller as "id" and "name" extras with
 * RESULT_OK. The choices come from a serializable "list" extra. When that extra is absent, they
 * are fetched from the server's competition category endpoint. Either way, show() puts a "全部"
 * entry with an empty id at the top and fills the list view with the names, so list positions and
 * list indexes stay aligned.
 */
package com.evdevex.haoqinsheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选分类：分类来自extra "list"，没有时取赛事分类（各地海选）
 * 点选后以"id"、"name"交回，"全部"的id为""
 */
public class SelectorTypeAc extends BaseActivity {
	/**
	 * Stays null until either the extra or the server reply fills it. The click handler indexes it
	 * by list position, which matches because show() builds the adapter from it in the same order.
	 */
	private List<IdAndName> list;
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selector_type);
		initTitleIcon("筛选", 1, 0, 0);
		// Unchecked cast: the extra, when present, must hold a List of IdAndName.
		list = (List<IdAndName>) getIntent().getSerializableExtra("list");
		lv = (ListView) findViewById(R.id.activity_selector_type_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent();
				it.putExtra("id", list.get(position).getId());
				it.putExtra("name", list.get(position).getName());
				setResult(RESULT_OK, it);
				finish();
			}
		});
		if (list == null) {
			getCate();
		} else {
			show();
		}
	}

	/**
	 * 赛事分类
	 */
	private void getCate() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		HttpSender sender = new HttpSender("http://www.musicapp.example/app/competition/getCate", "获取赛事分类", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				HttpBaseList<IdAndName> temp = gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<IdAndName>>() {
				}.getType());
				// Replaces list with the server's items before show() adds the "全部" entry.
				list = temp.getList();
				show();
			}
		});
		sender.setContext(self);
		sender.send();
	}

	private void show() {
		// Inserting at index 0 shifts every other item down by one: position 0 returns id "" and
		// position n returns the nth source category. With an empty source, only "全部" is shown.
		// The entry is added to the list object itself, including one passed in through the extra.
		list.add(0, new IdAndName("", "全部"));
		List<String> strs = new ArrayList<String>();
		for (IdAndName item : list) {
			strs.add(item.getName());
		}
		lv.setAdapter(new ArrayAdapter<String>(self, R.layout.selector_text, R.id.selector_text_tv, strs));
	}
}
