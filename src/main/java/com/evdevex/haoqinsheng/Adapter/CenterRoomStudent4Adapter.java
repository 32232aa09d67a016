/*
 * Lists people already invited to a classroom. Each row shows a photo, the name, a greyed
 * "invited" button and a private-message button. Tapping the invited button opens a confirmation
 * AlertDialog. Confirming posts a cancel-invite request with the current user's uid and token and
 * the invitee's uid, and on success removes the row. Private message opens ChatActivity keyed by
 * the same uid.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.MyRoomEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.chat.ChatActivity;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterRoomStudent4Adapter extends Adapter<MyRoomEntity> {

	/**
	 * Compared with "student" when a cancel request is built: that value sends type "1" and
	 * anything else sends "2". It must not be null, since equals is called on it.
	 */
	private String type;
	
	public CenterRoomStudent4Adapter(BaseActivity activity, List<MyRoomEntity> list,String type) {
		super(activity, list, R.layout.adapter_myclassroom);
		this.type = type;
	}

	@Override
	public void getview(ViewHolder vh, final int position, final MyRoomEntity T) {
		ImageView pic = (ImageView) vh.getView(R.id.adapter_myclassroom_pic);
		TextView name = (TextView) vh.getView(R.id.adapter_myclassroom_name);
		TextView focus = (TextView) vh.getView(R.id.adapter_myclassroom_focus);
		TextView privates = (TextView) vh.getView(R.id.adapter_myclassroom_private);
		// Every row gets the same fixed label and grey background; the click handler below turns
		// the button into a cancel-invite action.
		focus.setText("已邀请");
		focus.setBackgroundResource(R.color.actionsheet_gray);
		privates.setText("私信");
		
		ImageLoaderUtil.getInstance().setImagebyurl(T.getPhoto(), pic);
		name.setText(T.getName());
		
		privates.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mactivity,ChatActivity.class);
				intent.putExtra("friendId", T.getUid());
				intent.putExtra("friendName", T.getName());
				mactivity.startActivity(intent);
			}
		});
		focus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog.Builder dialog = new AlertDialog.Builder(mactivity);
				dialog.setMessage("是否取消邀请？");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.create().cancel();
						Map<String,String> map = new HashMap<String, String>();
						
						map.put("uid", BaseActivity.user.getUid());
						map.put("token", BaseActivity.user.getToken());
						if(type.equals("student")){
							map.put("type", "1");
						}else{
							map.put("type", "2");
						}
						// The invitee is identified by uid, the same value the private-message
						// button passes as friendId.
						map.put("id", T.getUid());
						HttpSender sender = new HttpSender(
								"https://www.app-host.example/app/classroom/cancelinvite",
								"取消邀请", map, new MyOnHttpResListener() {

									@Override
									public void doSuccess(String s, String order,
											String info, int code) {
										mactivity.toast("取消成功！");
										// On success the row for this invitee is removed and the
										// list redrawn.
										mlist.remove(T);
										notifyDataSetChanged();
									}
								});
						sender.setContext(mactivity);
						sender.send();
					}
				});
				// The negative button only closes the prompt; no request is sent.
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.create().cancel();
					}
				});
				dialog.show();
			}
		});
	}
}
