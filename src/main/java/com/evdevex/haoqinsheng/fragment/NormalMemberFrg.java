/*
 * Shows a registration form for an ordinary member and submits it to the server. When the view is
 * created, findView binds the widgets and listeners and then starts two requests: one loads the
 * identity choices into a popup, the other loads instrument labels into the grid. Identity,
 * birthday, city, gender and booking type are kept in fields as the user picks them. The register
 * button checks these fields before it posts them. A CountDownTimer locks the send-code button
 * after a code is sent, and every teardown path cancels it.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.LabelAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.getLabel;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.GridViewInScorllView;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.ReboundScrollView;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.View.dialog.TimePickerDialog;
import com.evdevex.haoqinsheng.activity.InterviewDetailsAct;
import com.evdevex.haoqinsheng.activity.LoginAct;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册普通会员
 */
public class NormalMemberFrg extends BaseFragment implements
		View.OnClickListener {
	private View view;
	private TextView m_identity, phone_tv;
	private TextView m_birthday;
	private TextView m_city;
	private GridViewInScorllView m_gridview;
	private EditText m_name, m_mobile, m_code, m_address, m_email, m_pwd,
			m_pwds,m_content;
	private RadioGroup m_radiogroup, selector_phone;
	private Button m_sendcode;
	private AddressDialog dialog;
	/**
	 * Button background colours swapped by the send-code countdown: unchecked while it runs, red
	 * once it ends.
	 */
	private int button_unchecked_color, app_color_red_color;
	private LinearLayout m_height, code_ll;
	private int h;// 获取验证码所在的高度
	private NormalPopuWindow popu1;
	private String cid; // 身份id
	/**
	 * The same list instance is handed to LabelAdapter, so getLabel refills it in place rather
	 * than replacing it.
	 */
	private List<getLabel> LabelList = new ArrayList<getLabel>();
	private LabelAdapter adapter;
	/**
	 * Default gender, kept in step with m_radiogroup's listener.
	 */
	private String sex = "男";
	/**
	 * Province, city and area from AddressDialog's comma-separated result; it stays null until a
	 * city is picked.
	 */
	private String[] addresss;
	/**
	 * Created only after a successful send-code request, so it may be null at teardown or
	 * registration.
	 */
	private CountDownTimer timers;
	private ReboundScrollView sc;
	private String date;// 生日
	private String phone_type;
	private int type = 1;//1网络预约  0电话预约

	/**
	 * Reads both colours before findView so they are set before any countdown can start; findView
	 * needs view already inflated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_normal_member, container,
				false);
		button_unchecked_color = activity.getResources().getColor(
				R.color.button_unchecked);
		app_color_red_color = activity.getResources().getColor(
				R.color.app_color_red);
		findView();
		return view;
	}

	private void findView() {
		sc = (ReboundScrollView)view.findViewById(R.id.frg_register_scroll);
		// Drops focus from the code field once the page scrolls past the height h computed below.
		sc.setScrollViewListener(new ReboundScrollView.ScrollViewListener() {
			
			@Override
			public void onScrollChanged(int scrollXDistance, int scrollYDistance,
					int oldScrollXDistance, int oldScrollYDistance) {
				System.out.println("距离----"+scrollYDistance);
				if (scrollYDistance>h) {
					m_code.clearFocus();
				}
			}
		});
		m_height = (LinearLayout) view.findViewById(R.id.frg_code_height);

		// h is the size AndroidUtil.getViewSize reports for the code row, plus the value
		// AndroidUtil.dip2px gives for 15.
		h = AndroidUtil.getViewSize(m_height, 2);
		h = h + AndroidUtil.dip2px(activity, 15);

		view.findViewById(R.id.fragment_register1_register).setOnClickListener(
				this);
		view.findViewById(R.id.fragment_register1_exist).setOnClickListener(
				this);
		// Kept as a field because getData later uses it as the anchor view for the identity popup.
		m_ideneity = view.findViewById(R.id.fragment_register1_identity_ll);
		m_ideneity.setOnClickListener(this);
		view.findViewById(R.id.fragment_register1_city_ll).setOnClickListener(
				this);
		m_name = (EditText) view.findViewById(R.id.fragment_register1_name);
		m_mobile = (EditText) view.findViewById(R.id.fragment_register1_mobile);
		m_code = (EditText) view.findViewById(R.id.fragment_register1_code);
		m_sendcode = (Button) view
				.findViewById(R.id.fragment_register1_sendcode);
		m_sendcode.setOnClickListener(this);
		m_pwd = (EditText) view.findViewById(R.id.fragment_register1_pwd);
		m_pwds = (EditText) view.findViewById(R.id.fragment_register1_pwds);
		m_email = (EditText) view.findViewById(R.id.fragment_register1_email);
		m_identity = (TextView) view
				.findViewById(R.id.fragment_register1_identity);

		view.findViewById(R.id.fragment_register1_yonghuxieyi)
				.setOnClickListener(this);
		m_gridview = (GridViewInScorllView) view
				.findViewById(R.id.fragment_register1_gridview);
		m_radiogroup = (RadioGroup) view
				.findViewById(R.id.fragment_register1_radiogroup);  //性别的单选框
		selector_phone= (RadioGroup) view
				.findViewById(R.id.fragment_normal_member_radiogrou1);  //预约方式的单选框
		//获取单位的预约电话
		phone_tv= (TextView) view
				.findViewById(R.id.fragment_normal_member_tv);
		phone_tv.setText(StringUtil.getReplyString());

		m_birthday = (TextView) view
				.findViewById(R.id.fragment_register1_birthday);
		m_birthday.setOnClickListener(this);
		m_city = (TextView) view.findViewById(R.id.fragment_register1_city);
		m_address = (EditText) view.findViewById(R.id.fragment_register1_address);
		m_content= (EditText) view.findViewById(R.id.fragment_register1_content);
		// The adapter holds LabelList itself, so notifyDataSetChanged in getLabel is enough to
		// show new labels.
		adapter = new LabelAdapter((BaseActivity) getActivity(), LabelList);
		m_gridview.setAdapter(adapter);
		dialog = new AddressDialog((BaseActivity) getActivity(),
				new AddressDialog.OnDialogListener() {

					@Override
					public void dismiss(String str) {
						// The register handler reads indexes 0, 1 and 2 of this array as province,
						// city and area.
						addresss = str.split(",");
						m_city.setText(str);

					}
				});
		//设置预约的电话  1网络预约
		selector_phone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId== R.id.fragment_normal_member_radiobutton3) {
					type=1;
					phone_tv.setVisibility(View.GONE);
				}else{
					phone_tv.setVisibility(View.VISIBLE);
					type=0;
				}

			}
		});
		m_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.fragment_register1_radiobutton1) {

							sex = "男";
						} else {
							sex = "女";
						}
					}
				});
		
		// Both requests start as soon as the view is built; the identity popup and label grid stay
		// empty until they answer.
		getData();
		getLabel();
	}

	private View m_ideneity;

	/**
	 * Fetches identities, builds a name list in the same order as the entity list and creates
	 * popu1. A popup index then maps straight to the matching IdAndName.
	 */
	private void getData() {
		HttpSender sender = new HttpSender("http://www.music-app.example/app/users/getIdentity?type=1", "获取身份",
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String action,
										  String msg, int taskid) {
						HttpBaseList<IdAndName> temp =gsonUtil.getInstance().json2List(data,new TypeToken<HttpBaseList<IdAndName>>() {}.getType());
						final List<IdAndName> list = temp.getList();
						List<String> listss = new ArrayList<String>();
						for (int i = 0; i < list.size(); i++) {
							listss.add(list.get(i).getName());
						}

						popu1 = new NormalPopuWindow(activity, listss,m_ideneity);
						popu1.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
							@Override
							public void OnClick(int id) {
								// Shows the chosen name and records its id in cid, which the
								// register check needs to be set.
								m_identity.setText(list.get(id).getName());
								cid = list.get(id).getId();
								popu1.dismisss();
							}
						});

					}
				});
		sender.setContext(getActivity());
		sender.send(uurl.get);

	}

	/**
	 * Replaces the label contents with the server's list, then tells the adapter to redraw.
	 */
	private void getLabel() {

		HttpSender sender = new HttpSender("http://www.music-app.example/app/users/getLabel", "获取爱好的乐器 ",
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String action,
										  String msg, int taskid) {
						HttpBaseList<getLabel> temp =gsonUtil.getInstance().json2List(data,new TypeToken<HttpBaseList<getLabel>>() {}.getType());
						List<getLabel> list = temp.getList();
						LabelList.clear();
						LabelList.addAll(list);
						adapter.notifyDataSetChanged();
					}
				});
		sender.setContext(getActivity());
		sender.send(uurl.get);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// An empty mobile number stops here with a toast and sends no request.
		case R.id.fragment_register1_sendcode:// 获取验证码
			String mobile = m_mobile.getText().toString();
			if (mobile.equals("")) {
				toast("请输入电话号码");
				return;
			}
			// The current booking type goes along with the number, so changing the radio choice
			// before sending changes the request.
			HttpSender sender = new HttpSender("http://www.music-app.example/app/users/sendMcode?mobile=" + mobile
					+ "&action=reguser"+"&type="+type, "获取验证码",
					new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String action,
								String msg, int taskid) {
							// The code read from the response is placed straight into the code
							// field.
							String code=(String)gsonUtil.getInstance().getValue(data, "code");
							m_code.setText(code);
							 // Runs for 120000 ms, ticking every 1000 ms: with 65000 ms left the
							 // button reads 剩余65秒. A new success assigns a new timer to this
							 // field.
							 timers=new CountDownTimer(120000, 1000) {
								public void onTick(long millisUntilFinished) {
									m_sendcode.setText("剩余"
											+ millisUntilFinished / 1000 + "秒");
									m_sendcode.setEnabled(false);
									m_sendcode.setBackgroundColor(button_unchecked_color);
								}

								public void onFinish() {
									m_sendcode.setText("发送验证码");
									m_sendcode.setEnabled(true);
									m_sendcode.setBackgroundColor(app_color_red_color);
								}
							};
							timers.start();
						}
					});
			sender.setContext(getActivity());
			sender.send(uurl.post);
			break;
		// popu1 is only set once getData succeeds, so a tap before then does nothing.
		case R.id.fragment_register1_identity_ll:
			// 身份列表尚未加载完成时不弹出
			if (popu1 != null) {
				popu1.show();
			}
			break;
		case R.id.fragment_register1_birthday:// 生日
			TimePickerDialog timeDialog = new TimePickerDialog(
					(BaseActivity) getActivity(), false,
					new TimePickerDialog.TimePickerDismissCallback() {
						@Override
						public void finish(String time) {
							m_birthday.setText(time);
							// date is what the register check tests and what it later parses as
							// yyyy-MM-dd.
							date = time;
						}
					});
			timeDialog.show();
			break;

		case R.id.fragment_register1_city_ll:// 获取地区
			dialog.show();
			break;
		case R.id.fragment_register1_yonghuxieyi://用户协议
			Intent intent = new Intent(activity,InterviewDetailsAct.class);
			intent.putExtra("url", "http://www.music-app.example/appwap/exclusive/protocols");
			intent.putExtra("title", "用户注册协议");
			startActivity(intent);
			break;
		// Each check returns at its first failure, so the user sees one toast at a time, in this
		// order.
		case R.id.fragment_register1_register:// 注册

			if (m_name.getText().toString().equals("")) {
				toast("请填写用户呢称1");
				return;
			}
			if (m_mobile.getText().toString().equals("")) {
				toast("请填写电话号码！");
				return;
			}
			if (m_code.getText().toString().equals("")) {
				toast("请输入验证码！");
				return;
			}
			if (m_pwd.getText().toString().equals("")) {
				toast("请输入密码！");
				return;
			}

			// Compares the two password fields exactly, so any difference, including spaces,
			// fails.
			if (!m_pwd.getText().toString()
					.equals(m_pwds.getText().toString())) {
				toast("两次密码不一致！");
				return;
			}

			// cid is set only from the identity popup, so the user must pick an identity to get
			// past this check.
			if (cid == null) {
				toast("请选择身份");
				return;
			}
			if (StringUtil.isBlank(date)) {
				toast("请选择日期");
				return;
			}
			
			// Collects the ids of labels the user has ticked in the grid; none ticked gives an
			// empty list.
			List<getLabel> selec_list = adapter.getList();
			List<String> label_id = new ArrayList<String>();
			for (int i = 0; i < selec_list.size(); i++) {
				if (selec_list.get(i).isIscheck()) {
					label_id.add(selec_list.get(i).getId());
				}
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("nickname", m_name.getText().toString());
			map.put("mobile", m_mobile.getText().toString());
			map.put("code", m_code.getText().toString());
			map.put("email", m_email.getText().toString());
			// The password is sent as the MD5 value StringUtil.getMd5Value returns.
			map.put("pwd",StringUtil.getMd5Value(m_pwd.getText().toString()));
			map.put("cid", cid);
			// The label ids go as a JSON array string, e.g. two ticked labels give a two-element
			// array.
			map.put("label", gsonUtil.getInstance().toJson(label_id));
			map.put("gender", sex);
			// Turns the yyyy-MM-dd birthday into the long value DateUtil.Date2Long returns and
			// sends it as text.
			map.put("birthday", DateUtil.Date2Long(DateUtil.stringToDate("yyyy-MM-dd", date))+"");//生日
			// Without a picked city all three region keys are still sent, as empty strings.
			if(addresss==null){
				map.put("province","");
				map.put("city","");
				map.put("area","");
			}else{
				map.put("province", addresss[0]);
				map.put("city", addresss[1]);
				map.put("area", addresss[2]);
			}
			map.put("address", m_address.getText().toString());
			map.put("descr", m_content.getText().toString());
			// Sends 1 for online booking or 0 for phone booking, from selector_phone.
			map.put("type", type+"");
			HttpSender sender1 = new HttpSender("http://www.music-app.example/app/users/regist", "普通用户注册", map,
					new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String action,
											  String msg, int taskid) {
							// On success it stops the countdown if one exists, stores mobile and
							// the raw password through SaveData.Login, then closes the host
							// activity.
							toast("注册成功");
							if (timers != null) {
								timers.cancel();
							}
							SaveData.Login.saveMobile(m_mobile.getText().toString());
							SaveData.Login.savePass(m_pwd.getText().toString());
							activity.finish();
						}
					});
			sender1.setContext(getActivity());
			sender1.send(uurl.post);
			break;

		case R.id.fragment_register1_exist:// 已有账号

			// Opens the login screen without finishing this one.
			Intent intent1 = new Intent(activity, LoginAct.class);
			startActivity(intent1);
			break;

		}
	}

	/**
	 * Cancelling here stops onTick from touching the send-code button after the view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (timers!=null) {
			timers.cancel();
		}
	}

	/**
	 * Cancels again at fragment destruction; cancelling an already-cancelled timer is harmless.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timers!=null) {
			timers.cancel();
		}
	}
}
