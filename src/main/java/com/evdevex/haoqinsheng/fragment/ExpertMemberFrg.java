/*
 * Runs an expert-account registration form: it inflates the layout, wires the inputs and dialogs,
 * and fetches an identity list and a label list from the server as soon as the views are found.
 * Choices made through popups, dialogs and radio groups are stored in the fields sex, cid, date,
 * addresss and type, and the register click reads them back to check the form and build the
 * request. Requesting a verification code fills the code field from the response and starts a
 * 120-second countdown on the send button. A successful registration saves the name, mobile and
 * password through SaveData, cancels the countdown and finishes the host activity.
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

public class ExpertMemberFrg extends BaseFragment implements View.OnClickListener{
	private EditText m_name,m_mobile,m_code,m_pwd,m_pwds,m_email,m_address,m_content;
	private View view;
	private Button m_sendcode;
	private TextView m_birthday,m_city,m_identity,phone_tv;
	private List<getLabel> LabelList = new ArrayList<getLabel>();
	private LabelAdapter adapter;
	private int app_color_red_color,button_unchecked_color;
	/**
	 * Starts at the value the gender listener assigns for radiobutton1, so a form whose gender is
	 * never touched still submits that value.
	 */
	private String sex = "男";
	/**
	 * Stays null until an identity is picked from popu1; the register check refuses to submit
	 * while it is null.
	 */
	private String cid;
	private NormalPopuWindow popu1;
	private ReboundScrollView sc;
	private LinearLayout m_height;
	private View m_ideneity;
	private RadioGroup m_radiogroup,selector_phone;
	private GridViewInScorllView m_gridview;
	private String date,phone_type;
	/**
	 * Set only by the address dialog callback; registration reads indices 0, 1 and 2, so the
	 * chosen address must have at least three comma-separated parts.
	 */
	private String[] addresss;
	private CountDownTimer timers;
	/**
	 * Starts at 1, the same value the phone selector assigns for radiobutton3; it is sent with
	 * both the code request and the registration.
	 */
	private int type= 1;
	private AddressDialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_normal_member, container,
				false);
		// Both colors are read once here so the countdown callbacks can swap the send button's
		// background on every tick without looking up resources.
		button_unchecked_color = activity.getResources().getColor(R.color.button_unchecked);
		app_color_red_color = activity.getResources().getColor(R.color.app_color_red);
		findView();
		return view;
	}
	/**
	 * Scroll offset in pixels past which the code field loses focus; computed in findView.
	 */
	private int h;
	private void findView() {
		sc = (ReboundScrollView) view.findViewById(R.id.frg_register_scroll);
		sc.setScrollViewListener(new ReboundScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(int x, int y, int oldx, int oldy) {
				System.out.println("距离----"+y);
				// Once the scroll passes h, focus leaves m_code, which normally lets the soft
				// keyboard stop targeting the code input.
				if (y>h) {
					m_code.clearFocus();
				}
				
			}
		});
		m_height = (LinearLayout) view.findViewById(R.id.frg_code_height);
		h = AndroidUtil.getViewSize(m_height, 2);
		// The measured size of m_height plus 15dp converted to pixels; for example, 200px on a
		// density-2 screen gives 200 + 30 = 230.
		h = h + AndroidUtil.dip2px(activity, 15);
		m_name = (EditText) view.findViewById(R.id.fragment_register1_name);
		m_name.setHint("真实姓名");
		view.findViewById(R.id.fragment_register1_register).setOnClickListener(this);
		view.findViewById(R.id.fragment_register1_exist).setOnClickListener(this);
		view.findViewById(R.id.fragment_register1_yonghuxieyi).setOnClickListener(this);
		m_ideneity = view.findViewById(R.id.fragment_register1_identity_ll);
		m_ideneity.setOnClickListener(this);
		view.findViewById(R.id.fragment_register1_city_ll).setOnClickListener(this);
		
		m_mobile = (EditText) view.findViewById(R.id.fragment_register1_mobile);
		m_code = (EditText) view.findViewById(R.id.fragment_register1_code);
		m_sendcode = (Button) view.findViewById(R.id.fragment_register1_sendcode);
		m_sendcode.setOnClickListener(this);
		
		m_pwd = (EditText) view.findViewById(R.id.fragment_register1_pwd);
		m_pwds = (EditText) view.findViewById(R.id.fragment_register1_pwds);
		m_email = (EditText) view.findViewById(R.id.fragment_register1_email);
		m_identity = (TextView) view.findViewById(R.id.fragment_register1_identity);
		m_gridview = (GridViewInScorllView) view.findViewById(R.id.fragment_register1_gridview);
		m_radiogroup = (RadioGroup) view.findViewById(R.id.fragment_register1_radiogroup);
		selector_phone = (RadioGroup) view.findViewById(R.id.fragment_normal_member_radiogrou1);
		phone_tv = (TextView) view.findViewById(R.id.fragment_normal_member_tv);
		phone_tv.setText(StringUtil.getReplyString());
		m_birthday = (TextView) view.findViewById(R.id.fragment_register1_birthday);
		m_birthday.setOnClickListener(this);
		m_city = (TextView) view.findViewById(R.id.fragment_register1_city);
		m_address = (EditText) view.findViewById(R.id.fragment_register1_address);
		m_content = (EditText) view.findViewById(R.id.fragment_register1_content);
		// The adapter holds the same LabelList instance that getLabel refills, so
		// notifyDataSetChanged there is enough to refresh the grid.
		adapter = new LabelAdapter((BaseActivity) getActivity(), LabelList);
		m_gridview.setAdapter(adapter);
		dialog = new AddressDialog((BaseActivity) getActivity(), new AddressDialog.OnDialogListener() {
			@Override
			public void dismiss(String address) {
				// The address is split on commas; a value such as "A,B,C" yields three parts,
				// which become province, city and area at registration.
				addresss = address.split(",");
				m_city.setText(address);
			}
		});
		selector_phone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only radiobutton3 hides the reply text and sets type to 1; any other checked id
				// shows the text and sets type to 0.
				if(checkedId == R.id.fragment_normal_member_radiobutton3){
					phone_tv.setVisibility(View.GONE);
					type = 1;
				}else{
					phone_tv.setVisibility(View.VISIBLE);
					type = 0;
				}
			}
		});
		m_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId==R.id.fragment_register1_radiobutton1) {
					sex = "男";
				}else{
					sex = "女";
				}
			}
		});
		// Both requests run asynchronously, so popu1 stays null and the grid stays empty until
		// each one succeeds; the identity click is guarded for that case.
		getData();
		getLabel();
	}
	 private void getData(){
	    	HttpSender sender = new HttpSender("http://www.music-app.example/app/users/getIdentity?type=2",
	    			"获取身份", new MyOnHttpResListener() {
						
	    				@Override
	    				public void doSuccess(String data, String name,
	    						String info, int status) {
	    					// Names are copied in list order so that a popup position indexes
	    					// straight back into the same IdAndName list for the matching id.
	    					HttpBaseList<IdAndName> temp = (HttpBaseList<IdAndName>) gsonUtil.getInstance().json2List(data, new TypeToken<HttpBaseList<IdAndName>>() {}.getType());
	    					final List<IdAndName> list = temp.getList();
	    					List<String> listss = new ArrayList<String>();
	    					for(int i=0;i<list.size();i++){
	    						listss.add(list.get(i).getName());
	    					}
	    					popu1 = new NormalPopuWindow(activity, listss,m_ideneity);
	    					popu1.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
								
								@Override
								public void OnClick(int position) {
									// The clicked position selects both the shown name and the cid
									// that registration sends.
									m_identity.setText(list.get(position).getName());
									cid = list.get(position).getId();
									popu1.dismisss();
									
								}
							});
	    					
	    				}
	    			});
	    	sender.setContext(getActivity());
	    	sender.send(uurl.get);
	    }
	 private void getLabel(){
	    	HttpSender sender = new HttpSender("http://www.music-app.example/app/users/getLabel", "获取樂器",
	    			new MyOnHttpResListener() {
	    				@Override
	    				public void doSuccess(String data, String name,
	    						String info, int status) {
	    					HttpBaseList<getLabel> temp = (HttpBaseList<getLabel>) gsonUtil
								.getInstance().json2List(data,
										new TypeToken<HttpBaseList<getLabel>>() {
										}.getType());
			    			List<getLabel> list = temp.getList();
			    			// The list is cleared and refilled in place rather than replaced,
			    			// because the adapter keeps a reference to this exact list.
			    			LabelList.clear();
			    			LabelList.addAll(list);
			    			adapter.notifyDataSetChanged();
	    				}
	    			});
	    	sender.setContext(getActivity());
	    	sender.send(uurl.get);
	    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_register1_sendcode:
			String mobile = m_mobile.getText().toString();
			// Only an empty field is rejected; any other text goes into the query string as typed.
			if (mobile.equals("")) {
				toast("请输入电话号码");
				return;
			}
			HttpSender sender = new HttpSender("http://www.music-app.example/app/users/sendMcode?mobile="+mobile+"&action=regexpert&type="+type,
					"获取验证码", new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String name,
								String info, int status) {
							// The code returned in the response is written into the code field, so
							// the user does not have to type it.
							String code = (String) gsonUtil.getInstance().getValue(data, "code");
							m_code.setText(code);
							// Counts down 120000 ms in 1000 ms ticks; each tick shows the
							// remaining whole seconds and keeps the button disabled and grey, and
							// onFinish restores the text, enables the button and turns it red
							// again.
							timers = new CountDownTimer(120000, 1000) {

								@Override
								public void onTick(long millisUntilFinished) {
									m_sendcode.setText("剩余" + millisUntilFinished / 1000 + "秒");
									m_sendcode.setEnabled(false);
									m_sendcode.setBackgroundColor(button_unchecked_color);
								}

								@Override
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
		case R.id.fragment_register1_identity_ll:
			// popu1 exists only after getData has succeeded; clicks before that are ignored.
			if (popu1 != null) {
				popu1.show();
			}
			break;
		case R.id.fragment_register1_birthday:
			TimePickerDialog timeDialog = new TimePickerDialog((BaseActivity) getActivity(),false, new TimePickerDialog.TimePickerDismissCallback() {
				
				@Override
				public void finish(String time) {
					m_birthday.setText(time);
					// The picked string is kept as is and later parsed with the pattern
					// yyyy-MM-dd, so the picker's output must match that format.
					date = time;
				}
			});
			timeDialog.show();
			break;
		case R.id.fragment_register1_city_ll:
			dialog.show();
			break;
		case R.id.fragment_register1_yonghuxieyi:
			Intent intent = new Intent(activity,InterviewDetailsAct.class);
			intent.putExtra("url", "http://www.music-app.example/appwap/exclusive/protocols");
			intent.putExtra("title", "用户注册协议");
			startActivity(intent);
			break;
		case R.id.fragment_register1_register:
			// The checks run in order and stop at the first failure, so only one toast is shown
			// per click and nothing is sent until every check passes.
			if(m_name.getText().toString().equals("")){
				toast("请填写用户真实姓名！");
			}else if(m_mobile.getText().toString().equals("")){
				toast("请填写电话号码！");
			}else if(m_code.getText().toString().equals("")){
				toast("请输入验证码！");
			}else if(m_pwd.getText().toString().equals("")){
				toast("请输入密码！");
			}else if(!(m_pwd.getText().toString().equals(m_pwds.getText().toString()))){
				toast("两次密码不一致！");
			}else if(cid==null){
				toast("请选择身份");
			}else if(StringUtil.isBlank(date)){
				toast("请选择年龄");
			}else if(addresss==null){
				toast("请选择城市");
			}else{
				// Only labels whose check flag is set contribute their id; the ids are sent as a
				// JSON array, which is "[]" when none are checked.
				List<getLabel> selec_list = adapter.getList();
				List<String> label_id = new ArrayList<String>();
				for(int i=0;i<selec_list.size();i++){
					if (selec_list.get(i).isIscheck()) {
						label_id.add(selec_list.get(i).getId());
					}
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("realname",m_name.getText().toString());//姓名
				map.put("mobile",m_mobile.getText().toString());//手机
				map.put("code",m_code.getText().toString());//code
				map.put("email",m_email.getText().toString());//邮箱
				// Only the MD5 value from StringUtil is sent, never the typed password.
				map.put("pwd",StringUtil.getMd5Value(m_pwd.getText().toString()));//密码
				map.put("cid",cid);//身份cid
				map.put("label", gsonUtil.getInstance().toJson(label_id));//乐器
				map.put("gender", sex);//性别
				// The birthday string is parsed with yyyy-MM-dd and converted to a long by
				// DateUtil, then sent as its decimal text.
				map.put("birthday", DateUtil.Date2Long(DateUtil.stringToDate("yyyy-MM-dd", date))+"");//出生日期
				map.put("province", addresss[0]);//省
				map.put("city", addresss[1]);//城市
				map.put("area", addresss[2]);//地区
				map.put("address", m_address.getText().toString());//详细地址
				map.put("descr", m_content.getText().toString());//个人说明
				map.put("type",type+"");
				HttpSender sender1 = new HttpSender("http://www.music-app.example/app/users/playersRegist","达人用户注册",map,new MyOnHttpResListener() {
					
					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						// The values saved here are read from the fields when the response
						// arrives, not from the map that was sent.
						SaveData.Login.saveUserName(m_name.getText().toString());
						toast("注册成功");
						// The countdown is cancelled before the activity finishes so its ticks
						// stop touching the button.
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
			}
			break;
		case R.id.fragment_register1_exist:
			Intent in = new Intent(activity,LoginAct.class);
			startActivity(in);
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelled in both onDestroyView and onDestroy so the countdown stops as soon as the view
		// goes away; calling cancel twice is harmless.
		if (timers!=null) {
			timers.cancel();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timers!=null) {
			timers.cancel();
		}
	}
	
}
