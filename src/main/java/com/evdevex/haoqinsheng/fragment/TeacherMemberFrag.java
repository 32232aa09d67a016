/*
 * Runs the teacher registration form. It binds the form views, loads the identity list from the
 * server into a popup, and sends every click through one switch. Radio groups, dialogs and the
 * image picker store their choices in fields (sex, type, birthday, citys, cid, id_pic,
 * person_pic). The register branch checks these fields in a fixed order and then sends them, with
 * the optional images as files, in one POST. Requesting a code starts a two-minute countdown that
 * locks the send button. The timer is cancelled after a successful registration and when the view
 * or fragment is destroyed.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.ReboundScrollView;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.View.dialog.TimePickerDialog;
import com.evdevex.haoqinsheng.activity.InterviewDetailsAct;
import com.evdevex.haoqinsheng.activity.LoginAct;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 介绍 : 教师注册
 */
public class TeacherMemberFrag extends BaseFragment implements View.OnClickListener {
	private ReboundScrollView sc;
	private View view;
	private LinearLayout m_height;
	/**
	 * Scroll offset in pixels beyond which the code field loses focus; computed in findView as the
	 * measured layout size plus 15dp converted to pixels.
	 */
	private int codeHeight;
	// 真实姓名
	private EditText mName;
	// 昵称
	private EditText mNickname;
	// 身份证号码
	private EditText mIdcard;
	// 手机号码
	private EditText mMobile;
	// 手机验证码
	private EditText mCode;
	// 获取验证码
	private Button mSendcode;
	// 设置密码
	private EditText mPwd;
	// 重复密码
	private EditText mPwds;
	// 邮箱
	private EditText mEmail;
	// 毕业院校
	private EditText mSchool;
	// 所在城市
	private TextView mCity;
	// 出生年月
	private TextView mBirthday;
	// 上传证件头像
	private Button mUpload_id;
	//个人头像
	private ImageView m_life_pic;
	//证件图片
	private ImageView m_id_pic;
	// 详细地址
	private EditText mAddress;
	// 身份
	private TextView mIdentity;

	/**
	 * A new timer is created on each successful code request; it is kept here so registration
	 * success and teardown can cancel it.
	 */
	private CountDownTimer timers;

	/** 性别 **/
	private String sex = "男";
	/** 出生时间 **/
	private String birthday;
	/**
	 * Colours read once in onCreateView; the countdown uses them to grey out the send button and
	 * then restore it.
	 */
	private int button_unchecked_color;
	private int app_color_red_color;

	/**
	 * Set only by the city dialog, by splitting its address on commas; register reads indices 0 to
	 * 2 as province, city and area, and a null value blocks registration.
	 */
	private String[] citys;

	/**
	 * Id of the identity chosen in the popup; it stays null until the user picks one, and register
	 * refuses to continue while it is null.
	 */
	private String cid;
	private NormalPopuWindow popu1;

	// 上传图片标识符
	private int picTag = 0;
	/**
	 * Files returned by the picker for the ID photo and the personal photo; each is attached to
	 * the registration only when it is non-null.
	 */
	private File id_pic, person_pic;

	// 获取验证码类型
	private int type = 1;
	private RadioGroup selector_phone;
	private TextView phone_tv;
	private String phone_type;
	private RadioGroup radiogroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_teacher_member, container, false);
		button_unchecked_color = activity.getResources().getColor(R.color.button_unchecked);
		app_color_red_color = activity.getResources().getColor(R.color.app_color_red);

		findView();

		return view;
	}

	private void findView() {

		sc = (ReboundScrollView) view.findViewById(R.id.frg_register_scroll);
		sc.setScrollViewListener(new ReboundScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(int x, int y, int oldx, int oldy) {
				System.out.println("距离----" + y);
				// For example, if the measured size is 100 and 15dp converts to 30px, scrolling
				// past y = 130 clears focus from the code field.
				if (y > codeHeight) {
					mCode.clearFocus();
				}
			}
		});
		m_height = (LinearLayout) view.findViewById(R.id.frg_code_height);
		codeHeight = AndroidUtil.getViewSize(m_height, 2);
		// The threshold is the measured size plus 15dp in pixels.
		codeHeight += AndroidUtil.dip2px(activity, 15);

		view.findViewById(R.id.fragment_register3_exist).setOnClickListener(
				this);
		view.findViewById(R.id.fragment_register3_register)
				.setOnClickListener(this);
		view.findViewById(R.id.fragment_register3_city_ll).setOnClickListener(
				this);
		view.findViewById(R.id.fragment_register3_birthday_ll)
				.setOnClickListener(this);
		view.findViewById(R.id.fragment_register3_upload).setOnClickListener(
				this);
		view.findViewById(R.id.fragment_register3_yonghuxieyi)
				.setOnClickListener(this);
		view.findViewById(R.id.upload_life_pic).setOnClickListener(
				this);


		mName = (EditText) view.findViewById(R.id.fragment_register3_name);
		mNickname = (EditText) view
				.findViewById(R.id.fragment_register3_nickname);
		// The nickname row is made visible in code; register rejects an empty nickname.
		view.findViewById(R.id.fragment_register3_nickname_ll).setVisibility(
				View.VISIBLE);
		mIdcard = (EditText) view.findViewById(R.id.fragment_register3_idcard);
		mMobile = (EditText) view
				.findViewById(R.id.fragment_register3_phonenumber);
		mCode = (EditText) view.findViewById(R.id.fragment_register3_code);
		mSendcode = (Button) view
				.findViewById(R.id.fragment_register3_sendcode);
		mSendcode.setOnClickListener(this);
		mPwd = (EditText) view.findViewById(R.id.fragment_register3_password);
		mPwds = (EditText) view.findViewById(R.id.fragment_register3_passwords);
		mEmail = (EditText) view.findViewById(R.id.fragment_register3_email);
		mSchool = (EditText) view.findViewById(R.id.fragment_register3_school);
		mCity = (TextView) view.findViewById(R.id.fragment_register3_city);
		mUpload_id = (Button) view
				.findViewById(R.id.fragment_register3_upload);
		mBirthday = (TextView) view
				.findViewById(R.id.fragment_register3_birthday);
		m_life_pic = (ImageView) view.findViewById(R.id.life_pic);
		m_id_pic = (ImageView) view.findViewById(R.id.fragment_register3_idpic);
		mAddress = (EditText) view.findViewById(R.id.fragment_register3_address);

		mIdentity = (TextView) view
				.findViewById(R.id.fragment_register3_identity);
		/*发送验证码，选择接收手机的系统*/
		selector_phone = (RadioGroup) view.findViewById(R.id.fragment_normal_member_radiogrou1);
		//提示
		phone_tv=(TextView) view.findViewById(R.id.fragment_normal_member_tv);
		phone_tv.setText(StringUtil.getReplyString());


		radiogroup = (RadioGroup) view
				.findViewById(R.id.fragment_register3_radiogroup);
		selector_phone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// radiobutton3 selects type 1 and hides the hint; any other choice selects type 0
				// and shows it. type starts at 1 and is sent with both the code request and the
				// registration.
				if(checkedId==R.id.fragment_normal_member_radiobutton3){
					phone_tv.setVisibility(View.GONE);
					type=1;
				}else{
					phone_tv.setVisibility(View.VISIBLE);
					type=0;
				}
			}
		});
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.fragment_register3_radiobutton1) {
					sex = "男";
				} else {
					sex = "女";
				}
			}
		});
		mIdentity.setOnClickListener(this);

		// The identity list is requested as soon as the views are bound; the identity popup exists
		// only after this response arrives.
		getData();
	}


	private void getData() {
		// GET request. On success the names are copied into a string list for the popup, while the
		// original list is kept so that a clicked position maps back to both name and id.
		HttpSender sender = new HttpSender("http://www.service.example/app/users/getIdentity?type=3", "获取身份",
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info, int status) {

						HttpBaseList<IdAndName> temp = gsonUtil.getInstance()
								.json2List(data,
										new TypeToken<HttpBaseList<IdAndName>>() {
										}.getType());
						// 身份列表
						final List<IdAndName> list = temp.getList();
						List<String> strs = new ArrayList<String>();
						for (int i = 0; i < list.size(); i++) {
							strs.add(list.get(i).getName());
						}

						// The popup is anchored to the identity text view; a later response would
						// replace the earlier popup.
						popu1 = new NormalPopuWindow(activity, strs, mIdentity);
						popu1.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {

							@Override
							public void OnClick(int position) {
								mIdentity.setText(list.get(position).getName());
								// cid carries the chosen id into the registration map.
								cid = list.get(position).getId();
								popu1.dismisss();
							}
						});
					}
				});

		sender.setContext(getActivity());
		sender.send(uurl.get);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 上传生活照片
			case R.id.upload_life_pic:
				// picTag tells onActivityResult which image the pick fills: 1 for the personal
				// photo, 0 for the ID photo.
				picTag = 1;
				BitmapUtil.chosepicture(activity);
				break;
			// 获取手机验证码
			case R.id.fragment_register3_sendcode:
				String phoneNumbers = mMobile.getText().toString();
				// Only emptiness is checked; the number goes into the query string exactly as
				// typed.
				if (phoneNumbers.equals("")) {
					toast("请输入电话号码");
				} else {
					HttpSender sender = new HttpSender("http://www.service.example/app/users/sendMcode?mobile="
							+ phoneNumbers + "&action=regteacher&type="+type, "获取验证码",
							new MyOnHttpResListener() {
								@Override
								public void doSuccess(String data, String name,
													  String info, int status) {
									// The code value from the response is written straight into
									// the code field.
									String code = (String) gsonUtil.getInstance()
											.getValue(data, "code");
									mCode.setText(code);
									// 2 * 60 * 1000 ms with 1000 ms ticks: the label counts down
									// from about 剩余120秒, and the button stays disabled and grey
									// until onFinish re-enables it in red.
									timers = new CountDownTimer(2 * 60 * 1000,
											1000) {

										@Override
										public void onTick(long millisUntilFinished) {
											mSendcode.setText("剩余"
													+ millisUntilFinished / 1000
													+ "秒");
											mSendcode.setEnabled(false);
											mSendcode
													.setBackgroundColor(button_unchecked_color);
										}

										@Override
										public void onFinish() {
											mSendcode.setText("发送验证码");
											mSendcode.setEnabled(true);
											mSendcode
													.setBackgroundColor(app_color_red_color);
										}

									};
									// The button is disabled on each tick, so another request can
									// only start after onFinish.
									timers.start();
								}
							});
					sender.setContext(getActivity());
					sender.send(uurl.post);
				}
				break;
			// 所在城市
			case R.id.fragment_register3_city_ll:
				AddressDialog dialog = new AddressDialog(activity,
						new AddressDialog.OnDialogListener() {
							@Override
							public void dismiss(String address) {
								mCity.setText(address);
								// A value such as "A,B,C" gives citys = {"A","B","C"}, which
								// register sends as province, city and area.
								citys = address.split(",");
							}
						});
				dialog.show();
				break;
			// 选择出生年月
			case R.id.fragment_register3_birthday_ll:
				TimePickerDialog timedialog = new TimePickerDialog(activity,
						false, new TimePickerDialog.TimePickerDismissCallback() {
							@Override
							public void finish(String date) {
								// birthday holds, as a string, the value DateUtil.Date2Long
								// returns for the date parsed with yyyy-MM-dd; the label shows the
								// date as picked.
								birthday = ""
										+ DateUtil.Date2Long(DateUtil
										.stringToDate("yyyy-MM-dd",
												date));
								mBirthday.setText(date);
							}
						});
				timedialog.show();
				break;
			// 选择身份
			case R.id.fragment_register3_identity:

				// 身份列表尚未加载完成时不弹出
				if (popu1 != null) {
					popu1.show();
				}
				break;
			// 选择上传证件照片 0 代表证件照
			case R.id.fragment_register3_upload:
				picTag = 0;
				BitmapUtil.chosepicture(activity);

				break;
			// 注册协议
			case R.id.fragment_register3_yonghuxieyi:
				Intent intent = new Intent(activity,
						InterviewDetailsAct.class);
				intent.putExtra("url", "http://www.service.example/appwap/exclusive/protocols");
				intent.putExtra("title", "用户注册协议");
				startActivity(intent);
				break;
			// 注册
			case R.id.fragment_register3_register:
				// The checks run in this order, and the first failure shows a toast and leaves the
				// switch, so each tap shows at most one message; school and address are not
				// checked.
				if (mName.getText().toString().equals("")) {
					toast("请填写真实姓名!");
					break;
				}
				if (mNickname.getText().toString().equals("")) {
					toast("请填写昵称！");
					break;
				}

				if (mMobile.getText().toString().equals("")) {
					toast("请填写手机号码！");
					break;
				}
				if (mCode.getText().toString().equals("")) {
					toast("请填写验证码！");
					break;
				}
				if (mEmail.getText().toString().equals("")) {
					toast("请填写邮箱！");
					break;
				}
				if (mPwd.getText().toString().equals("")) {
					toast("请设置密码！");
					break;
				}
				if (!mPwd.getText().toString().equals(mPwds.getText().toString())) {
					toast("两次密码不一致！");
					break;
				}
				if (cid == null) {
					toast("请选择身份类型！");
					break;
				}
				if (mIdcard.getText().toString().equals("")) {
					toast("请填写身份证号！");
					break;
				}
				// birthday stays unset until the date dialog returns a value.
				if (StringUtil.isBlank(birthday)){
					toast("请选择年龄");
					break;
				}
				if (citys == null) {
					toast("请选择所在城市！");
					break;
				}

				Map<String, String> map = new HashMap<String, String>();
				map.put("realname", mName.getText().toString());
				map.put("nickname", mNickname.getText().toString());
				map.put("mobile", mMobile.getText().toString());
				map.put("code", mCode.getText().toString());
				map.put("email", mEmail.getText().toString());
				// Only the MD5 value of the password goes into the map; the repeat field is
				// compared above but is not sent.
				map.put("pwd", StringUtil.getMd5Value(mPwd.getText().toString()));
				map.put("cid", cid);
				map.put("idcard", mIdcard.getText().toString());
				map.put("school", mSchool.getText().toString());
				map.put("gender", sex);
				map.put("birthday", birthday);
				// Reads the first three parts of the split city string; the null check above
				// ensures the dialog was used.
				map.put("province", citys[0]);
				map.put("city", citys[1]);
				map.put("area", citys[2]);
				map.put("address", mAddress.getText().toString());
				// The same type chosen for the code request is sent with the registration.
				map.put("type",type+"");

				HttpSender registerSender = new HttpSender("http://www.service.example/app/users/teacherRegist",
						"教师注册", map, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name,
										  String info, int status) {
						// On success the name, mobile and password are saved through SaveData, the
						// countdown is stopped, and the host activity finishes.
						SaveData.Login.saveUserName(mName
								.getText().toString());
						toast("注册成功！");
						if (timers != null) {
							timers.cancel();
						}
						SaveData.Login.saveMobile(mMobile.getText().toString());
						SaveData.Login.savePass(mPwd.getText().toString());

						activity.finish();

					}
				});
				// The images are added as files only when the picker has produced them.
				if (id_pic != null) {
					registerSender.addFile("idPic", id_pic);
				}
				if (person_pic != null) {
					registerSender.addFile("personPic", person_pic);
				}
				registerSender.setContext(activity);
				registerSender.send(uurl.post);

				break;

			// 已有账号
			case R.id.fragment_register3_exist:
				Intent intent2 = new Intent(activity, LoginAct.class);
				startActivity(intent2);
				break;

			default:
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both onDestroyView and onDestroy cancel the timer, so ticks stop touching the button
		// once the view is gone; cancelling an already cancelled CountDownTimer does nothing.
		if (timers != null) {
			timers.cancel();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timers != null) {
			timers.cancel();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent leaves both images unchanged. Otherwise picTag routes the result: 0 fills
		// the ID photo, passing 800 to BitmapUtil.getpicture, and any other value fills the
		// personal photo, passing 200.
		if (data != null) {
			if (picTag == 0) {
				// The returned file is decoded again to preview it in the matching ImageView.
				id_pic = BitmapUtil.getpicture(activity, requestCode, data, 800);
				m_id_pic.setImageBitmap(BitmapFactory.decodeFile(id_pic.getAbsolutePath()));
			} else {
				person_pic = BitmapUtil.getpicture(activity, requestCode, data, 200);
				m_life_pic.setImageBitmap(BitmapFactory.decodeFile(person_pic.getAbsolutePath()));
			}
		}
	}
}
