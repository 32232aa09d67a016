/*
 * Lists the user's private message conversations and opens one when it is tapped. findView binds
 * the adapter to list and loads the data once; the request callback adds to list and refreshes the
 * adapter. A tap passes the other user's uid and name to PrivateLetterAct.
 */
package com.evdevex.haoqinsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.LetterAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.LetterList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信列表界面
 */
public class PrivateLetterListAct extends BaseActivity {
	private ListView lv;// 列表
	private LetterAdapter adapter;// 适配器
	/**
	 * Shared with the adapter, which reads it directly.
	 */
	private List<LetterList> list = new ArrayList<LetterList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_letter_list);
		initTitleIcon("私信", 1, 0, 0);
		findView();
	}

	private void findView() {
		lv = (ListView) findViewById(R.id.act_letter_list_lv);
		adapter = new LetterAdapter(self, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(self, PrivateLetterAct.class);
				System.out.println("------"+list.get(arg2).getUid());
				// The same uid is passed as both "id" and "friendId"; PrivateLetterAct reads "id".
				intent.putExtra("id", list.get(arg2).getUid());
				intent.putExtra("friendId", list.get(arg2).getUid());
				intent.putExtra("friendName", list.get(arg2).getName());
				startActivity(intent);
			}
		});
		getData();
	}

	/**
	 * 获取私信列表
	 */
	private void getData() {
		// Clears the shared map so only the user id and token are sent.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		HttpSender hs = new HttpSender("http://app.example/app/message/letterList", "私信列表", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String result, String method,
							String canshu, int status) {
						HttpBaseList<LetterList> temp = (HttpBaseList<LetterList>) gsonUtil.getInstance()
								.json2List(
										result,
										new TypeToken<HttpBaseList<LetterList>>() {
										}.getType());
						List<LetterList> finallist = temp.getList();
						// Results are appended, so calling this again without clearing list would
						// show entries twice.
						if (finallist != null && finallist.size() > 0) {
							list.addAll(finallist);
						} else {
							// An empty or missing list shows a "no messages" toast.
							toast("暂无消息");
						}
						adapter.notifyDataSetChanged();
					}
				});
		hs.setContext(self);
		hs.send();
	}
}
