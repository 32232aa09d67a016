/*
 * Shows the personal centre for a teacher account. onCreateView inflates the layout and wires the
 * header rows and the 12-row menu list, and updateUi fills the profile fields and installs the
 * list adapter from a Personalcentre. Menu and header taps start other screens. Tapping the head
 * picture starts a picker, and onActivityResult uploads the chosen file and shows it once the
 * server reports success; a contact list that returns without data triggers the PersonPoint
 * callback instead. updateUi needs the view from onCreateView, and the head picture responds only
 * after updateUi.
 */
package com.evdevex.haoqinsheng.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdevex.haoqinsheng.Adapter.Centeradapter;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.App.BaseFragment;
import com.evdevex.haoqinsheng.App.uurl;
import com.evdevex.haoqinsheng.ClassRoomNoticeAct;
import com.evdevex.haoqinsheng.Entity.Personalcentre;
import com.evdevex.haoqinsheng.PersonInfo.AddRecomendationActivity;
import com.evdevex.haoqinsheng.PersonInfo.MyfActivityActivity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.View.ListViewInScrollView;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.activity.LoginAct;
import com.evdevex.haoqinsheng.activity.MusicTeacherDetailsAct;
import com.evdevex.haoqinsheng.activity.MyClassRoomAct;
import com.evdevex.haoqinsheng.activity.MyCollectActivity;
import com.evdevex.haoqinsheng.activity.MyPostAct;
import com.evdevex.haoqinsheng.activity.MyRoomAQAact;
import com.evdevex.haoqinsheng.activity.MyRoomOrderAct;
import com.evdevex.haoqinsheng.activity.MyRoomcenterStudentAct;
import com.evdevex.haoqinsheng.activity.MyRoomkechengActivity;
import com.evdevex.haoqinsheng.activity.PersonalDetailsAct;
import com.evdevex.haoqinsheng.activity.TeacherdtActivity;
import com.evdevex.haoqinsheng.activity.TeacherzhanghuActivity;
import com.evdevex.haoqinsheng.sortlistview.MainActivity1;
import com.evdevex.haoqinsheng.utils.ActUtil;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 音乐家教师个人中心
 * 
 */
public class PersonCenterThFrg extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Root of the inflated layout, searched by findView and updateUi; usable only after
	 * onCreateView.
	 */
	private View view;


	/**
	 * Header rows for activity, balance and favourites. They are cast to LinearLayout, so the
	 * layout must use that type for these ids.
	 */
	private LinearLayout relayoutdt;
	private LinearLayout relayoutzh;
	private LinearLayout relayoutsc;

	private ListViewInScrollView listscroll2;
	    /**
	     * Set by the host and called when the contact list returns under request code 66.
	     */
	    private PersonPoint pointListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_center_th, container, false);
		findView();
		return view;
	}
	public void setPersonPoint(PersonPoint pointListener) {
		this.pointListener = pointListener;
	}

	private void findView() {
		relayoutdt = (LinearLayout) view.findViewById(R.id.relayout_jiaoshidt2);

		relayoutzh = (LinearLayout) view.findViewById(R.id.relayout_yue2);
		
		relayoutsc = (LinearLayout) view.findViewById(R.id.relayout_jiaoshisc2);
		relayoutdt.setOnClickListener(this);
		relayoutzh.setOnClickListener(this);
		relayoutsc.setOnClickListener(this);
		// The details row is not kept in a field; only its click listener is needed.
		view.findViewById(R.id.fragment_personal_center_dr_details).setOnClickListener(this);

		listscroll2 = (ListViewInScrollView) view.findViewById(R.id.listview_classroom_center2);
		// Positions 0 to 11 match the order of item and imgId, so the switch must change whenever
		// those arrays do.
		listscroll2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				switch (position) {
				case 0:
					// TODO 己开办音乐教室
					Intent go = new Intent(activity, MyClassRoomAct.class);
					//我需要知道是从教室Th界面跳转的毕竟有Th也有rm
					go.putExtra("type", "room");
					startActivity(go);
					break;

				case 1:
					Intent intent = new Intent(activity, MusicTeacherDetailsAct.class);
					// The teacher details screen gets the current user's uid under the key id.
					intent.putExtra("id", BaseActivity.user.getUid());
					startActivity(intent);
					break;
				case 2:
					// TODO QA
					inintent(MyRoomAQAact.class);
					break;
				case 3:
					// 教室订单
					inintent(MyRoomOrderAct.class);
					break;

				case 4:
					inintent(MyRoomkechengActivity.class);
					break;
				case 5:
					// TODO 学生管理
					inintent(MyRoomcenterStudentAct.class);
					break;

				case 6:
					// 推荐管理
					inintent(AddRecomendationActivity.class);
					break;
				case 7:// TODO 内部发帖
					inintent(MyPostAct.class);
					break;

				case 8:// TODO 我的活动
					inintent(MyfActivityActivity.class);
					break;
				case 9:
					Intent  go1=new Intent(activity, MainActivity1.class);
					  // Request code 66 is matched in onActivityResult to call pointListener.
					  startActivityForResult(go1,66);
					break;
				case 10:
					Intent goNotice = new Intent(activity,ClassRoomNoticeAct.class);
					startActivity(goNotice);
					break;
				// Logout drops the connection, clears the shared user and sets the push alias to
				// an empty string. Unlike the classroom centre, it leaves the saved password as it
				// is.
				case 11:// 注销
					activity.disConnect();
					BaseActivity.user = null;
					JPushInterface.setAlias(activity.getApplicationContext(), "", new TagAliasCallback() {
						@Override
						public void gotResult(int i, String s, Set<String> set) {
							//执行此代码，实现不再接受推送
							System.out.println("解除绑定");
						}
					});
					Intent intent2 = new Intent(activity, LoginAct.class);
					startActivity(intent2);
					ActUtil.getInstance().killAllActivity();
					break;

				}

			}
		});

	}

	

	/**
	 * 更新界面
	 */
	public void updateUi(Personalcentre get) {
	     // A new adapter is built from the parallel arrays and the focus count on every call.
	     listscroll2.setAdapter(new Centeradapter(getActivity(),imgId,item,get.getFocusMeNum()));
		TextView m_title = (TextView) view
				.findViewById(R.id.fragment_personal_center_dr_title);
		TextView m_identity = (TextView) view
				.findViewById(R.id.fragment_personal_center_dr_identity);
		TextView m_level = (TextView) view
				.findViewById(R.id.personal_center_dr_level);
		TextView end_time = (TextView) view
				.findViewById(R.id.personal_center_endtime);
		TextView m_fans = (TextView) view
				.findViewById(R.id.person_center_fans);
		TextView m_focus = (TextView) view
				.findViewById(R.id.person_center_focus);
		TextView m_remaining = (TextView) view
				.findViewById(R.id.remaining_center_back);
		// m_pic is assigned here, so the head picture click and the upload callback depend on
		// updateUi having run.
		m_pic = (RoundImageView) view
				.findViewById(R.id.fragment_personal_center_dr_headpic);
		m_pic.setOnClickListener(this);
		m_remaining.setText("可提现余额：" + get.getRamaining() + "元");
		          m_fans.setText(get.getFans());
		          m_focus.setText(get.getFocus());
		          m_title.setText(get.getName());
		          m_identity.setText(get.getIdentity());
		          m_level.setText(get.getLevel());
		         ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(),m_pic);
		 // The end time comes from getTime and is set with no sign check, unlike the classroom
		 // centre.
		 end_time.setText(DateUtil.dateToString(get.getTime()));
		
	}

	/**
	 * Icons parallel to item: index i in both arrays is list row i and switch case i (12 entries
	 * each).
	 */
	private int[] imgId = { R.drawable.center_likerm,
			R.drawable.center_liketeacher, R.drawable.center_qa,
			R.drawable.center_dd, R.drawable.center_kc,
			R.drawable.center_gli,
			R.drawable.center_fb, R.drawable.center_tjgl,
			R.drawable.center_post,
			R.drawable.center_map,
			R.drawable.center_txl, R.drawable.iconfont_zhuxiao};
	private String[] item = { "我的教室", "我的老师", "我的Q&A", "我的订单",
			"我的课程",
			"学生管理", "推荐管理", "我的发帖",
			"我的活动",
			"通讯录", "内部公告" ,"注销"};

	// 相册返回
	private File file;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with data is treated as a picked picture; the code-66 branch runs only when
		// data is null.
		if (data != null) {
			// Kept in a field so the upload callback can decode it after the request finishes.
			file = BitmapUtil.getpicture(activity, requestCode, data, 200);
			Map<String,String> map = new HashMap<String, String>();
			// uid and token are read straight from BaseActivity.user, so a user must still be set
			// when the picker returns.
			map.put("uid", BaseActivity.user.getUid());
			map.put("token", BaseActivity.user.getToken());
			HttpSender sender = new HttpSender("https://www.music-app.example/app/centre/editphoto", "修改头像", map, new MyOnHttpResListener() {
				@Override
				public void doSuccess(String result, String method,
						String canshu, int code) {
					// Only the local file is shown; the returned picture value is not stored here.
					toast("修改成功！");
					m_pic.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
				}
			});
			sender.addFile("photo", file);
			sender.setContext(activity);
			sender.send(uurl.post);
		}else if(requestCode==66){
			// Reached when the contact list returns without data; the host must have called
			// setPersonPoint first.
			pointListener.updatePoint();
		}
	}
	/**
	 * Assigned in updateUi and read by the click handler and the upload callback.
	 */
	private RoundImageView m_pic;

	@Override
	public void onClick(View v) {
		// Header clicks are routed by view id; the head picture fires only after updateUi has
		// attached its listener.
		switch (v.getId()) {
		case R.id.fragment_personal_center_dr_headpic:
			BitmapUtil.chosepicture(activity);
			break;
		case R.id.fragment_personal_center_dr_details://个人信息
			Intent intentes = new Intent(activity, PersonalDetailsAct.class);
			// Passes state 3 here, while the classroom centre passes 4 to the same screen.
			intentes.putExtra("state", 3);
			startActivity(intentes);
			break;
		case R.id.relayout_jiaoshidt2:
			inintent(TeacherdtActivity.class);
			break;
		case R.id.relayout_yue2:
			inintent(TeacherzhanghuActivity.class);
			break;
		case R.id.relayout_jiaoshisc2:
			inintent(MyCollectActivity.class);
			break;

		}
	}

}
