/*
 * Shows the personal centre for a music-classroom account. onCreateView inflates the layout and
 * wires the header rows and the menu list, and updateUi later fills the profile fields from a
 * Personalcentre and installs the list adapter. Taps on the list or header start other screens,
 * and the head picture starts a picture picker whose answer comes back through onActivityResult,
 * where it is uploaded. The inflated view, the room id, the head image view and the picked file
 * are shared between these steps, so updateUi must run after onCreateView and before the head
 * picture can be tapped.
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
import android.widget.RelativeLayout;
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
import com.evdevex.haoqinsheng.SigningWebAct;
import com.evdevex.haoqinsheng.View.ListViewInScrollView;
import com.evdevex.haoqinsheng.View.RoundImageView;
import com.evdevex.haoqinsheng.activity.LoginAct;
import com.evdevex.haoqinsheng.activity.MyCollectActivity;
import com.evdevex.haoqinsheng.activity.MyPostAct;
import com.evdevex.haoqinsheng.activity.MyRoomAQAact;
import com.evdevex.haoqinsheng.activity.MyRoomOrderAct;
import com.evdevex.haoqinsheng.activity.MyRoomcenterStudentAct;
import com.evdevex.haoqinsheng.activity.MyRoomkechengActivity;
import com.evdevex.haoqinsheng.activity.MyRoomrentAct;
import com.evdevex.haoqinsheng.activity.PersonalDetailsAct;
import com.evdevex.haoqinsheng.activity.TeacherManageAct;
import com.evdevex.haoqinsheng.activity.TeacherdtActivity;
import com.evdevex.haoqinsheng.activity.TeacherzhanghuActivity;
import com.evdevex.haoqinsheng.activity.musicclassroom.ClassroomDetialActivity;
import com.evdevex.haoqinsheng.sortlistview.MainActivity1;
import com.evdevex.haoqinsheng.utils.ActUtil;
import com.evdevex.haoqinsheng.utils.BitmapUtil;
import com.evdevex.haoqinsheng.utils.DateUtil;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.SaveData;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 音乐教室主页面
 * 
 */
public class PersonCenterRmFrg extends BaseFragment implements View.OnClickListener {

	/**
	 * Root of the inflated layout. Every findViewById here and in updateUi searches under it, so
	 * it is usable only after onCreateView.
	 */
	private View view;
	private LinearLayout linarroom;// 我的教室
	private RelativeLayout relayoutdetails;// 个人信息
	private RelativeLayout relayoutdt;// 动态
	private RelativeLayout relayoutsc;// 我的收藏
	private RelativeLayout relayoutzh;// 余额
	/**
	 * Set by the host through setPersonPoint and called when the contact list returns under
	 * request code 66; nothing here gives it a default.
	 */
	private PersonPoint pointListener;
	private ListViewInScrollView listscroll;
	private RoundImageView m_pic;
	/**
	 * Icons for the menu rows, parallel to item: index i in both arrays is list row i and case i
	 * in the item-click switch, so all three must be reordered together (13 entries each).
	 */
	private int[] imgId = { R.drawable.center_likerm, R.drawable.center_qa,
			R.drawable.center_dd, R.drawable.center_kc,
			R.drawable.center_zlin, R.drawable.center_gli,
			R.drawable.center_teachergl, R.drawable.center_tjgl,
			R.drawable.center_post, R.drawable.center_txl,
			R.drawable.center_map, R.drawable.center_fb,
			R.drawable.iconfont_zhuxiao, };
	private String[] item = { "我的教室", "內部Q&A", "教室订单", "我的课程", "琴房租赁", "学生管理",
			"教师管理", "推荐管理", "内部发帖", "通讯录", "音乐活动", "内部公告", "注销" };
	/**
	 * Room id from the last updateUi, passed on by the first menu row; it stays null until
	 * updateUi has run.
	 */
	private String roomid;

	public void setPersonPoint(PersonPoint pointListener) {
		this.pointListener = pointListener;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_center_rm, container, false);
		// Listeners are attached right after inflating, so the header rows respond before any
		// profile data arrives.
		bindview();
		return view;
	}

	private void bindview() {
		linarroom = (LinearLayout) view.findViewById(R.id.linear_Thcenteattention);
		linarroom.setOnClickListener(this);
		relayoutdetails = (RelativeLayout) view.findViewById(R.id.fragment_personal_details);
		relayoutdetails.setOnClickListener(this);
		relayoutdt = (RelativeLayout) view.findViewById(R.id.relayout_jiaoshidt);
		relayoutzh = (RelativeLayout) view.findViewById(R.id.relayout_yue);
		relayoutsc = (RelativeLayout) view.findViewById(R.id.relayout_jiaoshisc);
		relayoutdt.setOnClickListener(this);
		relayoutzh.setOnClickListener(this);
		relayoutsc.setOnClickListener(this);
		listscroll = (ListViewInScrollView) view.findViewById(R.id.listview_classroom_center);
		// The switch keys on list position, not on a row id, so it depends on the order of item
		// and imgId.
		listscroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				switch (position) {
				case 0:// TODO 我的教室
					// Opens the room page with the current user's uid and the roomid captured in
					// updateUi.
					Intent inten = new Intent(activity, ClassroomDetialActivity.class);
					inten.putExtra("uid", BaseActivity.user.getUid());
					inten.putExtra("id", roomid);
					startActivity(inten);
					break;
				case 1:// TODO 内部qa
					inintent(MyRoomAQAact.class);
					break;
				case 2:// TODO 教室订单
					inintent(MyRoomOrderAct.class);
					break;
				case 3:// TODO 我的课程
					inintent(MyRoomkechengActivity.class);
					break;
				case 4:// TODO 琴房租赁
					inintent(MyRoomrentAct.class);
					break;
				case 5:// TODO 学生管理
					inintent(MyRoomcenterStudentAct.class);
					break;
				case 6:// TODO 教师管理
					inintent(TeacherManageAct.class);
					break;
				case 7:
					inintent(AddRecomendationActivity.class);
					break;
				case 8:// TODO 内部帖
					inintent(MyPostAct.class);
					break;
				case 9:// TODO 通讯录
					  // Started for a result under request code 66, which onActivityResult matches
					  // in order to call pointListener.
					  Intent  go=new Intent(activity, MainActivity1.class);
					  startActivityForResult(go,66);
					break;
				case 10:// TODO 音乐活动
					inintent(MyfActivityActivity.class);
					break;
				case 11:// TODO 内部公告
					Intent goNotice = new Intent(activity,ClassRoomNoticeAct.class);
					startActivity(goNotice);
					break;
				case 12:// 注销
					// Logout clears the stored password, drops the connection, clears the shared
					// user and sets the push alias to an empty string; the alias callback only
					// logs.
					SaveData.Login.savePass("");
					activity.disConnect( );
					BaseActivity.user = null;
					JPushInterface.setAlias(activity.getApplicationContext(), "", new TagAliasCallback() {
						@Override
						public void gotResult(int i, String s, Set<String> set) {
							//执行此代码，实现不再接受推送
							System.out.println("解除绑定");
						}
					});
					// The login screen is started before ActUtil closes every tracked activity.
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
		// Kept for the first menu row. Each call builds a new adapter from the same object,
		// including its focus count.
		roomid = get.getRoomid();
		  listscroll.setAdapter(new Centeradapter(getActivity(),imgId,item,get.getFocusMeNum()));
		TextView m_title = (TextView) view
				.findViewById(R.id.text_center_title);
		TextView m_identity = (TextView) view
				.findViewById(R.id.personal_center_identity);
		TextView m_level = (TextView) view
				.findViewById(R.id.tv_center_level);
		TextView endtime = (TextView) view
				.findViewById(R.id.tv_person_endtime);
		TextView m_fans = (TextView) view
				.findViewById(R.id.person_center_fans);
		TextView m_focus = (TextView) view
				.findViewById(R.id.person_center_focus);
		TextView m_remaining = (TextView) view
				.findViewById(R.id.remaining_center_back);
		m_pic = (RoundImageView) view
				.findViewById(R.id.image_center_headpic);
		TextView m_sign = (TextView) view.findViewById(R.id.frag_center_rm_sign);
		// getSign must be non-null. "1" shows 续约 and anything else shows 签约. The end date is
		// filled in only when sign is "1" and endtime is neither null nor "0"; for example, sign
		// "1" with endtime "0" leaves the field as laid out.
		m_sign.setText(get.getSign().equals("1")?"续约":"签约");
		//判断签约时间是否为空为空则不显示
		if(get.getSign().equals("1")&&get.getEndtime()!=null&&!get.getEndtime().equals("0")){
			//显示到期时间并转换时间戳
			endtime.setText(DateUtil.dateToString(get.getEndtime()));
		}
		// The pay row and the head picture get their listeners only here, so they do nothing until
		// the first updateUi.
		view.findViewById(R.id.linear_paymoney).setOnClickListener(this);
		m_pic.setOnClickListener(this);
		// The balance is shown as 可提现余额：<amount>元, using the string from getRamaining as is.
		m_remaining.setText("可提现余额：" + get.getRamaining() + "元");
		m_fans.setText(get.getFans());
		m_focus.setText(get.getFocus());
		m_title.setText(get.getName());
		m_identity.setText(get.getIdentity());
		m_level.setText(get.getLevel());
		System.out.println("asdasdadasdasd----" + get.getPic());
		// Loads the head picture from the URL in getPic; a later upload replaces it with the local
		// file.
		ImageLoaderUtil.getInstance().setImagebyurl(get.getPic(),m_pic);
	}

	// 相册返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data is treated as a picked picture, whatever its request code.
		// The code-66 branch runs only when data is null.
		if (data != null) {
			// Kept in a field because the upload callback decodes it later to show the new head
			// picture. requestCode and data are handed to BitmapUtil to read the chosen image.
			file = BitmapUtil.getpicture(activity, requestCode, data, 200);
			// The form carries uid and token beside the file part named photo.
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", getUserId());
			map.put("token", getToken());
			HttpSender sender = new HttpSender("https://www.music-app.example/app/centre/editphoto", "修改头像", map,
					new MyOnHttpResListener() {
						@Override
						public void doSuccess(String result, String method,
								String canshu, int code) {
							// On success the server's pic value is stored through SaveData as the
							// user icon. The head view then shows the local file rather than
							// reloading from the URL.
							SaveData.Login.saveUserIcon(gsonUtil.getInstance().getValue(result, "pic").toString());
							toast("修改成功！");
							m_pic.setImageBitmap(BitmapFactory.decodeFile(file
									.getAbsolutePath()));
						}
					});
			sender.addFile("photo", file);
			sender.setContext(activity);
			// Sent through uurl.post; only doSuccess is handled here.
			sender.send(uurl.post);
		}else if(requestCode==66){
			// Reached when the contact list returns without data; the host must have called
			// setPersonPoint first.
			pointListener.updatePoint();
		}
	}

	/**
	 * Last picked picture, written in onActivityResult and read by the upload callback.
	 */
	private File file;

	@Override
	public void onClick(View v) {
		// Header clicks are routed by view id. The head picture and pay ids fire only after
		// updateUi has attached them.
		switch (v.getId()) {
		case R.id.image_center_headpic:
			// Starts the picker; its answer arrives in onActivityResult.
			BitmapUtil.chosepicture(activity);
			break;
		case R.id.linear_paymoney:
			// 签约
			Intent goSign = new Intent(activity, SigningWebAct.class);
			
			startActivity(goSign);
			break;
		case R.id.relayout_yue:
			inintent(TeacherzhanghuActivity.class);
			break;
		case R.id.fragment_personal_details:
			Intent intent1 = new Intent(activity, PersonalDetailsAct.class);
			// Passes state 4 here, while the teacher centre passes 3 to the same screen.
			intent1.putExtra("state", 4);
			startActivity(intent1);
			break;
		case R.id.relayout_jiaoshidt:
			inintent(TeacherdtActivity.class);
			break;
		case R.id.relayout_jiaoshisc:
			inintent(MyCollectActivity.class);
			break;
		}
	}
}
