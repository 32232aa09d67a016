/*
 * Loads, shows and edits an agency profile, then posts it back with any newly picked pictures.
 * onCreateView creates the three picture lists before findView, so the PictureAdapter is built
 * over files_path and life_pic. findView wires the click handlers and starts two requests: getData
 * fills the form and appends the server picture names to files_path, and getCname builds the
 * identity popup. A picked picture arrives in onActivityResult and is added to the lists, and
 * commit posts the form fields with life_pic as the "agencyPic" files. cid is shared state:
 * getData sets it, a popup choice overwrites it and commit sends it.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evdevex.haoqinsheng.Adapter.PictureAdapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.Entity.AgencyUser;
import com.evdevex.haoqinsheng.Entity.IdAndName;
import com.evdevex.haoqinsheng.Entity.PicName;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.HorizontalListView;
import com.evdevex.haoqinsheng.View.NormalPopuWindow;
import com.evdevex.haoqinsheng.View.dialog.AddressDialog;
import com.evdevex.haoqinsheng.activity.PersonalDetailsAct;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.HttpBaseList;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalRoomtFrag extends BaseFragment implements View.OnClickListener {
	private View view;
	private EditText m_manager, m_mobile, m_email, m_tel, m_address;
	private TextView m_city;
	private TextView m_realname;
	private TextView m_cname;
	/**
	 * Identity id sent as "cid"; it stays null until the getData response arrives or the user
	 * picks from the popup.
	 */
	private String cid;
	/**
	 * Stays null until the getCname response arrives, so taps on cname_ll before then do nothing.
	 */
	private NormalPopuWindow popu;
	private View cname_ll;
	private EditText m_roomsrarea;
	private EditText m_descr;
	private HorizontalListView pic_lv;
	/**
	 * Paths the adapter displays: server picture names from getData plus absolute paths of locally
	 * picked files.
	 */
	private List<String> files_path;
	/**
	 * Only locally picked files; this is the list commit uploads.
	 */
	private List<File> life_pic;
	private List<File> files;
	private PictureAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_room_fragment, container,
				false);
		// The lists must exist before findView, because the adapter is constructed with them.
		files_path = new ArrayList<String>();
		life_pic = new ArrayList<File>();
		files = new ArrayList<File>();
		findView();
		return view;
	}

	private void findView() {
		m_realname = (TextView) view.findViewById(R.id.fra_room_realname);
		m_manager = (EditText) view.findViewById(R.id.fra_room_manager);
		m_mobile = (EditText) view.findViewById(R.id.fra_room_mobile);
		m_email = (EditText) view.findViewById(R.id.fra_room_email);
		m_tel = (EditText) view.findViewById(R.id.fra_room_tel);
		m_roomsrarea = (EditText) view.findViewById(R.id.fra_room_roomsArea);
		m_city = (TextView) view.findViewById(R.id.fra_room_city);
		m_city.setOnClickListener(this);
		m_address = (EditText) view.findViewById(R.id.fra_room_address);
		m_descr = (EditText) view.findViewById(R.id.fra_room_descr);
		view.findViewById(R.id.fragment_personal_room_commit)
				.setOnClickListener(this);
		cname_ll = view.findViewById(R.id.fra_room_cname_ll);
		cname_ll.setOnClickListener(this);
		view.findViewById(R.id.fra_room_addpic).setOnClickListener(this);
		m_cname = (TextView) view.findViewById(R.id.fra_room_cname);
		pic_lv = (HorizontalListView) view.findViewById(R.id.fra_room_addpic_lv);
		adapter = new PictureAdapter(activity, files_path, life_pic);
		adapter.setOnDelItemClick(new PictureAdapter.OnDelItemClick() {
			@Override
			public void Del(String p) {
				// Matches by absolute path against local files only, so deleting a server picture
				// name finds no entry here and removes nothing from life_pic.
				for (int i = 0; i < life_pic.size(); i++) {
					if (life_pic.get(i).getAbsolutePath().equals(p)) {
						life_pic.remove(i);
					}
				}

			}
		});
		pic_lv.setAdapter(adapter);
		getData();
		getCname();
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
						// Names are copied in the same order as list, so one popup position
						// indexes both lists.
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

	private void commit() {
		System.out.println("tijiao---"+files);
		// The city text is expected as "province,city,area", as written by getData or the
		// AddressDialog; "A,B,C" splits into three parts, while text without commas gives one part
		// and ends in the toast with nothing sent.
		String[] citys = m_city.getText().toString().split(",");
		if (citys.length == 3) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());
		map.put("manager", m_manager.getText().toString());
		map.put("email", m_email.getText().toString());
		map.put("cid", cid);
		map.put("phone", m_tel.getText().toString());
		map.put("roomsArea", m_roomsrarea.getText().toString());
		map.put("province", citys[0]);
		map.put("city", citys[1]);
		map.put("area", citys[2]);
		map.put("descr", m_descr.getText().toString());
		map.put("address", m_address.getText().toString());
		HttpSender sender = new HttpSender("http://www.app-host.example/app/info/editagency", "编辑机构资料", map,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,int status) {
						toast("编辑成功！");
						// The hosting activity is closed only after a successful save.
						activity.finish();
					}
				});
		// Only locally picked pictures are attached; names already on the server are not sent
		// again.
		sender.addFiles("agencyPic", life_pic);
		sender.setContext(activity);
		sender.send(uurl.post);
		} else {
			toast("请选择城市");
		}

	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", BaseActivity.user.getUid());
		map.put("token", BaseActivity.user.getToken());
		HttpSender sender = new HttpSender("http://www.app-host.example/app/info/getagency", "获取机构资料", map,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,int status) {

						// The response is parsed into an AgencyUser, whose name also fills
						// PersonalDetailsAct's static nickname and realname.
						AgencyUser get = gsonUtil.getInstance().json2Bean(data,
								AgencyUser.class);
						m_realname.setText(get.getName());
						PersonalDetailsAct.nickname = get.getName();
						PersonalDetailsAct.realname = get.getName();
						m_manager.setText(get.getManage());
						m_mobile.setText(get.getMobile());
						cid = get.getCid();
						m_email.setText(get.getEmail());
						m_tel.setText(get.getPhone());
						m_roomsrarea.setText(get.getRoomArea());
						m_cname.setText(get.getCname());
						// The city is set only when a province came back, so until one is chosen
						// commit's three-part check fails.
						if(!get.getProvince().equals("")){
						m_city.setText(get.getProvince() + "," + get.getCity()
								+ "," + get.getArea());
						}
						m_descr.setText(get.getDescr());
						m_address.setText(get.getAddress());
						List<PicName> piclist = get.getAgencyPic();
						// Server pictures are added only as names with no File in life_pic, so
						// they show in the list but are not uploaded again.
						for (PicName picName : piclist) {
							files_path.add(picName.getPicName());
						}
						adapter.notifyDataSetChanged();
					}
				});
		sender.setContext(activity);
		sender.send();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fra_room_cname_ll:
			// The popup exists only once getCname has succeeded.
			if (popu != null) {
				popu.show();
			}
			break;
		case R.id.fra_room_city:
			AddressDialog dialog = new AddressDialog(activity,
					new AddressDialog.OnDialogListener() {
						@Override
						public void dismiss(String address) {
							m_city.setText(address);
						}
					});
			dialog.show();
			break;
		case R.id.fra_room_addpic:
			// The picked picture returns through onActivityResult.
			BitmapUtil.chosepicture(activity);
			break;
		case R.id.fragment_personal_room_commit:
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
			// Requests with no data are skipped; otherwise the file is added to files_path for
			// display, life_pic for upload and files, then the adapter is refreshed.
			File file = BitmapUtil.getpicture(activity, requestCode, data, 200);
			System.out.println("file------"+file);
			files_path.add(file.getAbsolutePath());
			life_pic.add(file);
			files.add(file);
			adapter.notifyDataSetChanged();
		}
	}
}
