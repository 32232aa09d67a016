/*
 * Loads, shows and edits a teacher profile, including an id picture and a personal picture.
 * findView wires the click handlers, then getData loads a NormalUser into the fields and loads
 * both pictures by URL, and getCname builds the identity popup. Both picture buttons open the same
 * picker, so ispic records which button was pressed and onActivityResult stores the result in
 * file1 or file2 and previews it. commit posts the text fields, cid and whichever of file1 and
 * file2 was picked. cid is shared state: getData sets it, a popup choice overwrites it and commit
 * sends it.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.NormalUser;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.HorizontalListView;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.View.dialog.SelectorDialog;
import com.evdevex.haoqinsheng.activity.PersonalDetailsAct;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalTeachertFrag extends BaseFragment implements
		View.OnClickListener {
	private String sex;
	private View view, cname_ll;
	private NormalPopuWindow popu;
	private EditText m_realname, m_nickname, m_idcard, m_email, m_address,
			m_descr, m_mobile, m_school;
	private TextView m_city;
	private TextView m_birthday;
	private TextView m_cname;
	private TextView m_sex;
	/**
	 * Identity id sent as "cid"; it stays null until getData or a popup choice sets it.
	 */
	private String cid;
	/**
	 * file1 holds the picked id picture and file2 the picked personal picture; each stays null
	 * until picked, and commit attaches only the ones that are set.
	 */
	private File file1, file2;
	private ImageView m_idpic, m_pic;
	private HorizontalListView pic_lv;
	/**
	 * 0 sends the next picked picture to file1 and m_idpic, 1 sends it to file2 and m_pic; onClick
	 * sets it before each picker launch.
	 */
	private int ispic = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_personal_teacher, container,
				false);
		findView();
		return view;
	}

	private void findView() {
		view.findViewById(R.id.fragment_personal_teacher_sex)
				.setOnClickListener(this);
		m_sex = (TextView) view.findViewById(R.id.fragment_personal_teacher_sex);
		m_realname = (EditText) view
				.findViewById(R.id.fragment_personal_teacher_realname);
		m_nickname = (EditText) view
				.findViewById(R.id.fragment_personal_teacher_nickname);
		m_idcard = (EditText) view
				.findViewById(R.id.fragment_personal_teacher_idCard);
		m_email = (EditText) view
				.findViewById(R.id.fragment_personal_teacher_email);
		m_city = (TextView) view
				.findViewById(R.id.fragment_personal_teacher_city);
		m_address = (EditText) view
				.findViewById(R.id.fragment_personal_teacher_address);
		m_descr = (EditText) view
				.findViewById(R.id.fragment_personal_teacher_descr);
		m_mobile = (EditText) view
				.findViewById(R.id.fragment_personal_teacher_mobile);
		m_school = (EditText) view
				.findViewById(R.id.fragment_personal_teacher_school);
		m_birthday = (TextView) view
				.findViewById(R.id.fragment_personal_teacher_birthday);
		m_cname = ((TextView) view
				.findViewById(R.id.fragment_personal_teacher_cname));
		cname_ll = view.findViewById(R.id.fragment_personal_teacher_cname_ll);
		cname_ll.setOnClickListener(this);
		view.findViewById(R.id.fragment_personal_teacher_upload)
				.setOnClickListener(this);
		m_idpic = ((ImageView) view.findViewById(R.id.editteacher_idpic));
		m_pic = ((ImageView) view.findViewById(R.id.life_pic));
		view.findViewById(R.id.upload_life_pic).setOnClickListener(this);
		pic_lv = (HorizontalListView) view
				.findViewById(R.id.fragment_teacher_addpic_lv);
		view.findViewById(R.id.fragment_personal_teacher_commit)
				.setOnClickListener(this);
		view.findViewById(R.id.fragment_personal_teacher_city_ll)
				.setOnClickListener(this);
		getData();
		getCname();
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());

		HttpSender sender = new HttpSender("http://www.app-host.example/app/info/getteacher",
				"教师资料", map, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						NormalUser get = gsonUtil.getInstance().json2Bean(data,
								NormalUser.class);
						// Gender is shown in m_sex, and commit reads it back from that view.
						m_sex.setText(get.getGender());
						m_realname.setText(get.getRealname());
						PersonalDetailsAct.nickname = get.getNickname();
						PersonalDetailsAct.realname = get.getRealname();
						m_nickname.setText(get.getNickname());
						m_idcard.setText(get.getIdCard());
						m_email.setText(get.getEmail());

						// The city is set only when the province is present and not empty, so
						// commit's three-part check fails until a city is chosen.
						if (get.getProvince() != null
								&& !get.getProvince().equals("")) {
							m_city.setText(get.getProvince() + ","
									+ get.getCity() + "," + get.getArea());
						}
						m_address.setText(get.getAddress());
						m_descr.setText(get.getDescr());
						m_mobile.setText(get.getMobile());
						m_school.setText(get.getSchool());
						m_birthday.setText(get.getBirthday());
						m_cname.setText(get.getCname());
						cid = get.getCid();
						// Both pictures are shown from their server URLs; the local files stay
						// null until the user picks new ones.
						ImageLoaderUtil.getInstance().setImagebyurl(
								get.getIdPic(), m_idpic);
						ImageLoaderUtil.getInstance().setImagebyurl(
								get.getPersonPic(), m_pic);
					}
				});
		sender.setContext(activity);
		sender.send();
	}

	private void commit() {
		// "province,city,area" splits into three parts; "A,B" gives two parts and ends in the
		// toast with nothing sent.
		String[] citys = m_city.getText().toString().split(",");
		if(citys!=null && citys.length == 3){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());
		map.put("realname", m_realname.getText().toString());
		map.put("nickname", m_nickname.getText().toString());
		map.put("email", m_email.getText().toString());
		// cid is null if neither getData nor the popup has set it yet.
		map.put("cid", cid);
		map.put("idcard", m_idcard.getText().toString());
		map.put("school", m_school.getText().toString());
		map.put("gender", m_sex.getText().toString());
		map.put("birthday", m_birthday.getText().toString());
		map.put("province", citys[0]);
		map.put("city", citys[1]);
		map.put("area", citys[2]);
		map.put("address", m_address.getText().toString());
		map.put("descr", m_descr.getText().toString());

		HttpSender sender = new HttpSender("http://www.app-host.example/app/info/editteacher", "编辑老师资料", map,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						// On success only a toast is shown; the screen stays open.
						toast("成功！");
					}
				});
		// Only newly picked pictures are attached, so a picture the user did not change is not
		// sent.
		if (file1 != null) {
			sender.addFile("idPic", file1);
		}
		if (file2 != null) {
			sender.addFile("personPic", file2);
		}
		sender.setContext(activity);
		sender.send(uurl.post);}else {
			toast("请选择城市");
		}

	}

	private void getCname() {
		HttpSender sender = new HttpSender("http://www.app-host.example/app/users/getIdentity?type="
				+ BaseActivity.user.getGroupid(), "获取身份",
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,int status) {
						HttpBaseList<IdAndName> temp = (HttpBaseList<IdAndName>) gsonUtil.getInstance().json2List(data,
								new TypeToken<HttpBaseList<IdAndName>>() {}.getType());
						final List<IdAndName> list = temp.getList();
						final List<String> strs = new ArrayList<String>();
						// Names are copied in the same order as list, so a popup position indexes
						// both lists.
						for (int i = 0; i < list.size(); i++) {
							strs.add(list.get(i).getName());
						}
						popu = new NormalPopuWindow(activity, strs, cname_ll);
						popu.setOnItemClickBack(new NormalPopuWindow.OnItemClickBack() {
							@Override
							public void OnClick(int position) {
								m_cname.setText(strs.get(position));
								// The chosen position maps back to its id through that shared
								// index.
								cid = list.get(position).getId();
							popu.dismisss();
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
		case R.id.fragment_personal_teacher_sex:
			final SelectorDialog sexDialog = new SelectorDialog(activity,
					new SelectorDialog.SexDismissListener() {
						@Override
						public void finish(String str) {
							// The choice goes into m_sex, which commit sends as "gender".
							sex = str;
							m_sex.setText(str);
						}
					});
			sexDialog.show();
			break;
		case R.id.fragment_personal_teacher_cname_ll:
			// The popup exists only once getCname has succeeded.
			if (popu != null) {
				popu.show();
			}
			break;
		case R.id.fragment_personal_teacher_city_ll:
			AddressDialog dialog = new AddressDialog(activity,
					new AddressDialog.OnDialogListener() {
						@Override
						public void dismiss(String address) {
							m_city.setText(address);
						}
					});
			dialog.show();
			break;
		case R.id.fragment_personal_teacher_upload:
			// The flag is set before the picker opens so onActivityResult knows which picture the
			// result belongs to.
			ispic = 0;
			BitmapUtil.chosepicture(activity);
			break;
		case R.id.upload_life_pic:
			ispic = 1;
			BitmapUtil.chosepicture(activity);
			break;
		case R.id.fragment_personal_teacher_commit:
			commit();
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// The id picture is fetched with 400 and the personal picture with 200; each saved
			// file is decoded to preview it in its ImageView.
			if (ispic == 0) {
				file1 = BitmapUtil.getpicture(activity, requestCode, data, 400);
				m_idpic.setImageBitmap(BitmapFactory.decodeFile(file1
						.getAbsolutePath()));
			} else {

				file2 = BitmapUtil.getpicture(activity, requestCode, data, 200);
				m_pic.setImageBitmap(BitmapFactory.decodeFile(file2
						.getAbsolutePath()));
			}
		}
	}
}
