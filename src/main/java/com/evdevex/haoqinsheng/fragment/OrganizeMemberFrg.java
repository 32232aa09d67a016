/*
 * Implements an organization sign-up form on top of a shared registration layout, relabelling,
 * showing and hiding its rows to fit. On start it fetches a list of identity options for a popup,
 * and the chosen option's id becomes cid. The send-code button requests an SMS code and, on
 * success, locks itself for a 120-second countdown. Photo buttons set picTag before launching the
 * picker, so onActivityResult knows whether the result is the ID photo or another venue photo.
 * commit validates the fields in a fixed order and posts them with the photos, then either saves
 * login data and closes or hands uid, token and mobile to SigningAct.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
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
import com.evdevex.haoqinsheng.Adapter.PictureAdapter;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.HorizontalListView;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.ReboundScrollView;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.activity.InterviewDetailsAct;
import com.evdevex.haoqinsheng.activity.SigningAct;
import com.evdevex.haoqinsheng.utils.AndroidUtil;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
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
 * All clicks are routed through the single onClick switch below, keyed on the clicked view's id.
 */
public class OrganizeMemberFrg extends BaseFragment implements View.OnClickListener
{
	private View view;
	private EditText mCode, mPassword, mPasswords, mPrincipal, mPrincipalnum;
	private EditText mEmail, mAddress, mName, mNum, mArea, mPhone;
	private Button mSendcode, mUpload;
	private CountDownTimer timers;
	/**
	 * 0 means the next picked image becomes id_pic, and 1 means it is appended to life_pic. It is
	 * set in onClick just before the picker opens and is read in onActivityResult.
	 */
	private int picTag = 0;
	private TextView mPictext, mIdentity;
	private HorizontalListView mAddpic;
	/**
	 * life_pic and files_path are handed to PictureAdapter in findView and are appended together,
	 * so the adapter shows the new item after notifyDataSetChanged.
	 */
	private List<File> life_pic = new ArrayList<File>();
	private List<String> files_path = new ArrayList<String>();
	private PictureAdapter adapter;
	private File id_pic;
	private ImageView mIdpic;
	/**
	 * Stays null until an identity is picked from popu1, and commit refuses to submit while it is
	 * null.
	 */
	private String cid;
	/**
	 * The city dialog's text split on commas; commit requires exactly three parts, used as
	 * province, city and area.
	 */
	private String[] addres;
	private TextView mCity, mRegister1, mRegister2;
	private View mdown;

	/**
	 * Cached in onCreateView so the countdown callbacks can switch the send-code button between
	 * grey and red.
	 */
	private int button_unchecked_color, app_color_red_color;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_teacher_member, container,
				false);
		button_unchecked_color = activity.getResources().getColor(
				R.color.button_unchecked);
		app_color_red_color = activity.getResources().getColor(
				R.color.app_color_red);
		findView();

		return view;
	}

	private ReboundScrollView sc;
	/**
	 * Scroll threshold in pixels: the size AndroidUtil reports for m_height plus 15dp converted
	 * with dip2px.
	 */
	private int h;
	private LinearLayout m_height;
	private RadioGroup selector_phone;
	private TextView phone_tv;
	private String phone_type;

	private void findView()
	{
		sc = (ReboundScrollView) view.findViewById(R.id.frg_register_scroll);
		sc.setScrollViewListener(new ReboundScrollView.ScrollViewListener()
		{

			@Override
			public void onScrollChanged(int x, int y, int oldx, int oldy)
			{
				System.out.println("距离----" + y);
				// Once the scroll offset passes h, the code field gives up focus.
				if (y > h)
					mCode.clearFocus();

			}
		});
		m_height = (LinearLayout) view.findViewById(R.id.frg_code_height);
		h = AndroidUtil.getViewSize(m_height, 2);
		h += AndroidUtil.dip2px(activity, 15);
		mName = (EditText) view.findViewById(R.id.fragment_register3_name);
		mName.setHint("机构名称");
		mPrincipal = (EditText) view
				.findViewById(R.id.fragment_register3_idcard);
		mPrincipal.setHint("负责人");
		mPrincipalnum = (EditText) view
				.findViewById(R.id.fragment_register3_phonenumber);
		mPrincipalnum.setHint("负责人手机号码");
		mCode = (EditText) view.findViewById(R.id.fragment_register3_code);
		mSendcode = (Button) view.findViewById(R.id.fragment_register3_sendcode);
		mPassword = (EditText) view
				.findViewById(R.id.fragment_register3_password);
		mPasswords = (EditText) view
				.findViewById(R.id.fragment_register3_passwords);
		mPhone = (EditText) view.findViewById(R.id.fragment_register3_email);
		mPhone.setHint("固定电话");
		// The layout is shared, so rows are shown or hidden here to match the organization form.
		view.findViewById(R.id.fragment_register3_emails_ll).setVisibility(
				View.VISIBLE);
		mEmail = (EditText) view.findViewById(R.id.fragment_register3_emails);
		mArea = (EditText) view.findViewById(R.id.fragment_register3_school);
		view.findViewById(R.id.fragment_register3_birthday_ll).setVisibility(
				View.GONE);
		view.findViewById(R.id.fragment_register3_radiogroup_ll).setVisibility(
				View.GONE);
		mArea.setHint("营业面积");
		// Asks for a numeric keyboard for the area field.
		mArea.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		mCity = (TextView) view.findViewById(R.id.fragment_register3_city);

		mdown = view.findViewById(R.id.fragment_register3_down);
		// The two submit buttons in mdown replace the single register button, which is hidden
		// below.
		mdown.setVisibility(View.VISIBLE);
		mRegister1 = (TextView) view
				.findViewById(R.id.fragment_register3_register1);
		mRegister2 = (TextView) view
				.findViewById(R.id.fragment_register3_register2);
		mRegister1.setOnClickListener(this);
		mRegister2.setOnClickListener(this);
		view.findViewById(R.id.fragment_register3_register).setVisibility(
				View.GONE);

		selector_phone = (RadioGroup) view
				.findViewById(R.id.fragment_normal_member_radiogrou1);
		phone_tv = (TextView) view.findViewById(R.id.fragment_normal_member_tv);
		phone_tv.setText(StringUtil.getReplyString());

		mIdentity = (TextView) view
				.findViewById(R.id.fragment_register3_identity);
		mAddress = (EditText) view
				.findViewById(R.id.fragment_register3_address);
		mNum = (EditText) view.findViewById(R.id.fragment_register3_num);
		mUpload = (Button) view.findViewById(R.id.fragment_register3_upload);
		mUpload.setText("上传负责人手持身份证照片");
		mPictext = (TextView) view
				.findViewById(R.id.fragment_register3_uploadtext);
		mPictext.setText("上传琴行照片");
		mAddpic = (HorizontalListView) view
				.findViewById(R.id.fragment_register3_addpic_lv);
		mIdpic = (ImageView) view.findViewById(R.id.fragment_register3_idpic);
		adapter = new PictureAdapter(activity, files_path, life_pic);
		mAddpic.setAdapter(adapter);

		// types is sent with both the SMS request and the registration: radiobutton3 gives 1 and
		// hides phone_tv, and any other choice gives 0 and shows it.
		selector_phone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkId)
			{
				if (checkId == R.id.fragment_normal_member_radiobutton3)
				{
					phone_tv.setVisibility(View.GONE);
					types = 1;
				}
				else
				{
					phone_tv.setVisibility(View.VISIBLE);
					types = 0;
				}
			}
		});

		mSendcode.setOnClickListener(this);
		view.findViewById(R.id.fragment_register3_city_ll).setOnClickListener(
				this);
		view.findViewById(R.id.fragment_register3_upload).setOnClickListener(
				this);
		view.findViewById(R.id.upload_life_pic)
				.setOnClickListener(this);
		view.findViewById(R.id.fragment_register3_register).setOnClickListener(
				this);
		view.findViewById(R.id.fragment_register3_yonghuxieyi)
				.setOnClickListener(this);
		mIdentity.setOnClickListener(this);
		view.findViewById(R.id.life_pic).setVisibility(View.GONE);
		// Starts loading identity options, so popu1 is ready only after this request succeeds.
		getData();
	}

	/**
	 * Null until getData succeeds, which is why the identity click checks it before showing it.
	 */
	private NormalPopuWindow popu1;

	private void getData()
	{
		HttpSender sender = new HttpSender(
				"http://www.app-server.example/app/users/getIdentity?type=4", "获取身份",
				new MyOnHttpResListener()
				{

					@Override
					public void doSuccess(String data, String name,
							String info, int status)
					{
						// Gson needs the TypeToken to keep the generic element type. Names are
						// copied in list order, so a popup position is also an index into list.
						HttpBaseList<IdAndName> temp = (HttpBaseList<IdAndName>) gsonUtil
								.getInstance()
								.json2List(
										data,
										new TypeToken<HttpBaseList<IdAndName>>()
										{
										}.getType());
						final List<IdAndName> list = temp.getList();
						List<String> listss = new ArrayList<String>();
						for (int i = 0; i < list.size(); i++)
						{
							listss.add(list.get(i).getName());
						}
						popu1 = new NormalPopuWindow(activity, listss,
								mIdentity);
						popu1.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack()
						{

							@Override
							public void OnClick(int position)
							{
								// For example, tapping position 2 shows list.get(2)'s name and
								// stores that item's id as cid.
								mIdentity.setText(list.get(position).getName());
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
	public void onDestroyView()
	{
		super.onDestroyView();
		// The timer's callbacks touch mSendcode, so it is stopped once the view goes away.
		if (timers != null)
		{
			timers.cancel();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (timers != null)
		{
			// Runs the finish callback directly, which restores the button's text, enabled state
			// and red background.
			timers.onFinish();
		}
	}

	@Override
	public void onClick(View paramView)
	{
		AddressDialog dialog;
		switch (paramView.getId())
		{
		case R.id.upload_life_pic:
			picTag = 1;
			BitmapUtil.chosepicture(activity);
			break;
		case R.id.fragment_register3_sendcode:// 发送验证码
			String mobile = mPrincipalnum.getText().toString();
			// Only emptiness is checked, and the number is placed into the URL as typed.
			if (mobile.equals(""))
			{
				toast("请输入电话号码");
			}
			else
			{
				HttpSender sender = new HttpSender(
						"http://www.app-server.example/app/users/sendMcode?mobile=" + mobile
						+ "&action=reginstitution&type=" + types + "", "获取验证码",
						new MyOnHttpResListener()
						{

							@Override
							public void doSuccess(String data, String name,
									String info, int status)
							{
								// The button is locked only after a successful response, so a
								// failed request leaves it usable.
								mSendcode.setEnabled(false);
								mSendcode
										.setBackgroundColor(button_unchecked_color);
								// 120000 ms in 1000 ms steps; a tick with 119500 ms left shows 119
								// seconds, since the division drops the fraction.
								timers = new CountDownTimer(120000, 1000)
								{
									@Override
									public void onTick(long arg0)
									{
										mSendcode.setText("剩余" + arg0 / 1000
												+ "秒");
									}

									@Override
									public void onFinish()
									{
										mSendcode.setText("发送验证码");
										mSendcode.setEnabled(true);
										mSendcode
												.setBackgroundColor(app_color_red_color);// 红色
									}
								};
								timers.start();
							}
						});
				sender.setContext(getActivity());
				sender.send(uurl.post);
			}
			break;
		case R.id.fragment_register3_city_ll:
			dialog = new AddressDialog(activity,
					new AddressDialog.OnDialogListener()
					{

						@Override
						public void dismiss(String address)
						{
							// For example, "A,B,C" gives three parts and passes commit's check,
							// while any other count fails with the choose-city message.
							addres = address.split(",");
							mCity.setText(address);
						}
					});
			dialog.show();
			break;
		case R.id.fragment_register3_identity:
			// the list is only available once getData() has returned
			if (popu1 != null)
			{
				popu1.show();
			}
			break;
		case R.id.fragment_register3_upload:
			picTag = 0;
			BitmapUtil.chosepicture(activity);
			break;
		case R.id.fragment_register3_yonghuxieyi:
			// The agreement page opens in InterviewDetailsAct, which receives its url and title as
			// extras.
			Intent intent = new Intent(activity, InterviewDetailsAct.class);
			intent.putExtra("url", "http://www.app-server.example/appwap/exclusive/protocols");
			intent.putExtra("title", "用户注册协议");
			startActivity(intent);
			break;
		case R.id.fragment_register3_register:
			// The commit type decides what happens after a successful registration: 2 saves login
			// data and closes, and 1 opens SigningAct.
			commit(2);
			break;
		case R.id.fragment_register3_register1:
			commit(1);
			break;
		case R.id.fragment_register3_register2:
			commit(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Used until the radio group first changes.
	 */
	private int types = 1;

	/**
	 * Checks run in order and stop at the first failure, so only one message is shown per attempt.
	 * The fixed-line phone, area and address fields are never checked and may be sent empty.
	 */
	private void commit(final int type)
	{
		if (mName.getText().toString().equals(""))
		{
			toast("请填写机构名称！");
		}
		else if (mPrincipal.getText().toString().equals(""))
		{
			toast("请填写负责人名字！");
		}
		else if (mPrincipalnum.getText().toString().equals(""))
		{
			toast("请填写负责人号码！");
		}
		else if (mCode.getText().toString().equals(""))
		{
			toast("请输入验证码！");
		}
		else if (mEmail.getText().toString().equals(""))
		{
			toast("请输入邮箱！");
		}
		else if (mPassword.getText().toString().equals(""))
		{
			toast("请输入密码！");
		}
		else if (!mPassword.getText().toString()
				.equals(mPasswords.getText().toString()))
		{
			toast("两次密码不一致！");
		}
		else if (cid == null)
		{
			toast("请选择机构类型!");
		}
		else if (mNum.getText().toString().equals(""))
		{
			toast("身份证号不能为空!");
		}
		else if (id_pic == null)
		{
			toast("请选择身份证照！");
		}
		else if (null == addres || addres.length != 3)
		{
			toast("请选择城市！");
		}
		else
		{
			Map<String, String> map = new HashMap<String, String>();
			map.put("manager", mName.getText().toString());
			map.put("name", mPrincipal.getText().toString());
			map.put("mobile", mPrincipalnum.getText().toString());
			map.put("code", mCode.getText().toString());
			map.put("email", mEmail.getText().toString());
			// Only the MD5 value from StringUtil is sent, never the typed password.
			map.put("pwd", StringUtil.getMd5Value(mPassword.getText().toString()));
			map.put("cid", cid);
			map.put("idcard", mNum.getText().toString());
			map.put("phone", mPhone.getText().toString());
			map.put("roomsArea", mArea.getText().toString());
			map.put("type", types + "");
			// These indexes are in range because validation required exactly three parts.
			map.put("province", addres[0]); // 省
			map.put("city", addres[1]); // 市
			map.put("area", addres[2]);// 区
			map.put("address", mAddress.getText().toString());// 地址
			HttpSender sender1 = new HttpSender(
					"http://www.app-server.example/app/users/agencyRegist", "机构注册", map,
					new MyOnHttpResListener()
					{

						@Override
						public void doSuccess(String data, String name,
								String info, int status)
						{
							// Gson parses JSON numbers as Double, so the id is cast and then
							// narrowed, e.g. 42.0 becomes 42.
							double id = (Double) gsonUtil.getInstance()
									.getValue(data, "id");
							Integer uid = (int) id;
							System.out.println("------" + uid);
							String token = (String) gsonUtil.getInstance()
									.getValue(data, "token");

							SaveData.Login.saveUserName(mName.getText()
									.toString());
							// type 2 saves mobile and password locally and closes; type 1 passes
							// uid, token and mobile on to SigningAct instead.
							if (type == 2)
							{
								toast("注册成功！");
								SaveData.Login.saveMobile(mPrincipalnum.getText()
										.toString());
								SaveData.Login.savePass(mPassword.getText()
										.toString());
								activity.finish();
							}
							else if (type == 1)
							{
								Intent intent = new Intent(activity,
										SigningAct.class);
								intent.putExtra("uid", uid + "");
								intent.putExtra("token", token);
								intent.putExtra("mobile", mPrincipalnum
										.getText().toString());
								startActivity(intent);
								activity.finish();
							}
						}
					});
			if (id_pic != null)
			{
				sender1.addFile("idPic", id_pic);
			}
			// Venue photos are optional and are attached as one field only when at least one was
			// picked.
			if (life_pic != null && life_pic.size() > 0)
			{
				sender1.addFiles("agencyPic", life_pic);
			}
			sender1.setContext(activity);
			sender1.send(uurl.post);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A null result means no image came back, and nothing changes.
		if (data != null)
		{
			if (picTag == 0)
			{
				// Replaces any earlier ID photo and previews it in mIdpic.
				id_pic = BitmapUtil.getpicture(activity, requestCode, data, 800);
				mIdpic.setImageBitmap(BitmapFactory.decodeFile(id_pic
						.getAbsolutePath()));
			}
			else
			{
				// Each pick appends one file, and the file path goes into files_path alongside it.
				File file = BitmapUtil
						.getpicture(activity, requestCode, data, 200);
				life_pic.add(file);
				files_path.add(file.getAbsolutePath());
				adapter.notifyDataSetChanged();
			}
		}

	}
}
