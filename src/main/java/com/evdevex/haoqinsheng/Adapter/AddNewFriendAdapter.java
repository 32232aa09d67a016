/*
 * Lists candidate friends with head picture, verified badge, name and identity, plus a follow
 * button. Tapping the button refuses to follow oneself. Otherwise it posts the candidate's uid
 * with the logged-in uid and token, and on success removes the candidate from the list and
 * redraws.
 */
package com.evdevex.haoqinsheng.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.Entity.NewFriendEntity;
import com.evdevex.haoqinsheng.R;
import com.evdevex.haoqinsheng.utils.HttpSender;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.MyOnHttpResListener;
import com.evdevex.haoqinsheng.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加新好友
 * */
public class AddNewFriendAdapter extends Adapter<NewFriendEntity> {
	public AddNewFriendAdapter(BaseActivity activity, List<NewFriendEntity> listentity) {
		super(activity, listentity, R.layout.adapter_add_new_friend);
	}

	@Override
	public void getview(ViewHolder vh, final int position, final NewFriendEntity T) {

		ImageView iv_head = (ImageView) vh.getView(R.id.iv_add_head);
		ImageView iv_statue = (ImageView) vh.getView(R.id.iv_add_freidnd_approve);
		TextView tv_name = (TextView) vh.getView(R.id.tv_add_friend_name);
		TextView tv_statue = (TextView) vh.getView(R.id.tv_add_frend_statue);
		// In the binding below, only an isIdent value of "1" shows the badge, and INVISIBLE keeps
		// the badge's space in the row. A blank identity leaves the status text empty instead of a
		// bare 身份: prefix.
		TextView tv_add = (TextView) vh.getView(R.id.tv_add_freind);
		
		//填充头像
		ImageLoaderUtil.getInstance().setImagebyurl(T.getIcon(), iv_head);
		//是否认证
		iv_statue.setVisibility(T.getIsIdent().equals("1")?View.VISIBLE:View.INVISIBLE);
		//填充姓名名
		tv_name.setText(T.getUname());
		//填充身份
		tv_statue.setText(StringUtil.isBlank(T.getCname()) ? "" : "身份:"+T.getCname());
		//添加关注的点击事件
		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A row for the logged-in user itself only shows a toast, and no request is sent.
				if (T.getUid().equals(BaseActivity.user.getUid())) {
					mactivity.toast("不能关注自己");
				}else {
					Map<String, String> map = new HashMap<>();
					map.put("uid", BaseActivity.user.getUid());
					map.put("token", BaseActivity.user.getToken());
					// Here the followed id is the candidate's uid, not a separate entity id.
					map.put("id", T.getUid());
					HttpSender sender = new HttpSender("http://www.server.example/app/tarento/addattention", "关注", map, new MyOnHttpResListener() {
						
						@Override
						public void doSuccess(String data, String name, String info, int status) {
							mactivity.toast("关注成功！");
							mlist.remove(T);
							notifyDataSetChanged();
						}
					});
					sender.setContext(mactivity);
					sender.send();
				}
			}
		});
	}
}
