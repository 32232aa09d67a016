/*
 * Shows the current user's server-side contact list in a paged pull-to-refresh list, and lets the
 * user import the phone's address book. onCreate wires the views and loads page 1. A header pull
 * resets paging and reloads, and a footer pull asks for the next page. The title-bar button reads
 * device contacts into Friend, posts them as JSON, and on success clears the list and reloads from
 * page 1. Every request callback shares page and list, and page only advances after a non-empty
 * page arrives.
 */
package com.evdevex.haoqinsheng.sortlistview;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.PhoneManAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.Friends;
import com.evdevex.haoqinsheng.Entity.MineContacts;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

//手机联系人
public class PhoneManActivity extends BaseActivity implements
		AbPullToRefreshView.OnFooterLoadListener, AbPullToRefreshView.OnHeaderRefreshListener {
	private ListView lv_phoneman;
	private PhoneManAdapter adapter;
	private List<Friends> Friend;
	/**
	 * Next page to request. It starts at 1, grows only after a non-empty response, and is reset to
	 * 1 by a header refresh and after a successful import.
	 */
	private int page = 1;
	private AbPullToRefreshView pull;
	/**
	 * Handed to the adapter by reference, so callbacks change it in place and then notify the
	 * adapter instead of building a new list.
	 */
	private List<MineContacts> list;

	public PhoneManActivity() {
		list = new ArrayList<MineContacts>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_man);
		initTitleIcon("手机联系人", 1, 0, 0);
		initTitleText("", "导入");
		init();
		getData();
	}

	private void init() {
		lv_phoneman = (ListView) findViewById(R.id.lv_phoneman);
		pull = (AbPullToRefreshView) findViewById(R.id.pull_phone);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		adapter = new PhoneManAdapter(PhoneManActivity.this, list,
				R.layout.adapter_phoneman);
		lv_phoneman.setAdapter(adapter);
		// Tapping the title-bar button first reads the device contacts synchronously, and only
		// then uploads them.
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getLocality();
			}
		});
	}

	// 发送通讯录
	private void sendData() {
		// baseMap is shared with getData, so it is cleared first to drop the sname, page and
		// pagesize keys left from the last list request.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		// Friend stays null until getLocality runs, and it is empty when no contact has a phone
		// number; in both cases only a toast is shown and nothing is sent.
		if (Friend != null && !Friend.isEmpty()) {
			baseMap.put("list", gsonUtil.getInstance().toJson(Friend));
			HttpSender sender = new HttpSender("http://www.app-host.example/app/contacts/localcontacts",
					"发送通讯录", baseMap,
					new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String name,
								String info, int status) {

							// Paging restarts after an import; clearing list before getData keeps
							// page 1 from being appended after rows already shown.
							page = 1;
							list.clear();
							adapter.notifyDataSetChanged();
							getData();
						}

					});
			sender.setContext(self);
			sender.send();
		}else{
			 toast("当前没有通讯录");
		}
	}

	// 展示通讯录
	private void getData() {
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("sname", "");
		baseMap.put("page", page + "");
		baseMap.put("pagesize", "30");
		HttpSender sender = new HttpSender("http://www.app-host.example/app/contacts/mineContacts",
				"获取通讯录", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						super.doSuccess(pull);
						HttpBaseList<MineContacts> temp = (HttpBaseList) gsonUtil
								.getInstance().json2List(
										data,
										new TypeToken<HttpBaseList<MineContacts>>() {
										}.getType());
						List<MineContacts> finallist = temp.getList();
						// On an empty first page, notifying lets the already cleared list render
						// empty. On later pages page is not advanced, so the next footer pull asks
						// for the same page again.
						if (finallist == null || finallist.size() == 0) {
							toast(page == 1 ? "暂无数据" : "已无更多数据");
							if (page == 1)
								adapter.notifyDataSetChanged();
							return;
						}
						// For example, page 1 returning 30 rows moves page to 2 and appends those
						// rows below the existing ones.
						page++;
						list.addAll(finallist);
						adapter.notifyDataSetChanged();
					}
				});
		// Only the first-page request is given the activity as context; later pages are sent with
		// null.
		sender.setContext(page == 1 ? self : null);
		sender.send();
	}

	// 获取通讯录联系人
	private void getLocality() {
		// A fresh list for each import, so repeated taps do not resend entries from an earlier
		// read.
		Friend = new ArrayList<Friends>();
		Friends f;
		ContentResolver cr = getContentResolver();
		Cursor cursor;
		cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
				null, null);
		while (cursor.moveToNext()) {
			f = new Friends();
			// 得到联系人名称
			int nameFieldColumnIndex = cursor
					.getColumnIndex("display_name");
			String contact = cursor.getString(nameFieldColumnIndex);
			// 得到联系人ID
			String ContactId = cursor.getString(cursor
					.getColumnIndex("_id"));

			// Runs a second query per contact that fetches its phone rows by contact_id, and
			// closes that cursor before moving to the next contact.
			Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id="
					+ ContactId, null, null);
			List<String> phones = new ArrayList<String>();
			while (phone.moveToNext()) {
				String PhoneNumber = phone.getString(phone
						.getColumnIndex("data1"));
				phones.add(PhoneNumber);
			}
			phone.close();
			// 没有电话号码的联系人不导入
			if (phones.isEmpty()) {
				continue;
			}
			// Only the first number returned is uploaded; a contact with two numbers sends just
			// one.
			f.setMobile(phones.get(0));
			f.setName(contact);
			Friend.add(f);
		}
		System.out.println("通讯录：" + Friend.toString());
		cursor.close();
		sendData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A header pull discards all loaded rows and starts again from page 1.
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// A footer pull requests whatever page currently holds, which is one past the last
		// non-empty page.
		getData();
	}
}
