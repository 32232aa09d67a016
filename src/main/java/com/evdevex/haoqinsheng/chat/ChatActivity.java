/*
 * Shows a one-to-one chat with the friend named in the launching intent, loading history through
 * the base class's getChatRecord and prepending older pages on pull-down. Incoming socket messages
 * reach OnchatCallBacks, are handed to handler as code 2 and appended to list, which backs
 * ChatAdapter. Outgoing text, image and voice messages are built in sendMsg, written to wsku,
 * followed by a notice request and echoed locally through setMsgToView. Voice recording is driven
 * by the press-to-talk touch listener plus a background timer thread that posts code 100 once per
 * second; time, isGet and timerId are shared between that thread, the handler and the touch
 * listener.
 */
package com.evdevex.haoqinsheng.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.evdevex.chat.tool.ChatFaceView;
import com.evdevex.chat.tool.ChatMsgObj;
import com.evdevex.chat.tool.Expressions;
import com.evdevex.chat.tool.FaceImageDeal;
import com.evdevex.chat.tool.ImageObj;
import com.evdevex.chat.tool.RollViewPage;
import com.evdevex.chat.tool.TalkObj;
import com.evdevex.chat.tool.VoiceObj;
import com.evdevex.chat.tool.VoiceTools;
import com.evdevex.haoqinsheng.Adapter.ChatAdapter;
import com.evdevex.haoqinsheng.Entity.MessageSocketObj;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.OnchatCallBack;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the input-bar buttons and the title's add button, and
 * as the pull view's header-refresh listener.
 */
public class ChatActivity extends ChatBaseAc implements AbPullToRefreshView.OnHeaderRefreshListener,
		View.OnClickListener {
	ChatAdapter adapter;
	/**
	 * Same list instance the adapter was built with; every change is followed by
	 * notifyDataSetChanged, and older history pages are inserted at index 0.
	 */
	private List<TalkObj> list = new ArrayList<TalkObj>();
	private Expressions expressions;
	private List<View> listViewFace = new ArrayList<View>();

	private String friendName, friendId, friendImage;
	private String myId, myImage, myName;
	protected AbPullToRefreshView pull;
	private Button btn_phiz, btn_voice, btn_show_function, btn_send;
	private EditText et_msg;
	private TextView tv_down_voice;
	private ListView mListView;
	private ImageView btn_photo, btn_camer;
	private RelativeLayout rl_show_fize;
	private LinearLayout ll_show_funtion;
	/**
	 * Toggled only by btn_chat_phiz to open or close the face panel.
	 */
	private boolean isShowFace;
	/**
	 * Whole seconds counted by the timer thread since the last press; read on release to reject
	 * recordings under 2.
	 */
	int time = 0;
	/**
	 * True while a recording may still be uploaded; cleared by the release handling or by the
	 * 30-second cap, and it also stops the timer loop.
	 */
	boolean isGet = true;
	/**
	 * Generation counter: each time() call increments it, so any older timer thread sees a
	 * different id and exits.
	 */
	private volatile int timerId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		init();

		// The callback is created only when none is installed, and onDestroy clears it again.
		if (OnchatCallBacks == null) {
			OnchatCallBacks = new OnchatCallBack() {
				@Override
				public void onReply(MessageSocketObj obj) {
					// Messages from any other sender are dropped, and all are dropped while
					// friendId is blank; matches go through handler so the list is changed on the
					// main thread that created it.
					if (!StringUtil.isBlank(friendId)
							&& friendId.equals(obj.getFrom_client_id())) {
						handler.obtainMessage(2, obj).sendToTarget();
					}
				}
			};
		}

		et_msg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				ll_show_funtion.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// With more than five messages, typing keeps the list scrolled to the bottom.
				if (list.size() > 5) {
					mListView.setSelection(list.size());
				}
				ll_show_funtion.setVisibility(View.GONE);
				// The send button shows only for non-blank trimmed text; otherwise the function
				// button takes its place.
				isShowSendBuutom(!StringUtil.isBlank(arg0.toString().trim()));
			}
		});
		// Touching the input closes both panels; returning false lets the EditText still take
		// focus and place the cursor.
		et_msg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (rl_show_fize.getVisibility() == View.VISIBLE) {
					rl_show_fize.setVisibility(View.GONE);
					ll_show_funtion.setVisibility(View.GONE);
				}
				return false;
			}
		});
		
		tv_down_voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_down_voice.setText("松开结束");
				tv_down_voice.setBackgroundResource(R.drawable.shape_bg_gray_radio);
				tv_down_voice.setTextColor(getResources().getColor(R.color.white));
			}
		});
		tv_down_voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				int action = event.getAction();
				// Press starts recording and a fresh timer; release stops recording and decides
				// whether to upload.
				if (action == MotionEvent.ACTION_DOWN) {
					tv_down_voice.setText("松开结束");
					tv_down_voice.setBackgroundResource(R.drawable.shape_bg_gray_radio);
					tv_down_voice.setTextColor(getResources().getColor(R.color.white));
					VoiceTools.startRecord(true);
					time();
				} else if (action == MotionEvent.ACTION_UP) {
					tv_down_voice.setText("按住录音");
					tv_down_voice.setBackgroundResource(R.drawable.shape_bg_white_radio);
					tv_down_voice.setTextColor(getResources().getColor(android.R.color.holo_blue_bright));
					VoiceTools.stopRecord();
					// If the 30-second cap has already cleared isGet, the release uploads nothing.
					if (isGet) {
						isGet = false;
						String path = VoiceTools.getVoiceName();
						// Example: released after one tick, time is 1, so the toast appears and no
						// file is uploaded.
						if (time < 2) {
							toast("录音时间太短");
						} else {
							uploadFile(
									path,
									false, time);
						}
					}
				}
				// Returning true consumes the whole gesture so later touch events keep arriving
				// here.
				return true;
			}
		});
	}

	/**
	 * Resets the counters and starts a 1-second ticker; e.g. press (timerId 1), release, press
	 * again (timerId 2), and the first thread leaves its loop on its next check.
	 */
	private void time() {
		time = 0;
		isGet = true;
		final int id = ++timerId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isGet && id == timerId) {
					try {
						Thread.sleep(1000);
						// Rechecked after sleeping so a superseded thread cannot add a tick to the
						// newer recording's count.
						if (id != timerId) break;
						time++;
						handler.obtainMessage(100, time).sendToTarget();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Code 100 is a timer tick carrying the elapsed seconds; code 2 carries an incoming
			// MessageSocketObj.
			if (msg.what == 100) {
				log("chatMsg", "=====语音长度========" + (Integer) msg.obj);
				// At the 30th tick recording is stopped and isGet cleared, which also ends the
				// timer loop.
				if ((Integer) msg.obj >= 30) {
					isGet = false;
					VoiceTools.stopRecord();
					toast("时间太长了");
				}
			} else if (msg.what == 2) {
				MessageSocketObj obj = (MessageSocketObj) msg.obj;
				TalkObj bean = new TalkObj();
				bean.setContent(obj.getContent());
				bean.setCreatetime(obj.getTime());
				bean.setHead(friendImage);
				bean.setId("");
				bean.setName(friendName);
				// Types "0" marks the friend's side; setMsgToView uses "1" for the user's own
				// messages.
				bean.setTypes("0");
				addItemData(bean);
			}
		}
	};

	/**
	 * Appends at the end and scrolls to the last row.
	 */
	private void addItemData(TalkObj bean) {
		list.add(bean);
		adapter.notifyDataSetChanged();
		mListView.setSelection(list.size());

		System.out.println("======="
				+ mListView.getCount() + "=="
				+ list.size() + "=="
				+ adapter.getCount() + "=="
				+ pull.getChildCount());
	}

	/**
	 * Keeps the send button and the function button mutually exclusive.
	 */
	private void isShowSendBuutom(boolean b) {
		btn_send.setVisibility(b ? View.VISIBLE : View.GONE);
		btn_show_function.setVisibility(btn_send.getVisibility() == View.VISIBLE ? View.GONE
				: View.VISIBLE);
	}

	private void init() {
		Intent intent = getIntent();
		friendName = intent.getStringExtra("friendName");
		friendId = intent.getStringExtra("friendId");
		friendImage = intent.getStringExtra("friendImage");
		// A missing image extra becomes an empty string so later string handling never sees null.
		friendImage = friendImage == null ? "" : friendImage;
		myId = getUserId_2();
		// A stored icon that does not start with "http" is treated as a server-relative path and
		// prefixed with the server base.
		myImage = SaveData.Login.getUserIcon().startsWith("http") ? SaveData.Login.getUserIcon() : "http://www.chatapp.example/"+SaveData.Login.getUserIcon();
		myName = SaveData.Login.getUserName();
		
		initTitleText("", "");
		initTitleIcon(friendName, 1, 0, R.drawable.setting);

		tv_down_voice = (TextView) findViewById(R.id.tv_chat_voice_press);
		et_msg = (EditText) findViewById(R.id.et_chat_content);
		btn_phiz = (Button) findViewById(R.id.btn_chat_phiz);
		mListView = (ListView) findViewById(R.id.lv_chat);
		pull = (AbPullToRefreshView) findViewById(R.id.pull_chat);

		btn_voice = (Button) findViewById(R.id.btn_chat_voice);
		btn_show_function = (Button) findViewById(R.id.btn_chat_show);
		btn_send = (Button) findViewById(R.id.btn_chat_send);

		btn_photo = (ImageView) findViewById(R.id.btn_chat_photo);
		btn_camer = (ImageView) findViewById(R.id.btn_chat_camer);
		rl_show_fize = (RelativeLayout) findViewById(R.id.rl_chat_show_fize);
		ll_show_funtion = (LinearLayout) findViewById(R.id.ll_chat_show_funtion);

		btn_phiz.setOnClickListener(this);
		btn_voice.setOnClickListener(this);
		btn_show_function.setOnClickListener(this);
		btn_send.setOnClickListener(this);

		btn_photo.setOnClickListener(this);
		btn_camer.setOnClickListener(this);

		adapter = new ChatAdapter(this, list);
		mListView.setAdapter(adapter);

		// Only pull-down refresh is enabled; it is used to fetch older history pages.
		pull.setLoadMoreEnable(false);
		pull.setPullRefreshEnable(true);
		pull.setOnHeaderRefreshListener(this);
		pull.getFooterView().setVisibility(View.GONE);

		add.setOnClickListener(this);
		// Loads the first history page using the page counter held by the base class.
		getChatRecord(friendId, page, pull);
	}

	@Override
	protected void backChatecord(List<TalkObj> records) {
		super.backChatecord(records);
		// A null result is ignored; the first load fills the list and scrolls to its end, while
		// later pages go in front.
		if (records != null) {
			if (list.size() == 0) {
				list.addAll(records);
				adapter.notifyDataSetChanged();
				mListView.setSelection(records.size());
			} else {
				list.addAll(0, records);
				adapter.notifyDataSetChanged();
				// Example: 20 older records prepended gives selection 23, keeping the view near
				// the messages that were on top before.
				mListView.setSelection(records.size() + 3);
			}
		}
	}

	/**
	 * Type "1" is text, "2" is an image whose msg is JSON parsed into ImageObj, "3" is a voice URL
	 * with its length in seconds; blank msg does nothing.
	 */
	private void sendMsg(String type, String msg, int voiceTime) {
		if (!StringUtil.isBlank(msg)) {
			if (isLoginSocket) {
				ChatContent content = new ChatContent();
				content.setTypes(type);
				if (type.equals("1")) {
					content.setContent(msg);
				} else if (type.equals("2")) {
					content.setContent("图片");
					ImageObj image = gsonUtil.getInstance().json2Bean(msg,
							ImageObj.class);
					content.setImage(image);
				} else if (type.equals("3")) {
					VoiceObj obj = new VoiceObj();
					obj.setVoiceLength(voiceTime + "");
					obj.setVoiceUrl(msg);
					content.setContent("语音");
					content.setVoice(obj);
				}

				ChatMsgObj chat = new ChatMsgObj();
				chat.setUname(myName);
				chat.setContent(content);
				chat.setRname(friendName);
				chat.setFrom_client_id(myId);
				chat.setTo_client_id(friendId);
				chat.setToken(user.getToken());
				chat.setUicon(myImage);
				chat.setType("hqs_say");

				// With no socket the input is still cleared and the message still shown locally,
				// but nothing is sent.
				if (wsku != null) {
					wsku.sendMsg(gsonUtil.getInstance().toJson(chat));
					log("chatMsg","==sendMsg==="+ gsonUtil.getInstance().toJson(chat));
					sendPushMsg(friendId);
					// baseMap is shared, so it is cleared before the notice parameters are added.
					baseMap.clear();
					baseMap.put("touid", friendId);
					baseMap.put("uid", user.getUid());
					baseMap.put("token", user.getToken());
					HttpSender sender = new HttpSender(
							"http://www.chatapp.example/app/info/sendMessageNotice",
							"", baseMap, new MyOnHttpResListener() {
								@Override
								public void doSuccess(String method, String url,
										String t, int tag) {
								}
							});
					sender.setContext(self);
					sender.send();
				}
				et_msg.setText("");
				// Local echo of the outgoing message, marked as the user's own.
				setMsgToView(chat, true);
			} else {
				toast("正在连接到服务器!");
			}
		}
	}

	private void setMsgToView(ChatMsgObj obj, boolean my) {
		// Own messages are always shown; others only when their sender is the current friend.
		if (my || obj.getFrom_client_id().equals(friendId)) {
			TalkObj chat = new TalkObj();
			chat.setContent(obj.getContent());
			// Own messages are stamped with the current time in seconds since the epoch.
			chat.setCreatetime(my ? System.currentTimeMillis() / 1000 + ""
					: obj.getTime());
			chat.setHead(my ? myImage : friendImage);
			chat.setId(my ? myId : friendId);
			chat.setName(obj.getUname());
			chat.setTypes(my ? "1" : "0");
			chat.setId("");
			// The field is replaced by whatever changeObeIsShow returns before the adapter is
			// notified.
			list = changeObeIsShow(list, chat);
			adapter.notifyDataSetChanged();
			mListView.setSelection(list.size());
			System.out.println("======="
					+ mListView.getCount() + "=="
					+ list.size() + "=="
					+ adapter.getCount() + "=="
					+ pull.getChildCount());
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		// Enter sends on both key down and key up; the down clears the input after a successful
		// send, so the up sees blank text and does nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			String msg = et_msg.getText().toString().trim();
			sendMsg("1", msg, 0);
			flag = true;
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	/**
	 * true shows the text input and voice icon; false shows the press-to-talk area and keyboard
	 * icon.
	 */
	private void isNowVoice(boolean isVoice) {
		et_msg.setVisibility(isVoice ? View.VISIBLE : View.GONE);
		tv_down_voice.setVisibility(isVoice ? View.GONE : View.VISIBLE);
		btn_voice.setBackgroundResource(isVoice ? R.drawable.icon_voice
				: R.drawable.icon_keyboard);
	}

	private void addQQfaceView() {
		rl_show_fize.removeAllViews();
		// Face pages are built once and cached in listViewFace; later calls only attach a new
		// RollViewPage to the cached views.
		if (expressions == null) {
			expressions = new Expressions(this);
			List<int[]> listFace = expressions.getFaceArray();
			for (int i = 0; i < listFace.size(); i++) {
				ChatFaceView gv = new ChatFaceView(this, listFace.get(i),
						new ChatFaceView.QQFaceClickBack() {
							@Override
							public void back(int resId, boolean isDel) {
								// The delete face is turned into a simulated KEYCODE_DEL key down
								// so the EditText removes text as a normal backspace would.
								if (isDel) {
									KeyEvent event = new KeyEvent(
											KeyEvent.ACTION_DOWN,
											KeyEvent.KEYCODE_DEL);
									et_msg.onKeyDown(KeyEvent.KEYCODE_DEL,
											event);
								} else {
									setTextMsg(resId);
								}
							}
						});
				listViewFace.add(gv);
			}
			rl_show_fize.getLayoutParams().height = (int) getResources()
					.getDimension(R.dimen.chat_face_view_height);
			new RollViewPage(this, listViewFace, rl_show_fize);
		} else {
			new RollViewPage(this, listViewFace, rl_show_fize);
		}
	}

	/**
	 * 拼接表情转为字符串，并显示到输入框
	 */
	private void setTextMsg(int id) {
		// The resource id is mapped to its image name and then to a span; an empty result shows a
		// toast instead of appending.
		String imageName = expressions.getImageNameToResId(id + "");
		SpannableString string = FaceImageDeal.valueToString(this, imageName);
		if (string == null || string.length() == 0) {
			toast("=SpannableString  is null=" + string);
		} else {
			et_msg.append(string);
		}
	}

	@Override
	protected void backUploadFileUrl(String url, boolean isImage, int time) {
		super.backUploadFileUrl(url, isImage, time);
		// Uploaded images are sent as type "2"; voice as type "3" with the recorded seconds.
		sendMsg(isImage ? "2" : "3", url, time);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_chat_voice:
			// 语音与键盘的切换显示
			boolean show = et_msg.getVisibility() != View.GONE;
			isNowVoice(show ? false : true);
			rl_show_fize.setVisibility(View.GONE);
			ll_show_funtion.setVisibility(View.GONE);
			break;
		case R.id.btn_chat_phiz:
			ll_show_funtion.setVisibility(View.GONE);
			// Each press toggles the face panel, and it always returns to text-input mode
			// afterwards.
			if (isShowFace) {
				isShowFace = false;
				rl_show_fize.setVisibility(View.GONE);
			} else {
				isShowFace = true;
				tv_down_voice.setVisibility(View.GONE);
				rl_show_fize.setVisibility(View.VISIBLE);
				rl_show_fize.removeAllViews();
				addQQfaceView();
			}
			isNowVoice(true);
			break;
		case R.id.btn_chat_show:
			// A second press closes the function panel together with the face panel.
			if (ll_show_funtion.getVisibility() != View.VISIBLE) {
				ll_show_funtion.setVisibility(View.VISIBLE);
			} else {
				rl_show_fize.setVisibility(View.GONE);
				ll_show_funtion.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_chat_send:// 发送消息
			String msg = et_msg.getText().toString().trim();

			sendMsg("1", msg, 0);
			break;
		case R.id.btn_chat_camer:
			BitmapUtil.carme(self);
			rl_show_fize.setVisibility(View.GONE);
			ll_show_funtion.setVisibility(View.GONE);
			break;
		case R.id.btn_chat_photo:
			BitmapUtil.photo(self);
			rl_show_fize.setVisibility(View.GONE);
			ll_show_funtion.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the callback stops incoming messages from reaching this screen's handler.
		OnchatCallBacks = null;
		list.clear();
		adapter = null;
		mListView = null;
		pull = null;
	}

	/**
	 * 返回选中的图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked or captured image is resolved from the result data and uploaded as an image
		// with no duration.
		File imageFile = BitmapUtil.getpicture(self, requestCode, data, 150);

		uploadFile(imageFile.getAbsolutePath(), true, 0);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Each pull-down requests another history page, delivered through backChatecord.
		getChatRecord(friendId, page, view);
	}

}
