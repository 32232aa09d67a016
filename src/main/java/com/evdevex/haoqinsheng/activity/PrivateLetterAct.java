/*
 * Shows the private message thread with one other user, whose id comes from the intent extra "id".
 * findView sets up the list and loads the thread once; pull-to-refresh is turned off, so nothing
 * reloads it later. Sending, from the keyboard's send action or the send button, posts the text
 * and, on success, appends it locally instead of fetching the thread again.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.PrivateLetterAdapter;
import com.evdevex.haoqinsheng.Entity.LetterInfo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信 详情
 * 
 */
public class PrivateLetterAct extends BaseActivity implements View.OnClickListener {
	AbPullToRefreshView ab_pull;// 下拉上拉控件
	/**
	 * The other party's id, sent as "id" both when loading and when sending.
	 */
	private String id;
	private ListView lv;// 列表
	private PrivateLetterAdapter adapter;// 适配器
	/**
	 * Backing list shared with the adapter; changes need notifyDataSetChanged.
	 */
	private List<LetterInfo> list;
	private EditText m_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_letter);
		initTitleIcon("私信", 1, 0, 0);
		// 获取对方id
		id = getIntent().getStringExtra("id");
		findView();
	}

	private void findView() {
		ab_pull = (AbPullToRefreshView) findViewById(R.id.pull_chat);
		lv = (ListView) findViewById(R.id.activity_private_letter_lv);
		// Both pulls are disabled, so the thread is loaded only by the getData call in findView.
		ab_pull.setLoadMoreEnable(false);
		ab_pull.setPullRefreshEnable(false);
		// 编辑框
		m_edit = (EditText) findViewById(R.id.act_private_edit);
		m_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					// 隐藏键盘
					AndroidUtil.hideMethod(PrivateLetterAct.this);
					sendLetter();
				}
				// Returns true for every editor action, so the default handling of each action is
				// consumed, not only send.
				return true;
			}
		});

		findViewById(R.id.act_private_send).setOnClickListener(this);
		list = new ArrayList<LetterInfo>();
		adapter = new PrivateLetterAdapter(this, list,
				R.layout.chat_item);
		lv.setAdapter(adapter);
		getData();
	}

	/**
	 * Puts the user and thread ids into the shared baseMap without clearing it first, then fetches
	 * the thread and appends it.
	 */
	private void getData() {
		baseMap.put("uid", getUserId_2());
		baseMap.put("token", getToken());
		baseMap.put("id", id);
		HttpSender hs = new HttpSender("http://app.example/app/message/letterinfo", "私信详情", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String result, String method,
							String canshu, int status) {
						HttpBaseList<LetterInfo> temp = (HttpBaseList<LetterInfo>) gsonUtil.getInstance()
								.json2List(
										result,
										new TypeToken<HttpBaseList<LetterInfo>>() {
										}.getType());
						List<LetterInfo> finallist = temp.getList();
						if (finallist != null && finallist.size() > 0) {
							list.addAll(finallist);
							// Jumps to the last message so the newest one is visible.
							lv.setSelection(list.size() - 1);
						}
						adapter.notifyDataSetChanged();
					}
				});
		hs.setContext(this);
		hs.send();
	}

	/**
	 * 发送私信
	 */
	private void sendLetter() {
		// Only an exactly empty field is rejected; the text sent is trimmed.
		if (m_edit.getText().toString().equals("")) {
			toast("请输入私信内容");
		} else {
			// baseMap is shared, so it is cleared to drop keys from earlier requests.
			baseMap.clear();
			baseMap.put("uid", getUserId_2());
			baseMap.put("token", getToken());
			baseMap.put("id", id);
			// Captured as final so the callback shows exactly what was sent.
			final String content = m_edit.getText().toString().trim();
			baseMap.put("content", content);
			HttpSender hs = new HttpSender("http://app.example/app/message/sendletter", "发送私信", baseMap,
					new MyOnHttpResListener() {
						@Override
						public void doSuccess(String result, String method,
								String canshu, int status) {
							// Builds the sent message locally with the user's own icon and type
							// "2" rather than reloading the thread.
							LetterInfo obj = new LetterInfo();
							obj.setContent(content);
							obj.setType("2");
							obj.setPic(user.getIcon());
							// The time is in seconds as text: 12345678 ms becomes "12345".
							obj.setTime(System.currentTimeMillis() / 1000 + "");
							list.add(obj);
							adapter.notifyDataSetChanged();
							lv.setSelection(list.size() - 1);
							m_edit.setText("");
						}
					});
			hs.setContext(this);
			hs.send();
		}
	}

	@Override
	public void onClick(View arg0) {
		// 隐藏键盘
		AndroidUtil.hideMethod(this);
		sendLetter();
	}
}
