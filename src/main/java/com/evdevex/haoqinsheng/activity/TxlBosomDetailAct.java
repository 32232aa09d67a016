/*
 * Shows one contact's details, fetched from the server by the id passed in the launching intent.
 * onCreate first builds a popup menu through init() and wires the title bar's add button to show
 * or hide it below the title view. It then looks up the four text views before calling getData,
 * whose success callback parses the reply into ConfidantInfo and fills those views. The request
 * parameters go through the inherited baseMap, which is cleared before each request.
 */
package com.evdevex.haoqinsheng.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevex.haoqinsheng.Adapter.PopuWindowsAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.ConfidantInfo;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

//通讯录
public class TxlBosomDetailAct extends BaseActivity {

	/**
	 * Assigned in onCreate before getData runs, because the success callback in getData writes
	 * into them.
	 */
	private TextView m_name, m_cname, m_level, m_hobby;
	/**
	 * Created once in init(); the add button only toggles it between shown and dismissed.
	 */
	private PopupWindow mpopupwindow;
	/**
	 * Read from the intent extra "id" and sent as the "id" request parameter.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_txlbosmdrtails_act);
		initTitleIcon("知音详情", 1, 0, R.drawable.morepoint);
		id = getIntent().getStringExtra("id");
		// init() must run before the click listener can show anything; the listener checks
		// mpopupwindow for null in case it is clicked earlier.
		init();
		initPopu();
		// Anchor for the drop-down, so the popup opens just below the title bar.
		final View app_title = findViewById(R.id.apptitle);
		add.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (mpopupwindow != null) {
					// A second tap while the popup is showing closes it instead of reopening it.
					if (mpopupwindow.isShowing()) {
						mpopupwindow.dismiss();
					} else {
						// The x offset is getScreenSize(self, 1) minus the popup width, with END
						// gravity. For example, a value of 1080 and a popup width of 120 gives an
						// offset of 960.
						mpopupwindow.showAsDropDown(app_title,
								AndroidUtil.getScreenSize(self, 1)
										- mpopupwindow.getWidth(), 0,
								Gravity.END);
					}
				}
			}
		});

		m_name = (TextView) findViewById(R.id.ac_txlbosmdrtails_name);
		m_cname = (TextView) findViewById(R.id.ac_txlbosmdrtails_cname);
		m_level = (TextView) findViewById(R.id.ac_txlbosmdrtails_level);
		m_hobby = (TextView) findViewById(R.id.ac_txlbosmdrtails_hobby);
		CheckBox check = (CheckBox) findViewById(R.id.act_txlbosmdrtils_checkbox1);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

			}
		});
		// Called last, so the text views above are already found when the response arrives.
		getData();
	}

	private void getData() {
		// baseMap is shared state, and it is cleared so keys from an earlier request are not sent
		// again.
		baseMap.clear();
		baseMap.put("uid", user.getUid());
		baseMap.put("token", user.getToken());
		baseMap.put("id", id);
		HttpSender sender = new HttpSender("https://www.appserver.example/app/centre/confidantinfo", "获得知己详情",
				baseMap, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						ConfidantInfo get = gsonUtil.getInstance().json2Bean(
								data, ConfidantInfo.class);
						m_name.setText(get.getName());
						m_cname.setText(get.getCname());
						m_level.setText(get.getLevel());
						// Only the hobby text gets a label prefix; the other three fields are
						// shown as returned.
						m_hobby.setText("爱好：" + get.getHobby());

					}
				});
		sender.setContext(this);
		sender.send();
	}

	private void initPopu() {
		List<String> list = new ArrayList<String>();
		list.add("他的圈子");
		list.add("发消息");
		list.add("修改备注");
		list.add("关注");
		list.add("举报");
		list.add("分享");
	}

	/**
	 * Builds the popup content with six menu labels. It sizes the ListView to the summed natural
	 * height of all rows plus 25dp, and makes the popup exactly as wide as the add button.
	 */
	private void init() {
		LayoutInflater mLayoutInflater = this.getLayoutInflater();
		View contentView = mLayoutInflater.inflate(R.layout.pop_window_bosom,
				null);
		ListView popuList = (ListView) contentView
				.findViewById(R.id.pop_window_bosom_lv);
		List<String> list = new ArrayList<String>();
		list.add("他的圈子");
		list.add("发消息");
		list.add("修改备注");
		list.add("关注");
		list.add("举报");
		list.add("分享");
		PopuWindowsAdapter adapter = new PopuWindowsAdapter(this, list,
				R.layout.adapter_popuwindows);
		popuList.setAdapter(adapter);
		int ListHeight = 0;
		// Each row is created through the adapter and measured on its own. For example, six rows
		// of 40px give a ListHeight of 240.
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, popuList);
			// measure(0, 0) passes UNSPECIFIED specs of size 0, so each row reports the height it
			// wants.
			item.measure(0, 0);
			ListHeight += item.getMeasuredHeight();
		}
		// The 25dp is converted to pixels and added once to the list height, not once per row.
		int divider = AndroidUtil.dip2px(self, 25);
		ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) popuList
				.getLayoutParams();
		params.height = ListHeight + divider;
		popuList.setLayoutParams(params);
		// Both specs are UNSPECIFIED, so the add button measures at its own preferred size; that
		// width becomes the popup width.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		add.measure(w, h);
		add.getMeasuredHeight();
		int width = add.getMeasuredWidth();
		toast(ListHeight + divider + "-------" + width);
		// The fourth argument makes the popup focusable; its height wraps the ListView, whose
		// height was fixed above.
		mpopupwindow = new PopupWindow(contentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mpopupwindow.setTouchable(true);
		mpopupwindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("mengdd", "onTouch : ");

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// A background is set together with outside-touchable so that a touch outside the popup
		// dismisses it.
		mpopupwindow.setBackgroundDrawable(new BitmapDrawable());
		mpopupwindow.setOutsideTouchable(true);
	}

}
