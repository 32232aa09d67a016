/*
 * Builds the my-messages screen. It has three rows that open the comment, private-letter and
 * notice screens, each with an unread badge, and a collapsible chat list of friend conversations
 * with a swipe menu. findView wires the views, then getData fills the chat list and getMessage
 * fills the three badges from the server. Returning with request code 77 reloads only the badges,
 * and returning from a chat with code 88 reloads the chat list. The chat list is replaced as a
 * whole each time, since getData fetches a single page of up to 200 entries.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.MessageAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.Entity.MessageList;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.SwipeMenu;
import com.evdevex.haoqinsheng.View.SwipeMenuCreator;
import com.evdevex.haoqinsheng.View.SwipeMenuItem;
import com.evdevex.haoqinsheng.View.SwipeMenuListView;
import com.evdevex.haoqinsheng.activity.EventNoticeAct;
import com.evdevex.haoqinsheng.activity.MyCommnetAct;
import com.evdevex.haoqinsheng.activity.PrivateLetterListAct;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageFragment extends BaseFragment implements android.view.View.OnClickListener{
	private View view;
	private PersonPoint pointListener;
	private TextView privatenum,noticenum,m_commentnum;
	private ImageView m_jiantou;
	/**
	 * Chat entries shared with adapter; getData and onActivityResult replace its contents and then
	 * notify the adapter.
	 */
	private List<MessageList> list;
	private MessageAdapter adapter;
	
	private SwipeMenuListView lisetview;
	public void setPersonPoint(PersonPoint pointListener) {
		this.pointListener = pointListener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mymessage, container,false);
		initTitleIcon(view, "我的消息", 0, 0, 0);
		findView();
		return view;
	}
	private void findView() {
		view.findViewById(R.id.fragment_my_message_comment).setOnClickListener(this);
		view.findViewById(R.id.fragment_my_message_private).setOnClickListener(this);
		view.findViewById(R.id.fragment_my_message_notice).setOnClickListener(this);
		// The chat row opens no screen; onClick uses it to show or hide the chat list.
		view.findViewById(R.id.fragment_my_message_chat).setOnClickListener(this);
		privatenum = (TextView) view.findViewById(R.id.frg_mymessage_privatenum);
		noticenum = (TextView) view.findViewById(R.id.frg_mymessage_noticenum);
		
		m_jiantou = (ImageView) view.findViewById(R.id.frag_mymessage_jiantou);
		m_commentnum = (TextView) view.findViewById(R.id.frag_mymessage_commentnum);
		
		lisetview = (SwipeMenuListView) view.findViewById(R.id.fragment_my_message_list);
		list = new ArrayList<MessageList>();
		adapter = new MessageAdapter(activity, list);
		lisetview.setAdapter(adapter);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// 创建侧滑菜单
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getActivity().getApplicationContext());
				// Each row gets one delete item, 90 dp wide, on a light grey background. Its click
				// handler only shows a toast.
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
						0xC9, 0xCE)));
				deleteItem.setIcon(R.drawable.icon_delbig);
				deleteItem.setWidth(AndroidUtil.dip2px(activity, 90.0F));
				deleteItem.setTitle("\u522a\u9664");
				menu.addMenuItem(deleteItem);
			}
		};
		lisetview.setMenuCreator(creator);
		
		lisetview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					Toast.makeText(getActivity(), "open", 2000).show();
					break;
				case 1:
					Toast.makeText(getActivity(), "delete", 2000).show();
					break;
				}
				return false;
			}
		});

		lisetview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
			}
			@Override
			public void onSwipeEnd(int position) {
			}
		});
		
		lisetview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent intent = new Intent(activity,ChatActivity.class);
				// The tapped friend's name, id and avatar go to the chat screen. Using the
				// fragment's own startActivityForResult with code 88 routes the result back to
				// this fragment's onActivityResult, which then reloads the list.
				intent.putExtra("friendName", list.get(arg2).getFuname());
				intent.putExtra("friendId", list.get(arg2).getFuid());
				intent.putExtra("friendImage", list.get(arg2).getHead());
				startActivityForResult(intent, 88);
			}
		});
		list.clear();
		
		// Both requests start together and neither depends on the other's result.
		getData();
		getMessage();
	}
	
	public void getMessage() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());
		HttpSender sender = new HttpSender("http://www.appserver.example/app/chat/notice", "消息条数", map,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name,String msg, int info) {
						
						// Gson reads untyped JSON numbers as Double, so each count is cast to
						// Double and then truncated to int; a msgcount of 3.0 is shown as 3.
						double msgcount = (Double) gsonUtil.getInstance().getValue(data, "msgcount");
						int in = (int) msgcount;
						
						double noticecount = (Double) gsonUtil.getInstance().getValue(data, "noticecount");
						double commentnum = (Double) gsonUtil.getInstance().getValue(data, "commentnum");
						int nc = (int) noticecount;
						privatenum.setText(in+ "");
						noticenum.setText(nc + "");
						m_commentnum.setText((int)commentnum + "");
						// A count of zero hides its badge rather than showing 0, and a nonzero
						// count makes it visible again.
						privatenum.setVisibility(in == 0 ? View.GONE : View.VISIBLE);
						noticenum.setVisibility(nc == 0 ? View.GONE : View.VISIBLE);
						m_commentnum.setVisibility((int)commentnum == 0 ? View.GONE : View.VISIBLE);
					}
		});
		sender.setContext(activity);
		sender.send();
	}

	public void getData() {
		Map<String, String> map  = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());
		// A single request for page 1 with pagesize 200; no later page is ever requested from this
		// screen.
		map.put("page", "1");
		map.put("pagesize", "200");
		HttpSender sender = new HttpSender("http://www.appserver.example/app/chat/message", "好友消息列表", map, new MyOnHttpResListener(){
			@Override
			public void doSuccess(String data, String name, String msg,
					int info) {
				HttpBaseList<MessageList> temp = (HttpBaseList<MessageList>) gsonUtil.getInstance()
						.json2List(data,
								new TypeToken<HttpBaseList<MessageList>>() {
								}.getType());
				List<MessageList> finallist = temp.getList();
				// Clearing inside the callback means repeated calls replace the rows instead of
				// duplicating them. A null or empty reply leaves the chat list empty.
				list.clear();
				if (finallist != null && finallist.size() > 0) {
					list.addAll(finallist);
				}
				adapter.notifyDataSetChanged();
			}
		});
		sender.setContext(activity);
		sender.send();
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.fragment_my_message_comment:
			intent = new Intent(activity, MyCommnetAct.class);
			break;
		case R.id.fragment_my_message_private:
			intent = new Intent(activity, PrivateLetterListAct.class);
			break;
		case R.id.fragment_my_message_notice:
			intent = new Intent(activity,EventNoticeAct.class);
			// The notice screen receives event_audition set to my.
			intent.putExtra("event_audition", "my");
			break;
		case R.id.fragment_my_message_chat:
			// Toggles the chat list and switches the arrow icon to match its new state.
			if (lisetview.getVisibility() == View.VISIBLE) {
				lisetview.setVisibility(View.GONE);
				m_jiantou.setImageResource(R.drawable.icon_jt01);
			} else {
				lisetview.setVisibility(View.VISIBLE);
				m_jiantou.setImageResource(R.drawable.iconfont_jiantou);
			}
			break;
		}
		if (intent != null) {
			// These screens are started through the host activity with request code 77.
			// onActivityResult treats that code as the cue to refresh the badge counts.
			activity.startActivityForResult(intent, 77);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 77) {
			getMessage();
		}else if (requestCode == 88) {
			// Clearing and notifying before getData empties the chat list at once, instead of
			// showing stale rows until the reply arrives.
			list.clear();
			adapter.notifyDataSetChanged();
			getData();
		}
	}
}
