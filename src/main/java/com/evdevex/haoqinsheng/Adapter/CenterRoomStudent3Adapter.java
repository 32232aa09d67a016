/*
 * Lists students who can be invited. Each row shows a photo, the name, an invite button and a
 * private-message button. Invite posts the current user's uid, token and group id plus the
 * student's id through HttpSender, and on success the row disappears. Private message opens
 * ChatActivity with the student's id and name as "friendId" and "friendName". Both handlers read
 * the static BaseActivity.user, so a logged-in user must be set before a tap.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.InvitesSudent;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.StringUtil;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterRoomStudent3Adapter extends Adapter<InvitesSudent> {

	public CenterRoomStudent3Adapter(BaseActivity activity, List<InvitesSudent> list) {
		super(activity, list, R.layout.adapter_centeroom_stident_item);
	}

	@Override
	public void getview(ViewHolder vh, final int position, final InvitesSudent T) {
		ImageView view = (ImageView) vh.getView(R.id.image_centeroom_student_pic);
		TextView title = (TextView) vh.getView(R.id.text_centeroom_student_title);
		TextView view1 = (TextView) vh.getView(R.id.image_centeroom_student_cname);
		TextView view2 = (TextView) vh.getView(R.id.image_centeroom_student_level);
		TextView btn1 = (TextView) vh.getView(R.id.btn_centeroom_student_btn1);
		TextView btn2 = (TextView) vh.getView(R.id.btn_centeroom_student_btn2);
		title.setText(T.getName());
		btn1.setText("邀请");
		btn2.setText("私信");
		// The pic URL is preferred; photo is used when StringUtil.isBlank reports pic as blank.
		if(!StringUtil.isBlank(T.getPic())){
			ImageLoaderUtil.getInstance().setImagebyurl(T.getPic(), view);
		}else{
			ImageLoaderUtil.getInstance().setImagebyurl(T.getPhoto(), view);
		}
		
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request carries the current user's uid and token, the student's id and the
				// user's group id under "cite".
				Map<String,String> map = new HashMap<String, String>();
				String url = null;
				map.put("uid", BaseActivity.user.getUid());
				map.put("token", BaseActivity.user.getToken());
				map.put("id", T.getId());
				map.put("cite", BaseActivity.user.getGroupid());
				// Group ids "4" and "3" each select the invite endpoint.
				if(BaseActivity.user.getGroupid().equals("4")){
					url = "https://www.app-host.example/app/teacher/invite";
				}else if(BaseActivity.user.getGroupid().equals("3")){
					url = "https://www.app-host.example/app/teacher/invite";
				}
				System.out.println("---ddadadsadsds---"+T.getId());
					HttpSender sender = new HttpSender(url,
							"邀请学生", map, new MyOnHttpResListener() {

								@Override
								public void doSuccess(String s, String order,
										String info, int code) {
									mactivity.toast("已成功提交邀请");
									// On success the invited student's row is removed and the
									// list redrawn.
									mlist.remove(T);
									// Redrawing after the removal makes the list re-read its count
									// and rows, so the invited student's row is gone at once.
									notifyDataSetChanged();

								}
							});
					sender.setContext(mactivity);
					sender.send();
			}
		});
		
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mactivity,ChatActivity.class);
				intent.putExtra("friendId", T.getId());
				intent.putExtra("friendName", T.getName());
				mactivity.startActivity(intent);
			}
		});
	}
	
}
